/*
 * Requests user_space/likeStoreList with the friend id, a one-based page and a size of 20, and
 * shows the rows through ShortPushLikeAdapter. Each resume calls getLikeServiceCache, whose
 * success and failure both go on to getLikeService. That NetCore get request is also what
 * pull-to-refresh and load-more call after moving page. Both callbacks clear worksLikeDataList
 * only for a non-empty page 1 and otherwise append to it. Tapping a row opens its store, tapping
 * its header opens the author's page, and a returning result with request code 1 reloads from page
 * 1.
 */
package com.selvivio.mails.ui.friendspace;

import android.app.Activity;
import android.content.Intent;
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
import com.selvivio.mails.model.entity.WorksLikeData;
import com.selvivio.mails.model.entity.WorksLikeListBean;
import com.selvivio.mails.ui.activity.OtherPersonalActivity;
import com.selvivio.mails.ui.adapter.ShortPushLikeAdapter;
import com.selvivio.mails.ui.shortpush.ShotPushBusinessListActivity;
import com.selvivio.mails.ui.view.header.IBtnTvIBtnHeaderView;
import com.selvivio.mails.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the stores a friend has liked. It reloads the first page from the cache and then the
 * network each time it resumes.
 */
public class FriendLikeShortPushActivity extends BaseActivity implements IBtnTvIBtnHeaderView.HeaderListener, ShortPushLikeAdapter.OnItemViewClickListener, ShortPushLikeAdapter.OnHeaderClickListener {
    @BindView(R.id.header_view)
    IBtnTvIBtnHeaderView headerView;
    @BindView(R.id.rlv_exclusive_services)
    RecyclerView rlv_exclusive_services;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rl_no_data)
    RelativeLayout rl_no_data;
    @BindView(R.id.tv_no_data)
    TextView tv_no_data;
    /**
     * Backing list shared with the adapter by reference; it is only cleared and appended to, never
     * reassigned, and the click handlers index into it by position.
     */
    private List<WorksLikeData> worksLikeDataList = new ArrayList<>();
    private ShortPushLikeAdapter worksLikeAdapter;
    /**
     * Read from the launching intent and sent as uId; it stays null when the extra is missing.
     */
    String friendId;

    @Override
    protected int getLayoutId() {
        return R.layout.act_exclusive_services;
    }

    /**
     * Starts the screen with the friend id under the "friendId" extra that initView reads back.
     */
    public static void Launch(Activity activity, String friendId) {
        Intent intent = new Intent(activity, FriendLikeShortPushActivity.class);
        intent.putExtra("friendId", friendId);
        activity.startActivity(intent);
    }

    /**
     * One-based page index sent with each request; page 1 decides whether a callback clears the
     * list or shows the empty state.
     */
    int page = 1;
    /**
     * Turns true after an empty page beyond the first and is passed to finishLoadMore as the
     * no-more-data flag; refresh and resume reset it.
     */
    boolean noMoreLoad = false;

    @Override
    protected void initView() {
        headerView.setHeaderListener(this);
        headerView.setTitle("喜欢的商推");
        friendId = getIntent().getStringExtra("friendId");

        // No request is made here; loading starts from onResume.
        initAdapter();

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
        refreshLayout.setEnableOverScrollBounce(true);
        refreshLayout.setEnableOverScrollDrag(true);
    }

    /**
     * Restarts from page 1 with the end-of-data flag cleared and goes straight to the get request,
     * skipping the notNetwork step.
     */
    private void mRefresh() {
        page = 1;//下拉刷新为第一页
        noMoreLoad = false;
        getLikeService();
    }

    /**
     * Moves to the next page before the request; getLikeService's failure callback moves it back.
     */
    private void mLoadMore() {
        page = page + 1;//加载更多时
        getLikeService();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume starts again from page 1, so the cache and network calls replace the list.
        page = 1;
        noMoreLoad = false;
        getLikeServiceCache();
    }


    /**
     * Registers this activity for both item and header clicks, which arrive in onItemViewClick and
     * onHeaderClick with the row position.
     */
    private void initAdapter() {
        worksLikeAdapter = new ShortPushLikeAdapter(this, R.layout.item_like_short_push, worksLikeDataList);
        rlv_exclusive_services.setLayoutManager(new LinearLayoutManager(this));
        rlv_exclusive_services.setAdapter(worksLikeAdapter);
        worksLikeAdapter.setOnItemViewClickListener(this);
        worksLikeAdapter.setOnHeaderClickListener(this);
    }

    @Override
    public void onRightClick(View view) {

    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    /**
     * Loads the current page through NetCore.notNetwork and then calls getLikeService from success
     * and failure alike, so the get request follows even when this one fails.
     */
    private void getLikeServiceCache() {
        BaseRequest request = new BaseRequest();
        request.addData("uId", friendId);
        request.addData("page", page);
        request.addData("size", 20);
        NetCore.getInstance().notNetwork("user_space/likeStoreList", request,
                new CallBack<WorksLikeListBean>() {
                    @Override
                    public void onSuccess(BaseResponse<WorksLikeListBean> response) {
                        if (response.isSuccess()) {
                            // When the response carries no data the list is left unchanged, but
                            // the adapter is still notified and the refresh ended.
                            if (response.getData() != null) {
                                WorksLikeListBean worksLikeListBean = response.getSimpleData();
                                List<WorksLikeData> list = worksLikeListBean.getRows();
                                if (list == null || list.isEmpty()) {
                                    if (page == 1) {
                                        refreshLayout.setVisibility(View.GONE);
                                        rl_no_data.setVisibility(View.VISIBLE);
                                        tv_no_data.setText("暂无内容");
                                    } else {
                                        noMoreLoad = true;
                                    }
                                } else {
                                    // Only a non-empty page 1 clears the list, so the get request
                                    // that follows replaces these rows instead of doubling them.
                                    if (page == 1) {
                                        worksLikeDataList.clear();
                                        refreshLayout.finishRefresh(true);
                                    }
                                    rl_no_data.setVisibility(View.GONE);
                                    refreshLayout.setVisibility(View.VISIBLE);
                                    worksLikeDataList.addAll(list);
                                }
                            }
                            worksLikeAdapter.notifyDataSetChanged();
                            refreshLayout.finishRefresh(true);
                        }
                        // Runs for every success callback, including replies not marked
                        // successful, ending the footer without delay and passing noMoreLoad as
                        // the no-more-data flag.
                        refreshLayout.finishLoadMore(0, true, noMoreLoad);
                        getLikeService();
                    }

                    @Override
                    public void onFailure(String msg) {
                        // A failed notNetwork call leaves the screen as it was and goes straight
                        // on to the get request.
                        getLikeService();
                    }

                    @Override
                    public void onProgress(float progress) {
                    }

                    @Override
                    public void onStart() {
                    }
                }, WorksLikeListBean.class, true);
    }

    /**
     * Fetches the current page with NetCore.get under a loading indicator and applies the rows the
     * same way as getLikeServiceCache; server errors are shown as a toast, and a failed call moves
     * a load-more page back.
     */
    private void getLikeService() {
        // Both onSuccess and onFailure call hideLoading to end this indicator.
        showLoading();
        BaseRequest request = new BaseRequest();
        request.addData("uId", friendId);
        request.addData("page", page);
        request.addData("size", 20);
        NetCore.getInstance().get("user_space/likeStoreList", request,
                new CallBack<WorksLikeListBean>() {
                    @Override
                    public void onSuccess(BaseResponse<WorksLikeListBean> response) {
                        if (response.isSuccess()) {
                            if (response.getData() != null) {
                                WorksLikeListBean worksLikeListBean = response.getSimpleData();
                                List<WorksLikeData> list = worksLikeListBean.getRows();
                                if (list == null || list.isEmpty()) {
                                    if (page == 1) {
                                        refreshLayout.setVisibility(View.GONE);
                                        rl_no_data.setVisibility(View.VISIBLE);
                                        tv_no_data.setText("暂无内容");
                                    } else {
                                        noMoreLoad = true;
                                    }
                                } else {
                                    if (page == 1) {
                                        worksLikeDataList.clear();
                                        refreshLayout.finishRefresh(true);
                                    }
                                    rl_no_data.setVisibility(View.GONE);
                                    refreshLayout.setVisibility(View.VISIBLE);
                                    worksLikeDataList.addAll(list);
                                }
                            }
                            worksLikeAdapter.notifyDataSetChanged();
                            refreshLayout.finishRefresh(true);
                        } else {
                            // A reply not marked successful ends the refresh as failed and shows
                            // the server's message; the list and page stay as they were.
                            refreshLayout.finishRefresh(false);
                            ToastUtils.show(response.getMsg());
                        }
                        refreshLayout.finishLoadMore(0, true, noMoreLoad);
                        hideLoading();
                    }

                    @Override
                    public void onFailure(String msg) {
                        ToastUtils.show(msg);
                        if (page > 1) {
                            // Undoes the increment from mLoadMore so the next load-more asks for
                            // the same page again; a failed page 2 sets page back to 1.
                            page = page - 1;
                        }
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                        hideLoading();
                    }

                    @Override
                    public void onProgress(float progress) {

                    }

                    @Override
                    public void onStart() {
                    }
                }, WorksLikeListBean.class, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result for request code 1 reloads from page 1, whatever the result code.
        if (requestCode == 1) {
            mRefresh();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onItemViewClick(int position) { // 打开门店详情
        // The position is used as an index into worksLikeDataList, so it must match the list the
        // adapter currently shows.
        if (worksLikeDataList != null) {
            ShotPushBusinessListActivity.Launch(this, worksLikeDataList.get(position).getId(),
                    worksLikeDataList.get(position).getName(), false, true);
        }
    }

    @Override
    public void onHeaderClick(int position) {// 打开用户详情
        // Passes the tapped row's author id to OtherPersonalActivity.LaunchForResult;
        // onActivityResult reloads the list only for request code 1.
        OtherPersonalActivity.LaunchForResult(this, worksLikeDataList.get(position).getAuthor_id());
    }
}
