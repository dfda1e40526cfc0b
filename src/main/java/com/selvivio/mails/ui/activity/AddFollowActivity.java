/*
 * Lists recommended users to follow, with a search box that queries the same server endpoint by
 * keyword. Text edits, the clear and search buttons, the search key and pull-to-refresh all go
 * through mRefresh, which resets to page 1 and calls getAddFollowUsers; load-more advances
 * mCurrentPage and calls it again. keyWord, mCurrentPage and noMoreLoad are shared between these
 * calls and the response callback, which replaces the list on page 1 and appends on later pages.
 * Tapping follow on a row opens a dialog whose confirmation sends a follow request and a
 * screen-status setting for that user.
 */
package com.selvivio.mails.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.selvivio.mails.R;
import com.selvivio.mails.base.BaseActivity;
import com.selvivio.mails.http.NetCore;
import com.selvivio.mails.http.model.callback.CallBack;
import com.selvivio.mails.http.model.request.BaseRequest;
import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.http.model.response.BaseResult;
import com.selvivio.mails.model.entity.AddFollowRecommendListBean;
import com.selvivio.mails.model.entity.FollowStatus;
import com.selvivio.mails.model.entity.Remark;
import com.selvivio.mails.ui.adapter.AddFollowRecommendAdapter;
import com.selvivio.mails.ui.view.header.ImgTvImgHeaderView;
import com.selvivio.mails.ui.widget.FollowUserDialog;
import com.selvivio.mails.utils.DeviceUtils;
import com.selvivio.mails.utils.LogUtils;
import com.selvivio.mails.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class AddFollowActivity extends BaseActivity implements ImgTvImgHeaderView.HeaderListener, AddFollowRecommendAdapter.OnFollowClickListener {

    @BindView(R.id.header_view)
    ImgTvImgHeaderView headerView;
    @BindView(R.id.edit_search)
    EditText edit_search;
    @BindView(R.id.ibtn_clear)
    ImageView ibtn_clear;
    @BindView(R.id.ibtn_right)
    ImageView ibtn_right;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rlv_add_follow)
    RecyclerView rlv_add_follow;
    @BindView(R.id.rl_no_data)
    RelativeLayout rl_no_data;
    @BindView(R.id.tv_no_data)
    TextView tv_no_data;
    AddFollowRecommendAdapter addFollowRecommendAdapter;

    /**
     * Set when a page returns fewer than mCurrentRow rows and cleared by every refresh. It is
     * passed to the refresh layout as its no-more-data flag.
     */
    private boolean noMoreLoad = false;
    /**
     * 1-based page number sent as "page".
     */
    private int mCurrentPage = 1;
    /**
     * Page size sent as "size"; it is also the threshold for detecting the last page.
     */
    private int mCurrentRow = 20;
    /**
     * Trimmed search text currently applied; empty means plain recommendations without a keyword
     * parameter.
     */
    private String keyWord = "";
    /**
     * Backing list that the adapter is built on, so clear and addAll on this field show up after
     * notifyDataSetChanged.
     */
    private List<AddFollowRecommendListBean.RowsDTO> recommendList = new ArrayList<>();

    public static void Launch(Activity context) {
        Intent intent = new Intent(context, AddFollowActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        // The header's left button closes the screen, and its right button does nothing.
        headerView.setHeaderListener(this);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mRefresh();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mLoadMore();
            }
        });

        initAdapter();
        initEditSearch();
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        addFollowRecommendAdapter = new AddFollowRecommendAdapter(R.layout.item_follow_me, recommendList);
        addFollowRecommendAdapter.setOnFollowClickListener(this);
        rlv_add_follow.setLayoutManager(new LinearLayoutManager(this));
        rlv_add_follow.setAdapter(addFollowRecommendAdapter);
    }

    private void initEditSearch(){
        edit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Swaps the search icon for the clear icon while text is present. Every edit
                // reruns the search, so each keystroke sends a request.
                if (!TextUtils.isEmpty(s.toString())) {
                    ibtn_right.setVisibility(View.GONE);
                    ibtn_clear.setVisibility(View.VISIBLE);
                } else {
                    ibtn_clear.setVisibility(View.GONE);
                    ibtn_right.setVisibility(View.VISIBLE);
                }


                setEditSearch();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed, after hiding the keyboard; other actions
                // return false and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    DeviceUtils.hideKeyBoard(AddFollowActivity.this);
                    setEditSearch();
                    return true;
                }
                return false;
            }
        });

        edit_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String keyword = edit_search.getText().toString();
                // While focused the clear icon always shows; on losing focus it stays only if text
                // remains.
                if (hasFocus) {
                    ibtn_right.setVisibility(View.GONE);
                    ibtn_clear.setVisibility(View.VISIBLE);
                } else if (!TextUtils.isEmpty(keyword.toString())) {
                    ibtn_right.setVisibility(View.GONE);
                    ibtn_clear.setVisibility(View.VISIBLE);
                } else {
                    ibtn_clear.setVisibility(View.GONE);
                    ibtn_right.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 清除搜索框
     */
    @OnClick(R.id.ibtn_clear)
    void onClear() {
        ibtn_clear.setVisibility(View.GONE);
        ibtn_right.setVisibility(View.VISIBLE);
        // setText("") already fires onTextChanged, which reruns the search. The explicit
        // setEditSearch afterwards does the same with the now-empty keyword.
        edit_search.setText("");
        edit_search.clearFocus();
        setEditSearch();
        DeviceUtils.hideKeyBoard(this);
    }

    /**
     * 搜索点击
     */
    @OnClick(R.id.ibtn_right)
    void setSearchClick() {
        setEditSearch();
    }

    /**
     * 搜索
     */
    private void setEditSearch() {
        // Trimming makes whitespace-only input search as an empty keyword, which means plain
        // recommendations.
        keyWord = edit_search.getText().toString().trim();
        mRefresh();
    }

    @Override
    protected void initData() {
        // First load uses the empty keyword, so the list starts as plain recommendations.
        mRefresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_add_follow;
    }

    /**
     * 刷新
     */
    private void mRefresh() {
        // Resetting noMoreLoad lets load-more work again after an earlier short page.
        mCurrentPage = 1;
        noMoreLoad = false;
        getAddFollowUsers();
    }

    /**
     * 加载更多
     */
    private void mLoadMore() {
        // The page advances before the request, so the first load-more asks for page 2.
        mCurrentPage++;
        getAddFollowUsers();
    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    @Override
    public void onRightClick(View view) {

    }

    private void getAddFollowUsers() {
        BaseRequest request = new BaseRequest();
        // The keyword is sent only when non-empty; page and size are always sent.
        if(!TextUtils.isEmpty(keyWord)) request.addData("keyword",keyWord);
        request.addData("page",mCurrentPage);
        request.addData("size",mCurrentRow);
        // The captured keyword lets onSuccess drop stale replies. After typing "a" then "ab", a
        // late reply for "a" no longer matches keyWord and is ignored. Failure replies are not
        // filtered this way.
        final String requestKeyWord = keyWord;
        NetCore.getInstance().get("Search/recommendUser", request, new CallBack<AddFollowRecommendListBean>() {
            @Override
            public void onFailure(String error) {
                ToastUtils.show(error);
                // Both calls are made, so whichever of refresh or load-more is running ends as
                // failed.
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
            }

            @Override
            public void onSuccess(BaseResponse<AddFollowRecommendListBean> response) {
                if (!requestKeyWord.equals(keyWord)) return;
                if(response.isSuccess()){
                    List<AddFollowRecommendListBean.RowsDTO> rows = response.getSimpleData().getRows();
                    if (rows == null) rows = new ArrayList<>();
                    // A short page marks the end. With size 20, a page of 13 rows stops further
                    // load-more. A missing list is treated as empty.
                    if (rows.size() < mCurrentRow) noMoreLoad = true;
                    // Page 1 replaces the list. An empty page 1 hides the list and shows the
                    // no-data panel, with text either for no recommendations or quoting the
                    // searched keyword.
                    if (mCurrentPage == 1) {
                        recommendList.clear();
                        if (rows == null || rows.isEmpty()) {
                            rl_no_data.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.GONE);
                            if (TextUtils.isEmpty(keyWord)) {
                                tv_no_data.setText("暂无推荐用户");
                            } else {
                                tv_no_data.setText("没有搜索到\"" + keyWord + "\"相关的内容");
                            }
                        }else{
                            recommendList.addAll(rows);
                            refreshLayout.setVisibility(View.VISIBLE);
                            rl_no_data.setVisibility(View.GONE);
                        }
                    }else{
                        // Later pages append whatever arrived, even an empty page.
                        recommendList.addAll(rows);
                    }
                }else{
                    ToastUtils.show(response.getMsg());
                }
                // These lines also run after a non-success reply, so the spinners stop and the
                // adapter is told whether the rows come from a search.
                refreshLayout.finishRefresh(true);
                addFollowRecommendAdapter.setSearch(!TextUtils.isEmpty(keyWord));
                addFollowRecommendAdapter.notifyDataSetChanged();
                // The third argument is the no-more-data flag, so after a short page the footer
                // stops offering load-more until the next refresh.
                refreshLayout.finishLoadMore(0, true, noMoreLoad);
                LogUtils.ase("noMoreLoad:"+noMoreLoad);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(float progress) {

            }
        }, AddFollowRecommendListBean.class, false);
    }

    @Override
    public void onOnFollowClick(int position, String uid, String name) {
        // Confirming sends two separate requests: the follow, and the screen status chosen in the
        // dialog (shield1).
        new FollowUserDialog(this, 0, name, (dialog, choice, shield1) -> {
            dialog.dismiss();
            followAction(uid, position);
            setUserShareShield(uid, shield1);
        }).show();
    }

    /**
     * 关注
     * @param uid 用户id
     * @param position 列表位置
     */
    private void followAction(String uid,int position) {
        BaseRequest request = new BaseRequest();
        request.addData("uid", uid);
        // Status "1" is sent for this follow action.
        request.addData("status", "1");
        NetCore.getInstance().get("User/followaction", request, new CallBack<FollowStatus>() {
            @Override
            public void onFailure(String error) {
                ToastUtils.show(error);
            }

            @Override
            public void onSuccess(BaseResponse<FollowStatus> response) {
                if (response.isSuccess()) {
                    ToastUtils.show("关注成功");
                    // Removes the row at the position captured when it was tapped.
                    addFollowRecommendAdapter.remove(position);
                }else {
                    ToastUtils.show(response.getMsg());
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(float progress) {
            }
        }, FollowStatus.class);
    }


    /**
     * 对TA屏蔽
     * @param uid 用户id
     */
    private void setUserShareShield(String uid, String screenStatus) {
        BaseRequest requestGsFriend = new BaseRequest();
        requestGsFriend.addData("uid", uid);
        // black_status is always "0", while screen_status comes from the dialog. A success reply
        // is ignored; only failures show a toast.
        requestGsFriend.addData("black_status", "0");
        requestGsFriend.addData("screen_status", screenStatus);
        NetCore.getInstance().get("User/setUserinfo", requestGsFriend, new CallBack<BaseResult>() {
            @Override
            public void onFailure(String error) {
                ToastUtils.show(error);
            }

            @Override
            public void onSuccess(BaseResponse<BaseResult> response) {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(float progress) {
            }
        }, Remark.class);
    }
}
