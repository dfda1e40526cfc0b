/*
 * Shows a paged list of WorksAllLikeData rows from the like/likeStoreTop endpoint in a
 * pull-to-refresh RecyclerView, and shows an empty-state text when the first page has no rows.
 * initView fetches the first page through NetCore.notNetwork and then, whatever that outcome,
 * through NetCore.get. Pull-down and pull-up re-enter the same get path with a reset or advanced
 * page number. The list, page number and end-of-data flag are shared by every callback and by the
 * adapter. Tapping a row opens ShotPushBusinessListActivity, and the like button flips the row
 * locally before posting the new status.
 */
package com.selvivio.mails.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.selvivio.mails.R;
import com.selvivio.mails.base.BaseFragment;
import com.selvivio.mails.http.NetCore;
import com.selvivio.mails.http.model.callback.CallBack;
import com.selvivio.mails.http.model.request.BaseRequest;
import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.http.model.response.BaseResult;
import com.selvivio.mails.model.entity.ShortPushInfoAllLike;
import com.selvivio.mails.model.entity.WorksAllLikeData;
import com.selvivio.mails.ui.adapter.ShortPushAllLikeAdapter;
import com.selvivio.mails.ui.shortpush.ShotPushBusinessListActivity;
import com.selvivio.mails.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own listener for the adapter's row, header and like callbacks.
 */
public class AllLikeShortPushFragment extends BaseFragment implements ShortPushAllLikeAdapter.OnItemViewClickListener, ShortPushAllLikeAdapter.OnHeaderClickListener, ShortPushAllLikeAdapter.OnLikeListener {


    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;

    @BindView(R.id.tv_empty)
    TextView tv_empty;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout refreshLayout;
    ShortPushAllLikeAdapter allLikeShortPushAdapter;
    /**
     * Handed to the adapter in initView and afterwards only cleared or appended to, with
     * notifyDataSetChanged after each response.
     */
    private List<WorksAllLikeData> likeShortPushList = new ArrayList<>();
    /**
     * Set when a page returns fewer than mCurrentRow rows and passed to finishLoadMore so the
     * layout stops offering more pages; cleared again on refresh.
     */
    private boolean noMoreLoad = false;

    /* 当前页 */
    private int mCurrentPage = 1;
    /* 每页数量 */
    private int mCurrentRow = 20;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_all_like_works;
    }

    @Override
    protected void initView() {
        // The adapter is built before any data arrives, over the still-empty list that later
        // responses fill.
        allLikeShortPushAdapter = new ShortPushAllLikeAdapter(getActivity(), R.layout.item_all_like_short_push, likeShortPushList);
        recycler_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycler_view.setAdapter(allLikeShortPushAdapter);
        allLikeShortPushAdapter.setOnItemViewClickListener(this);
        allLikeShortPushAdapter.setOnHeaderClickListener(this);
        allLikeShortPushAdapter.setOnLikeListener(this);
        // 下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mRefresh();
            }
        });
        //上拉加载
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                mLoadMore();
            }
        });
        // Reset before the first request so that both initial fetches count as page 1, which
        // clears the list instead of appending.
        mCurrentPage = 1;
        noMoreLoad = false;
        // The get request is started from this call's callbacks, so the two initial fetches run
        // one after the other.
        getLikeShortPushCache();
    }

    @Override
    protected void initData() {
    }

    /**
     * The old rows stay visible during the request, because the list is cleared only when a
     * non-empty page 1 response arrives.
     */
    private void mRefresh() {
        mCurrentPage = 1;
        noMoreLoad = false;
        getLikeShortPush();
    }

    /**
     * The page advances before the request is sent. It is rolled back on failure, but not on an
     * empty page.
     */
    private void mLoadMore() {
        mCurrentPage++;
        getLikeShortPush();
    }

    /**
     * Fills the list the same way as getLikeShortPush, but shows no toast and always chains into
     * getLikeShortPush. A later non-empty page 1 response from get therefore clears and replaces
     * these rows.
     */
    private void getLikeShortPushCache() {
        BaseRequest request = new BaseRequest();
        request.addData("size", mCurrentRow);
        request.addData("page", mCurrentPage);
        NetCore.getInstance().notNetwork("like/likeStoreTop", request, new CallBack<ShortPushInfoAllLike>() {
            @Override
            public void onSuccess(BaseResponse<ShortPushInfoAllLike> response) {
                if (response.isSuccess()) {
                    if (response.getSimpleData().getRows() != null && !response.getSimpleData().getRows().isEmpty()) {
                        tv_empty.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.VISIBLE);
                        if (mCurrentPage == 1) {
                            likeShortPushList.clear();
                            refreshLayout.finishRefresh(true);
                        }
                        // A short page means the last page: with mCurrentRow at 20, a response of
                        // 12 rows sets noMoreLoad, while exactly 20 rows leaves load-more open.
                        if (response.getSimpleData().getRows().size() < mCurrentRow) {
                            noMoreLoad = true;
                        }
                        likeShortPushList.addAll(response.getSimpleData().getRows());
                    } else {
                        if (mCurrentPage == 1) {
                            tv_empty.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.GONE);
                        }
                    }
                }
                allLikeShortPushAdapter.notifyDataSetChanged();
                refreshLayout.finishLoadMore(0, true, noMoreLoad);
                getLikeShortPush();
            }

            @Override
            public void onFailure(String message) {
                getLikeShortPush();
            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onStart() {

            }
        }, ShortPushInfoAllLike.class, true);
    }

    /**
     * Main fetch for refresh, load-more and the initial load; page 1 replaces the list, any later
     * page appends to it.
     */
    private void getLikeShortPush() {
        BaseRequest request = new BaseRequest();
        request.addData("size", mCurrentRow);
        request.addData("page", mCurrentPage);
        NetCore.getInstance().get("like/likeStoreTop", request, new CallBack<ShortPushInfoAllLike>() {
            @Override
            public void onSuccess(BaseResponse<ShortPushInfoAllLike> response) {
                if (response.isSuccess()) {
                    if (response.getSimpleData().getRows() != null && !response.getSimpleData().getRows().isEmpty()) {
                        tv_empty.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.VISIBLE);
                        if (mCurrentPage == 1) {
                            likeShortPushList.clear();
                            refreshLayout.finishRefresh(true);
                            // Cleared here too, so a refresh after reaching the end can load more
                            // again when this page is full.
                            noMoreLoad = false;
                        }
                        if (response.getSimpleData().getRows().size() < mCurrentRow) {
                            noMoreLoad = true;
                        }
                        likeShortPushList.addAll(response.getSimpleData().getRows());
                    } else {
                        // An empty page after the first leaves the shown rows, the visibility and
                        // the end-of-data flag unchanged.
                        if (mCurrentPage == 1) {
                            tv_empty.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // A non-success response shows the server message and ends a refresh as
                    // failed; the redraw and finishLoadMore below still run.
                    ToastUtils.show(response.getMsg());
                    refreshLayout.finishRefresh(false);
                }
                allLikeShortPushAdapter.notifyDataSetChanged();
                refreshLayout.finishLoadMore(0, true, noMoreLoad);
            }

            @Override
            public void onFailure(String message) {
                // Both indicators are closed as failed, since this callback cannot tell a refresh
                // from a load-more.
                ToastUtils.show(message);
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                }
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onStart() {
            }
        }, ShortPushInfoAllLike.class, true);
    }

    /**
     * Posts the new like status for one item id. The local row was already changed by OnLike, so
     * this only shows a loading indicator and, on error, a toast.
     */
    private void likeWorksArticle(String status, String id) {
        showLoading();
        BaseRequest request = new BaseRequest();
        request.addData("id", id);
        request.addData("status", status);
        NetCore.getInstance().post("User/likeStoreStatus", request, new CallBack<BaseResult>() {
            @Override
            public void onSuccess(BaseResponse<BaseResult> response) {
                if (!response.isSuccess()) {
                    ToastUtils.show(response.getMsg());
                }
                hideLoading();
            }

            @Override
            public void onFailure(String message) {
                ToastUtils.show(message);
                hideLoading();
            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onStart() {
            }
        }, BaseResult.class);
    }

    /**
     * Header taps are accepted but ignored.
     */
    @Override
    public void onHeaderClick(int position) {

    }

    /**
     * Passes the row's id and name, a fixed false flag, and whether is_like is "1" to the next
     * activity.
     */
    @Override
    public void onItemViewClick(int position) {
        if (likeShortPushList != null) {
            ShotPushBusinessListActivity.Launch(getActivity(),
                    likeShortPushList.get(position).getId(),
                    likeShortPushList.get(position).getName(), false,likeShortPushList.get(position).getIs_like().equals("1"));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Toggle applied locally first. A row with is_like "0" becomes "1", like_count goes up by one
     * (for example "4" to "5"), and status "1" is sent. Any other is_like becomes "0", the count
     * drops by one but never below zero, and status "0" is sent.
     */
    @Override
    public void OnLike(int position) {
        if (likeShortPushList == null || likeShortPushList.size() <= 0) return;
        WorksAllLikeData info = likeShortPushList.get(position);
        if (info == null) return;
        String isLike = info.getIs_like();
        int likeNum = Integer.parseInt(info.getLike_count());
        String likeStatus = "0";
        if ("0".equals(isLike)) {
            isLike = "1";
            likeNum++;
            likeShortPushList.get(position).setIs_like(isLike);
            likeShortPushList.get(position).setLike_count("" + likeNum);
            likeStatus = "1";
        } else {
            isLike = "0";
            likeShortPushList.get(position).setIs_like(isLike);
            if (likeNum > 0) {
                likeNum--;
                likeShortPushList.get(position).setLike_count("" + likeNum);
            }
        }
        // The list is redrawn before the request, so the change shows without waiting for the
        // server.
        allLikeShortPushAdapter.notifyDataSetChanged();
        likeWorksArticle(likeStatus, info.getId());
    }
}
