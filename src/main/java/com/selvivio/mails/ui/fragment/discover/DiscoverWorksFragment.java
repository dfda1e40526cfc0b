/*
 * Lists works that match an optional keyword in a paged pull-to-refresh list, opens the matching
 * article, video or picture screen on tap, and toggles likes. initView wires the adapter and
 * refresh listeners and loads page 1 at once. Refresh and searchForKeyWord reset paging, and
 * load-more advances it. The getLikeWorks callback replaces or appends to likeShortPushList, the
 * list the adapter shows. Likes are applied to the row locally before the new status is posted.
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
import com.selvivio.mails.ui.activity.MyWorksArticleActivity;
import com.selvivio.mails.ui.activity.MyWorksPicActivity;
import com.selvivio.mails.ui.activity.MyWorksVideoActivity;
import com.selvivio.mails.ui.adapter.WorksDiscoverAdapter;
import com.selvivio.mails.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class DiscoverWorksFragment extends BaseFragment implements WorksDiscoverAdapter.OnItemViewClickListener, WorksDiscoverAdapter.OnHeaderClickListener, WorksDiscoverAdapter.OnLikeListener {
    WorksDiscoverAdapter allLikeWorksAdapter;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_empty)
    TextView tv_empty;

    /**
     * Shared by reference with allLikeWorksAdapter; it is changed in place and followed by
     * notifyDataSetChanged.
     */
    private List<WorksDiscoverData> likeShortPushList = new ArrayList<>();
    private boolean noMoreLoad = false;
    private int mCurrentPage = 1;
    private int mCurrentRow = 20;
    /**
     * Starts as "" so the first load sends no keywords parameter.
     */
    private String keyWord = "";


    /**
     * Stores the query and reloads from page 1; an empty keyword requests unfiltered works.
     */
    public void searchForKeyWord(String keyWord) {
        this.keyWord = keyWord;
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

        allLikeWorksAdapter = new WorksDiscoverAdapter(getActivity(), R.layout.item_discover_works, likeShortPushList);

        recycler_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycler_view.setAdapter(allLikeWorksAdapter);
        allLikeWorksAdapter.setOnItemViewClickListener(this);
        allLikeWorksAdapter.setOnHeaderClickListener(this);
        allLikeWorksAdapter.setOnLikeListener(this);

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

        // Loads the first page as soon as the views are wired, so the list fills without a pull.
        mRefresh();
    }

    /**
     * Resets the end-of-list flag along with the page, so a new query can load more again.
     */
    private void mRefresh() {
        mCurrentPage = 1;
        noMoreLoad = false;
        getLikeWorks();
    }

    private void mLoadMore() {
        mCurrentPage++;
        getLikeWorks();
    }

    /**
     * Posts num (page size), page and, when set, keywords to Search/workList. These parameter
     * names differ from the user search, which uses size and keyword.
     */
    private void getLikeWorks() {
        BaseRequest request = new BaseRequest();
        request.addData("num", mCurrentRow);
        request.addData("page", mCurrentPage);
        if (!TextUtils.isEmpty(keyWord)) {
            request.addData("keywords", keyWord);
        }
        NetCore.getInstance().post("Search/workList", request,
                new CallBack<ShortPushInfoDiscover>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(BaseResponse<ShortPushInfoDiscover> response) {
                        if (response.isSuccess()) {
                            // A null or empty first page shows the empty text and hides the list;
                            // an empty later page leaves both the rows and noMoreLoad unchanged.
                            if (response.getSimpleData().getRows() == null || response.getSimpleData().getRows().isEmpty()) {
                                if (mCurrentPage == 1) {
                                    tv_empty.setVisibility(View.VISIBLE);
                                    refreshLayout.setVisibility(View.GONE);
                                }
                            } else {
                                tv_empty.setVisibility(View.GONE);
                                refreshLayout.setVisibility(View.VISIBLE);

                                if (mCurrentPage == 1) {
                                    likeShortPushList.clear();
                                    // Refresh is finished here on a non-empty first page; other
                                    // outcomes finish it below.
                                    refreshLayout.finishRefresh(true);
                                }

                                // A short page is the last one: with num 20, a response of 7 rows
                                // sets noMoreLoad.
                                if (response.getSimpleData().getRows().size() < mCurrentRow) {
                                    noMoreLoad = true;
                                }
                                // Because page 1 cleared the list just above, the first page
                                // replaces the old rows and later pages append.
                                likeShortPushList.addAll(response.getSimpleData().getRows());
                            }
                        } else {
                            ToastUtils.show(response.getMsg());
                        }

                        allLikeWorksAdapter.notifyDataSetChanged();
                        // Passing noMoreLoad as the third argument turns off further load-more
                        // once the last page has been seen.
                        refreshLayout.finishLoadMore(0, true, noMoreLoad);
                        refreshLayout.finishRefresh(true);
                    }

                    @Override
                    public void onFailure(String msg) {
                        ToastUtils.show(msg);
                        // Rolls back the page counter after a failed load-more so the next attempt
                        // asks for the same page. For example, if page 3 fails, mCurrentPage
                        // returns to 2 and the next load-more requests 3 again.
                        if (mCurrentPage > 1) {
                            mCurrentPage--;
                        }
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                    }

                    @Override
                    public void onProgress(float progress) {

                    }
                }, ShortPushInfoDiscover.class);
    }

    /**
     * Posts the like status ("1" like, "0" unlike) for a work id. OnLike has already updated the
     * row, so this only reports errors. The loading overlay is hidden on both the success and
     * failure paths.
     */
    private void likeWorksArticle(String status, String id) {
        showLoading();
        BaseRequest request = new BaseRequest();
        request.addData("id", id);
        request.addData("status", status);
        NetCore.getInstance().post("User/likeWorkStatus", request,
                new CallBack<BaseResult>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(BaseResponse<BaseResult> response) {

                        if (!response.isSuccess()) {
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
                }, BaseResult.class);
    }

    @Override
    public void onHeaderClick(int position) {

    }

    /**
     * Maps the row's type to a launch code: "1" goes to 0 (article), "2" to 2 (video) and "3" to 1
     * (pictures). Any other type leaves -1 and opens nothing, and a position past the end of the
     * list is ignored.
     */
    @Override
    public void onItemViewClick(int position) {
        if (likeShortPushList != null && position < likeShortPushList.size()) {
            int type = -1;
            switch (likeShortPushList.get(position).getType()) {
                case "1":// 1,文章
                    type = 0;
                    break;
                case "2":// 2,视频
                    type = 2;

                    break;
                case "3":// 3,图片
                    type = 1;

                    break;
            }
            switch (type) {
                case 0://文章
                    MyWorksArticleActivity.Launch(getActivity(), likeShortPushList.get(position).getId(), likeShortPushList.get(position).getName(), false, true);
                    break;
                case 1://图文
                    MyWorksPicActivity.Launch(getActivity(), likeShortPushList.get(position).getId(), likeShortPushList.get(position).getName(), false, true);
                    break;
                case 2://视频
                    MyWorksVideoActivity.Launch(getActivity(), likeShortPushList.get(position).getId(), likeShortPushList.get(position).getName(), false, true);
                    break;
            }
        }
    }

    /**
     * Flips is_like on the row, adjusts like_count and then posts the new status. For example,
     * is_like "0" with a count of "5" becomes "1" and "6" and posts "1". Any value other than "0"
     * counts as liked, so is_like "1" with a count of "0" becomes "0" and the count stays at 0.
     */
    @Override
    public void OnLike(int position) {
        if (likeShortPushList != null && likeShortPushList.size() > 0) {
            WorksDiscoverData shortPushInfo = likeShortPushList.get(position);
            if (shortPushInfo == null) return;
            String isLike = shortPushInfo.getIs_like();
            int likeCount = Integer.parseInt(shortPushInfo.getLike_count());
            String isLikeAction = "";
            if ("0".equals(isLike)) {
                likeShortPushList.get(position).setIs_like("1");
                likeShortPushList.get(position).setLike_count(likeCount + 1 + "");
                isLikeAction = "1";
            } else {
                likeShortPushList.get(position).setIs_like("0");
                isLikeAction = "0";
                if (likeCount > 0) {
                    likeShortPushList.get(position).setLike_count(likeCount - 1 + "");
                }
            }
            // The list is redrawn before the request is sent, so the new like state shows without
            // waiting for the server.
            allLikeWorksAdapter.notifyDataSetChanged();
            likeWorksArticle(isLikeAction, shortPushInfo.getId());
        }
    }
}
