/*
 * Shows one of three user lists picked by the INDEX extra: 1 loads User/myfollows_new, 2 loads
 * User/follows_new, and any other value loads User/eachfollow_new. All three fill the shared
 * followUsers list that FollowMeAdapter renders. Pull-to-refresh resets to page 1 and load-more
 * advances mCurrentPage, and both go through getData. The two paged callbacks clear the list on
 * page 1, append on later pages, and set noMoreLoad when a page is short. A row's follow button
 * reaches onOnFollowClick, which posts User/followaction, after a dialog when type is 1, and then
 * reloads the first two lists from page 1.
 */
package com.selvivio.mails.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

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
import com.selvivio.mails.model.entity.FollowStatus;
import com.selvivio.mails.model.entity.FollowUser;
import com.selvivio.mails.model.entity.FollowUserListBean;
import com.selvivio.mails.model.entity.Remark;
import com.selvivio.mails.ui.adapter.FollowMeAdapter;
import com.selvivio.mails.ui.view.header.ImgTvImgHeaderView;
import com.selvivio.mails.ui.widget.FollowUserDialog;
import com.selvivio.mails.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the header listener in initView and as the adapter's follow-click listener
 * in initAdapter.
 */
public class NewFollowActivity extends BaseActivity implements FollowMeAdapter.OnFollowClickListener,
        ImgTvImgHeaderView.HeaderListener {

    @BindView(R.id.rlv_follow)
    RecyclerView rlv_follow;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * Not bound by ButterKnife. It is looked up in the inflated footer inside initAdapter, so it
     * stays null until then, and getData writes to it.
     */
    TextView no_fans_txt;
    @BindView(R.id.no_detail_layout)
    RelativeLayout no_detail_layout;
    @BindView(R.id.no_detail_txt)
    TextView no_detail_txt;
    @BindView(R.id.header_view)
    ImgTvImgHeaderView headerView;

    /**
     * 1 selects the followers list, 2 the followed list, and anything else the mutual list. It is
     * read by initAdapter and getData, so it must be set from the intent before initData runs.
     */
    private int mIndex;
    private FollowMeAdapter followMeAdapter;
    /**
     * Handed to the adapter at construction and then changed in place by the callbacks. Each
     * callback calls notifyDataSetChanged after changing it.
     */
    private List<FollowUser> followUsers = new ArrayList<>();

    /**
     * Passed to finishLoadMore as the no-more-data flag. mRefresh resets it to false, and an empty
     * or short page sets it to true.
     */
    private boolean noMoreLoad = false;

    /**
     * One-based page number sent as "page". It is ignored by the mutual list, which sends no
     * paging data.
     */
    private int mCurrentPage = 1;
    /**
     * Page size sent as "size", and also the threshold for the last page. A page with 20 rows
     * leaves paging open, while a page with 13 rows sets noMoreLoad.
     */
    private int mCurrentRow = 20;

    /**
     * The index travels as the INDEX extra and is read back in initView, which falls back to 1
     * when the extra is missing.
     */
    public static void Launch(Activity context, int index) {
        Intent intent = new Intent(context, NewFollowActivity.class);
        intent.putExtra("INDEX", index);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_new_follow;
    }


    @Override
    protected void initView() {
        headerView.setHeaderListener(this);
        mIndex = getIntent().getIntExtra("INDEX", 1);
        // Any value other than 1 or 2, including 0 or a negative number, gets the mutual-list
        // title, matching the branch getData takes.
        if (mIndex == 1) {
            headerView.setTitle("粉丝");
        } else if (mIndex == 2) {
            headerView.setTitle("关注");
        } else {
            headerView.setTitle("互关");
        }

    }

    @Override
    protected void initData() {
        initAdapter();
    }

    /**
     * 初始化recyclerView
     */
    private void initAdapter() {
        // The adapter also receives mIndex, so the list type must already be known when
        // initAdapter runs.
        followMeAdapter = new FollowMeAdapter(R.layout.item_follow_me, followUsers, mIndex);
        rlv_follow.setLayoutManager(new LinearLayoutManager(this));
        rlv_follow.setAdapter(followMeAdapter);
        // The footer is inflated without a parent and attached below the rows. Its no_fans_txt
        // carries the hint line shown after a load.
        View view = LayoutInflater.from(this).inflate(R.layout.view_follow_footer, null);
        followMeAdapter.setFooterView(view);
        followMeAdapter.setOnFollowClickListener(this);

        // This lookup must come before the mRefresh call at the end of this method, because that
        // call reaches getData, which sets this view's text.
        no_fans_txt = view.findViewById(R.id.no_fans_txt);
        //刷新结果监听
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refresh) {
                mRefresh();
            }
        });

        //加载监听
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout loadMore) {
                mLoadMore();
            }
        });
        refreshLayout.setEnableOverScrollBounce(true);
        refreshLayout.setEnableOverScrollDrag(true);
        // The first load takes the same path as pull-to-refresh, so it starts at page 1 with
        // noMoreLoad cleared.
        mRefresh();

    }

    /**
     * 刷新
     */
    private void mRefresh() {
        // Setting page 1 makes the callbacks clear the old rows and end the refresh indicator
        // instead of appending.
        mCurrentPage = 1;
        noMoreLoad = false;
        getData();
    }

    /**
     * 加载更多
     */
    private void mLoadMore() {
        // The page is advanced before the request, so the callback sees the page being loaded.
        // After page 1, the first load-more asks for page 2.
        mCurrentPage++;
        getData();
    }

    /**
     * Dispatches on mIndex. Index 2 and the mutual list also set the footer hint text, while index
     * 1 leaves the text the footer layout has.
     */
    public void getData() {
        if (mIndex == 1) {
            getFollowMe();
        } else if (mIndex == 2) {
            getMyFollows();
            no_fans_txt.setText("对方关注我后,会转移至互关列表");
        } else {
            // This call does not page, so every refresh or load-more reloads the whole mutual
            // list.
            getFollowsEach();
            no_fans_txt.setText("互关可以试探添加成为好友");
        }

    }

    /**
     * 获取关注我的会员列表
     */
    private void getFollowMe() {
        // Sends size and page as request data on a GET. The loading view shown here is hidden in
        // every callback branch.
        showLoading();
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.addData("size", mCurrentRow);
        baseRequest.addData("page", mCurrentPage);
        NetCore.getInstance().get("User/myfollows_new", baseRequest, new CallBack<FollowUserListBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<FollowUserListBean> response) {
                // When the server reports failure, the rows stay untouched. Only the refresh
                // indicator is ended as failed, and the notify and finishLoadMore calls below
                // still run.
                if (response.isSuccess()) {
                    // Null data or zero rows counts as empty; on page 1 the old rows are cleared
                    // and the empty view replaces the list, on later pages the existing rows are
                    // kept and no more data is marked.
                    if (response.getData() == null || response.getSimpleData().getRows().isEmpty()) {
                        if (mCurrentPage == 1) {
                            followUsers.clear();
                            refreshLayout.finishRefresh(true);
                            no_detail_layout.setVisibility(View.VISIBLE);
                            rlv_follow.setVisibility(View.GONE);
                        } else {
                            noMoreLoad = true;
                        }
                    } else {
                        no_detail_layout.setVisibility(View.GONE);
                        rlv_follow.setVisibility(View.VISIBLE);

                        if (mCurrentPage == 1) {
                            followUsers.clear();
                            refreshLayout.finishRefresh(true);
                        }

                        // Page 2 returning 7 rows against a size of 20 sets noMoreLoad, so the
                        // layout stops offering load-more. A full page of exactly 20 leaves it
                        // open, and the next request may come back empty, which then sets the
                        // flag.
                        if (response.getSimpleData().getRows().size() < mCurrentRow) {
                            noMoreLoad = true;
                        }
                        followUsers.addAll(response.getSimpleData().getRows());
                    }
                    // The footer hint appears after any successful response, whether it held rows
                    // or not.
                    no_fans_txt.setVisibility(View.VISIBLE);
                } else {
                    ToastUtils.show(response.getMsg());
                    refreshLayout.finishRefresh(false);
                }

                followMeAdapter.notifyDataSetChanged();
                // A delay of 0 ends load-more at once. The third argument tells the layout whether
                // further pages exist, which is computed above.
                refreshLayout.finishLoadMore(0, true, noMoreLoad);
                hideLoading();
            }

            @Override
            public void onFailure(String msg) {
                // On failure both the refresh and load-more indicators are released.
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                ToastUtils.show(msg);
                hideLoading();
            }

            @Override
            public void onProgress(float progress) {

            }
        }, FollowUserListBean.class);
    }

    /**
     * 获取我关注的会员列表
     */
    private void getMyFollows() {
        showLoading();
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.addData("size", mCurrentRow);
        baseRequest.addData("page", mCurrentPage);
        // Same paging, empty-state and indicator handling as getFollowMe, but on User/follows_new.
        // getData picks between the two by mIndex, so a change to the paging rules in one callback
        // needs the same change in the other.
        NetCore.getInstance().get("User/follows_new", baseRequest, new CallBack<FollowUserListBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<FollowUserListBean> response) {
                if (response.isSuccess()) {
                    if (response.getData() == null || response.getSimpleData().getRows().isEmpty()) {
                        if (mCurrentPage == 1) {
                            followUsers.clear();
                            refreshLayout.finishRefresh(true);
                            no_detail_layout.setVisibility(View.VISIBLE);
                            rlv_follow.setVisibility(View.GONE);
                        } else {
                            noMoreLoad = true;
                        }
                    } else {
                        no_detail_layout.setVisibility(View.GONE);
                        rlv_follow.setVisibility(View.VISIBLE);

                        if (mCurrentPage == 1) {
                            followUsers.clear();
                            refreshLayout.finishRefresh(true);
                        }

                        if (response.getSimpleData().getRows().size() < mCurrentRow) {
                            noMoreLoad = true;
                        }
                        followUsers.addAll(response.getSimpleData().getRows());
                    }
                    no_fans_txt.setVisibility(View.VISIBLE);
                } else {
                    ToastUtils.show(response.getMsg());
                    refreshLayout.finishRefresh(false);
                }

                followMeAdapter.notifyDataSetChanged();
                refreshLayout.finishLoadMore(0, true, noMoreLoad);

                hideLoading();
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.show(msg);
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                hideLoading();
            }

            @Override
            public void onProgress(float progress) {

            }
        }, FollowUserListBean.class);
    }

    /**
     * 获取我互关好友列表
     */
    private void getFollowsEach() {
        // The rows are cleared and the adapter notified before the request, so the old list
        // disappears while the full mutual list loads.
        showLoading();
        followUsers.clear();
        followMeAdapter.notifyDataSetChanged();
        BaseRequest baseRequest = new BaseRequest();
        NetCore.getInstance().get("User/eachfollow_new", baseRequest, new CallBack<FollowUser>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<FollowUser> response) {
                if (response.isSuccess()) {
                    // Here getData is used directly as the row collection, unlike the paged
                    // callbacks, which read rows from getSimpleData. Only the empty view is
                    // toggled, and rlv_follow's visibility is left as it was.
                    if (response.getData().isEmpty()) {
                        no_detail_layout.setVisibility(View.VISIBLE);
                    } else {
                        no_detail_layout.setVisibility(View.GONE);
                    }
                    followUsers.addAll(response.getData());
                    followMeAdapter.notifyDataSetChanged();
                    no_fans_txt.setVisibility(View.VISIBLE);
                } else {
                    ToastUtils.show(response.getMsg());
                }
                // Both indicators are ended as successful even when the server reported failure in
                // the branch above.
                refreshLayout.finishRefresh(true);
                refreshLayout.finishLoadMore(true);
                hideLoading();

            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.show(msg);
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                hideLoading();

            }

            @Override
            public void onProgress(float progress) {

            }
        }, FollowUser.class);
    }

    /**
     * position indexes followUsers, so it has to match the adapter's current rows. Type 1 opens
     * FollowUserDialog with that row's remarks and follows on confirm, and any other type
     * unfollows at once with status "0".
     */
    @Override
    public void onOnFollowClick(int position, int type) {
        int mType = type;
        if (mType == 1) {
            new FollowUserDialog(this, 1, followUsers.get(position).getRemarks(), new FollowUserDialog.DialogClickListener() {
                @Override
                public void onFollowUserClickListener(DialogInterface dialog, String remarksContent, String userShareShield) {
                    dialog.dismiss();
                    // The follow request and the share-shield request are started one after the
                    // other, and neither waits for the other's result.
                    followAction(followUsers.get(position).getUid(), "1");
                    setUserShareShield(followUsers.get(position).getUid(), userShareShield);
                }
            }).show();
        } else {
            followAction(followUsers.get(position).getUid(), "0");
        }
    }

    /**
     * 关注操作
     */
    private void followAction(final String uid, final String status) {
        showLoading();
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.addData("uid", uid);
        baseRequest.addData("status", status);
        // Status "1" and "0" each get their own success toast. Any other status gets no toast but
        // still triggers the reload below.
        NetCore.getInstance().get("User/followaction", baseRequest, new CallBack<FollowStatus>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<FollowStatus> response) {
                if (response.isSuccess()) {
                    if (status.equals("1")) {
                        ToastUtils.show("关注成功");
                    }
                    if (status.equals("0")) {
                        ToastUtils.show("已取消关注");
                    }
                    // Only the fan and follow lists are reloaded here; mutual follows are not
                    // refreshed after an action. The reload starts again from the first page.
                    if (mIndex == 1) {
                        mRefresh();
                    } else if (mIndex == 2) {
                        mRefresh();
                    }
                } else {
                    ToastUtils.show(response.getMsg());
                }
                hideLoading();
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.show(msg);
                hideLoading();
            }

            @Override
            public void onProgress(float progress) {

            }
        }, FollowStatus.class);
    }

    /**
     * 设置隐私属性
     *
     * @param screenStatus 屏蔽状态
     */
    private void setUserShareShield(String uid, String screenStatus) {
        // black_status is always sent as "0", and screen_status carries the value chosen in the
        // dialog. A successful response is ignored, and only a failure shows a toast.
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.addData("uid", uid);
        baseRequest.addData("black_status", "0");
        baseRequest.addData("screen_status", screenStatus);
        NetCore.getInstance().get("User/setUserinfo", baseRequest, new CallBack<BaseResult>() {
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

    @Override
    public void onLeftClick(View view) {
        // The header's left button closes the screen.
        finish();
    }

    /**
     * The right header button has no action on this screen.
     */
    @Override
    public void onRightClick(View view) {

    }
}
