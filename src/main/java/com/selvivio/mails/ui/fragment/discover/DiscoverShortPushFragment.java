/*
 * Shows a paged, pull-to-refresh list of store entries fetched from Search/storeList, optionally
 * filtered by a keyword, and lets the user toggle a like on each entry. initView wires the adapter
 * and the refresh and load-more listeners, then starts the first load. mRefresh resets to page 1
 * and mLoadMore advances the page. Both go through getLikeShortPush, whose callback reads the same
 * mCurrentPage, noMoreLoad and likeShortPushList fields to decide whether to replace or append
 * rows. Like toggles change the list item locally first and then send the new status to the
 * server.
 */
package com.selvivio.mails.ui.fragment.discover;

import android.text.TextUtils;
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
import com.selvivio.mails.model.entity.ShortPushInfoDiscover;
import com.selvivio.mails.model.entity.WorksDiscoverData;
import com.selvivio.mails.ui.adapter.ShortPushDiscoverAdapter;
import com.selvivio.mails.ui.shortpush.ShotPushBusinessListActivity;
import com.selvivio.mails.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现短推
 */
public class DiscoverShortPushFragment extends BaseFragment implements ShortPushDiscoverAdapter.OnItemViewClickListener,
        ShortPushDiscoverAdapter.OnHeaderClickListener, ShortPushDiscoverAdapter.OnLikeListener {

    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;

    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_empty)
    TextView tv_empty;

    /**
     * The adapter holds this same list instance, so it is only changed in place and the adapter is
     * told with notifyDataSetChanged.
     */
    private List<WorksDiscoverData> likeShortPushList = new ArrayList<>();
    ShortPushDiscoverAdapter allLikeShortPushAdapter;
    // 是否还有更多分页内容
    private boolean noMoreLoad = false;
    // 分页相关
    private int mCurrentPage = 1; //当前页数
    /**
     * Sent as num, the page size. A page that returns fewer rows than this marks the end of the
     * data.
     */
    private int mCurrentRow = 20; //当前个数
    private String keyWord="";
    /**
     * Stores the keyword and restarts from page 1. An empty or null keyword leaves the keywords
     * field out of the request.
     */
    public void searchForKeyWord(String keyWord){
        this.keyWord=keyWord;
        //初始化参数
        mRefresh();

    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_discover_works;
    }
    @Override
    protected void initData() {
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    protected void initView() {
        // The adapter gets the live list, not a copy.
        allLikeShortPushAdapter = new ShortPushDiscoverAdapter(getActivity(), R.layout.item_discover_short_push,
                likeShortPushList);
        recycler_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycler_view.setAdapter(allLikeShortPushAdapter);
        allLikeShortPushAdapter.setOnItemViewClickListener(this);
        allLikeShortPushAdapter.setOnHeaderClickListener(this);
        allLikeShortPushAdapter.setOnLikeListener(this);
        // 刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mRefresh();
            }
        });
        // 加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                mLoadMore();
            }
        });
        // The first load is started here because initData is empty in this class.
        mRefresh();
    }

    private void mRefresh() {
        mCurrentPage = 1;
        // Clearing the flag lets load-more work again after an earlier page had marked the end of
        // the data.
        noMoreLoad = false;
        getLikeShortPush();
    }
    private void mLoadMore() {
        // The page is advanced before the request and is rolled back on failure, so a failed
        // load retries that page on the next attempt.
        mCurrentPage++;
        getLikeShortPush();
    }

    private void getLikeShortPush() {
        BaseRequest request = new BaseRequest();
        request.addData("num", mCurrentRow);
        request.addData("page", mCurrentPage);
        // TextUtils.isEmpty treats null and "" the same, so either one means an unfiltered search.
        if(!TextUtils.isEmpty(keyWord)){
            request.addData("keywords", keyWord);
        }
        NetCore.getInstance().post("Search/storeList", request, new CallBack<ShortPushInfoDiscover>() {
            @Override
            public void onSuccess(BaseResponse<ShortPushInfoDiscover> response) {
                if (response.isSuccess()) {
                    // An empty result only switches to the empty view on page 1. An empty later
                    // page leaves the list as it was.
                    if (response.getSimpleData().getRows() == null || response.getSimpleData().getRows().isEmpty()) {
                        if (mCurrentPage == 1) {
                            tv_empty.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.GONE);
                            refreshLayout.finishRefresh(true);
                        }
                    }else {
                        tv_empty.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.VISIBLE);
                        if (mCurrentPage == 1) {
                            // The list is cleared only once the first page arrives, so the old
                            // rows stay on screen while a refresh is running, and a refresh
                            // replaces the rows instead of adding to them.
                            likeShortPushList.clear();
                            // 结束刷新
                            refreshLayout.finishRefresh(true);
                        }
                        // 无更多数据
                        if (response.getSimpleData().getRows().size() < mCurrentRow) {
                            // For example, with num 20 a page of 13 rows sets this, and the footer
                            // below then shows that there is no more data.
                            noMoreLoad = true;
                        }
                        likeShortPushList.addAll(response.getSimpleData().getRows());
                    }
                } else {
                    // A server-side error only shows its message and ends a running refresh. The
                    // page counter is left as it is here.
                    ToastUtils.show(response.getMsg());
                    if (mCurrentPage == 1) {
                        refreshLayout.finishRefresh(false);
                    }
                }
                allLikeShortPushAdapter.notifyDataSetChanged();
                // Runs on both success branches to end the loading footer; onFailure finishes it
                // separately.
                refreshLayout.finishLoadMore(0, true, noMoreLoad);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.show(msg);
                // On page 1 this ends the refresh. On a later page the counter steps back, so if
                // loading page 3 fails the next attempt asks for page 3 again.
                if (mCurrentPage == 1) {
                    refreshLayout.finishRefresh(false);
                } else {
                    mCurrentPage--;
                }
                refreshLayout.finishLoadMore(false);
            }
        }, ShortPushInfoDiscover.class);
    }

    /**
     * 点赞、取消点赞
     */
    private void likeWorksArticle(String status, String id) {
        // Every path through the callback calls hideLoading to pair with this.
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
            public void onStart() {
            }
            @Override
            public void onProgress(float progress) {
            }
            @Override
            public void onFailure(String msg) {
                ToastUtils.show(msg);
                hideLoading();
            }
        }, BaseResult.class);
    }

    @Override
    public void onHeaderClick(int position) {
    }

    @Override
    public void onItemViewClick(int position) {
        if (likeShortPushList != null) {
            // Opens the entry's list screen with its id and name, and passes true when is_like
            // equals "1".
            ShotPushBusinessListActivity.Launch(getActivity(),likeShortPushList.get(position).getId(),likeShortPushList.get(position).getName(),false,likeShortPushList.get(position).getIs_like().equals("1"));
        }

    }

    @Override
    public void OnLike(int positon) {
        if (likeShortPushList != null && likeShortPushList.size() > 0) {
            WorksDiscoverData bean = likeShortPushList.get(positon);
            if (bean == null) {
                return;
            }
            String isLike = bean.getIs_like();
            // like_count is stored as a string, so it is converted to do arithmetic and then
            // turned back into a string by concatenation.
            int likeCount = Integer.parseInt(bean.getLike_count());
            String status = "0";
            // "0" means not liked, and any other value is treated as liked. For example, is_like
            // "0" with count "5" becomes "1" with "6" and sends status "1". Is_like "1" with count
            // "0" becomes "0", keeps the count at "0", and sends status "0".
            if ("0".equals(isLike)) {
                likeShortPushList.get(positon).setIs_like("1");
                likeShortPushList.get(positon).setLike_count(likeCount + 1 + "");
                status = "1";
            } else {
                likeShortPushList.get(positon).setIs_like("0");
                if (likeCount > 0) {
                    likeShortPushList.get(positon).setLike_count(likeCount - 1 + "");
                }
            }
            // The screen is updated before the request is sent, so the toggle shows at once.
            allLikeShortPushAdapter.notifyDataSetChanged();
            likeWorksArticle(status, bean.getId());
        }
    }
}
