/*
 * Shows recommended users, or users matching a keyword, in a paged pull-to-refresh list, and lets
 * the viewer follow them or, from one account, block them. A pull-to-refresh or a searchForKeyWord
 * call resets paging to page 1 and calls searchUsers, while load-more advances mCurrentPage and
 * calls it again. The response callback then either replaces or appends to recommendList, the same
 * list object the adapter displays. A follow tap opens FollowUserDialog, whose confirm callback
 * starts two independent requests: followaction, whose success removes the row, and setUserinfo
 * for the share-push setting.
 */
package com.selvivio.mails.ui.fragment.discover;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.selvivio.mails.R;
import com.selvivio.mails.application.MyApplication;
import com.selvivio.mails.base.BaseFragment;
import com.selvivio.mails.dao.TLoginDao;
import com.selvivio.mails.http.NetCore;
import com.selvivio.mails.http.model.callback.CallBack;
import com.selvivio.mails.http.model.request.BaseRequest;
import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.http.model.response.BaseResult;
import com.selvivio.mails.model.db.TLoginUser;
import com.selvivio.mails.model.entity.AddFollowRecommendListBean;
import com.selvivio.mails.model.entity.FollowStatus;
import com.selvivio.mails.model.entity.Remark;
import com.selvivio.mails.ui.activity.OtherPersonalActivity;
import com.selvivio.mails.ui.adapter.AddFollowRecommendAdapter;
import com.selvivio.mails.ui.widget.BottomDialog;
import com.selvivio.mails.ui.widget.FollowUserDialog;
import com.selvivio.mails.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class DiscoverUserFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, AddFollowRecommendAdapter.OnFollowClickListener {
    private static final String BUNDLE_KEY_INDEX = "bundle_key_index";
    private static final String BUNDLE_KEY_KEYWORD = "bundle_key_word";
    @BindView(R.id.rlv_user_search)
    RecyclerView rlv_user_search;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.no_detail_layout)
    RelativeLayout no_detail_layout;
    @BindView(R.id.no_detail_txt)
    TextView no_detail_txt;
    /**
     * Built in initAdaper over recommendList, so the adapter and this fragment read and change the
     * same rows.
     */
    AddFollowRecommendAdapter addFollowRecommendAdapter;
    /**
     * Null until searchForKeyWord is called; a null or empty value means no keyword is sent and
     * selects the "no recommended users" empty text.
     */
    private String keyWord;
    private int mIndex;

    /**
     * Stores the query and restarts from page 1; with an empty keyword the request carries only
     * page and size.
     */
    public void searchForKeyWord(String keyWord) {
        this.keyWord = keyWord;
        mRefresh();
    }

    /**
     * Shared by reference with the adapter; searchUsers changes it in place and then calls
     * notifyDataSetChanged, so it must not be reassigned.
     */
    private List<AddFollowRecommendListBean.RowsDTO> recommendList = new ArrayList<>();
    /**
     * Becomes true once a page returns fewer than mCurrentRow rows or none, and is passed to
     * finishLoadMore to turn off further loading; only mRefresh clears it.
     */
    private boolean noMoreLoad = false;
    /**
     * 1-based page number sent as "page"; mCurrentRow is the page size sent as "size" and the
     * threshold for detecting the last page.
     */
    private int mCurrentPage = 1;
    private int mCurrentRow = 20;
    TLoginUser tLoginUser;
    String userId;

    @Override
    protected int getLayoutId() {
        return R.layout.fmt_user_search;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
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

        // The stored login record takes priority; the application property "USER_ID" is used only
        // when no record is found. The long-press handler reads the resulting userId.
        tLoginUser = new TLoginDao(getActivity()).find();
        if (tLoginUser != null) {
            userId = tLoginUser.getId();
        } else {
            userId = MyApplication.getInstance().getProperty("USER_ID");
        }
        initAdaper();
    }

    /**
     * Resets the end-of-list flag as well as the page, because an earlier search may have set
     * noMoreLoad and would otherwise block load-more for the new query.
     */
    private void mRefresh() {
        mCurrentPage = 1;
        noMoreLoad = false;
        searchUsers();
    }

    /**
     * The page is advanced before the request, so searchUsers sees the next page number and
     * appends rather than replaces.
     */
    private void mLoadMore() {
        mCurrentPage++;
        searchUsers();
    }

    /**
     * Binds the adapter with the item_follow_me row layout, registers this fragment for follow
     * taps and installs the long-press block handler.
     */
    private void initAdaper() {
        addFollowRecommendAdapter = new AddFollowRecommendAdapter(R.layout.item_follow_me, recommendList);
        addFollowRecommendAdapter.setOnFollowClickListener(this);

        rlv_user_search.setLayoutManager(new LinearLayoutManager(getActivity()));
        rlv_user_search.setAdapter(addFollowRecommendAdapter);

        // Only the account with id "6" may block users by long press
        addFollowRecommendAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                if ("6".equals(userId)) {
                    showBlockUser(recommendList.get(position).getId());
                    // Returning true consumes the long press; other accounts get false so the
                    // event is not consumed.
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * The parameter is the id of the user to block and shadows the viewer's userId field. The
     * negative button only dismisses; the positive button dismisses and then sends the block
     * request.
     */
    private void showBlockUser(String userId) {
        BottomDialog.Builder builder = new BottomDialog.Builder(getActivity());
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                blockUser(userId);
            }
        });
        builder.setTitle("是否拉黑此人?");
        builder.create().show();
    }

    /**
     * Posts the uid to User/addSysBlacklist and reports the outcome in a toast; the list is not
     * changed, so the row stays until the next reload.
     */
    private void blockUser(String uid) {
        BaseRequest request = new BaseRequest();
        request.addData("uid", uid);
        NetCore.getInstance().post("User/addSysBlacklist", request,
                new CallBack<BaseResult>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(BaseResponse<BaseResult> response) {
                        // onSuccess means a response arrived; isSuccess checks the server's own
                        // result flag, and the server message is shown when it is false.
                        if (response.isSuccess()) {
                            ToastUtils.show("成功");
                        } else {
                            ToastUtils.show("失败：" + response.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        ToastUtils.show(msg);
                    }

                    @Override
                    public void onProgress(float progress) {

                    }
                }, BaseResult.class);
    }

    /**
     * Requests one page using the current keyword, page and size. The callback reads mCurrentPage
     * when the response arrives, so page 1 replaces the list and any later page appends to it.
     */
    public void searchUsers() {
        BaseRequest request = new BaseRequest();
        if (!TextUtils.isEmpty(keyWord)) {
            request.addData("keyword", keyWord);
        }
        request.addData("page", mCurrentPage);
        request.addData("size", mCurrentRow);

        NetCore.getInstance().get("Search/recommendUser", request,
                new CallBack<AddFollowRecommendListBean>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(BaseResponse<AddFollowRecommendListBean> response) {
                        if (response.isSuccess()) {
                            List<AddFollowRecommendListBean.RowsDTO> list = response.getSimpleData().getRows();
                            // A short page marks the end: with a size of 20, a response of 12 rows
                            // sets noMoreLoad, and a null list sets it too.
                            if (list == null || list.size() < mCurrentRow) {
                                noMoreLoad = true;
                            }
                            // On page 1 the old rows are cleared before the emptiness check. An
                            // empty result then hides the list and shows the empty panel, with
                            // text that depends on whether a keyword is set.
                            if (mCurrentPage == 1) {
                                recommendList.clear();
                                if (list == null || list.isEmpty()) {
                                    no_detail_layout.setVisibility(View.VISIBLE);
                                    // While refreshLayout is hidden, pull-to-refresh is
                                    // unavailable; a later searchForKeyWord with results makes it
                                    // visible again.
                                    refreshLayout.setVisibility(View.GONE);

                                    if (TextUtils.isEmpty(keyWord)) {
                                        no_detail_txt.setText("暂无推荐用户");
                                    } else {
                                        no_detail_txt.setText("没有搜索到\"" + keyWord + "\"相关的内容");
                                    }
                                } else {
                                    recommendList.addAll(list);
                                    refreshLayout.setVisibility(View.VISIBLE);
                                    no_detail_layout.setVisibility(View.GONE);
                                }
                            } else if (list != null) {
                                recommendList.addAll(list);
                            }
                        } else {
                            // A response whose result flag is false leaves the rows untouched, but
                            // the indicators below are still finished.
                            ToastUtils.show(response.getMsg());
                        }
                        // The refresh and load-more indicators are both finished on every
                        // response, whichever one started the request; the third finishLoadMore
                        // argument applies noMoreLoad.
                        refreshLayout.finishRefresh(true);
                        // Tells the adapter whether the rows come from a keyword search rather
                        // than plain recommendations.
                        addFollowRecommendAdapter.setSearch(!TextUtils.isEmpty(keyWord));
                        addFollowRecommendAdapter.notifyDataSetChanged();
                        refreshLayout.finishLoadMore(0, true, noMoreLoad);
                    }

                    @Override
                    public void onFailure(String msg) {
                        ToastUtils.show(msg);
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                    }

                    @Override
                    public void onProgress(float progress) {
                    }
                }, AddFollowRecommendListBean.class, false);
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Opens the profile screen for the tapped row's user id.
        OtherPersonalActivity.Launch(requireActivity(), recommendList.get(position).getId());
    }

    //关注
    @Override
    public void onOnFollowClick(int position, String uid, String sharePushOpen) {
        new FollowUserDialog(requireActivity(), 0, sharePushOpen, (dialog, blackStatus, sharePushStatus) -> {
            dialog.dismiss();
            followAction(uid, position);
            setUserShareShield(uid, sharePushStatus);
        }).show();
    }

    /**
     * Sends status "1" for uid. On success it removes the row at the position captured when the
     * dialog was opened.
     */
    private void followAction(String uid, int position) {
        BaseRequest request = new BaseRequest();
        request.addData("uid", uid);
        request.addData("status", "1");
        NetCore.getInstance().get("User/followaction", request,
                new CallBack<FollowStatus>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(BaseResponse<FollowStatus> response) {
                        if (response.isSuccess()) {
                            ToastUtils.show("关注成功");
                            //刷新数据
                            addFollowRecommendAdapter.remove(position);
                        } else {
                            ToastUtils.show(response.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        ToastUtils.show(msg);
                    }

                    @Override
                    public void onProgress(float progress) {

                    }
                }, FollowStatus.class);
    }

    /**
     * Sends the dialog's sharePushStatus as screen_status with black_status fixed at "0"; success
     * is silent and only a failure shows a toast.
     */
    private void setUserShareShield(String uid, String screenStatus) {
        BaseRequest request = new BaseRequest();
        request.addData("uid", uid);
        request.addData("black_status", "0");
        request.addData("screen_status", screenStatus);
        NetCore.getInstance().get("User/setUserinfo", request,
                new CallBack<BaseResult>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(BaseResponse<BaseResult> response) {

                    }

                    @Override
                    public void onFailure(String msg) {
                        ToastUtils.show(msg);
                    }

                    @Override
                    public void onProgress(float progress) {
                    }
                }, Remark.class);
    }
}
