/*
 * Shows a paged list of service search results for a keyword and type stored in the fragment's
 * arguments, driven by the refresh and load-more gestures of a SmartRefreshLayout. A refresh
 * resets paging and calls searchOverAll, which empties the list and requests page 1 from
 * "Search/index". Load-more advances the page and calls searchOverAllLoadMore, which appends to
 * the list instead. Both requests send the keyword, type, the application's longitude and
 * latitude, page and a page size of 20. Both keep only entries whose service text is non-empty,
 * and both set noMoreLoad when a page returns fewer than 20 items.
 */
package com.selvivio.mails.ui.fragment.search;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.selvivio.mails.application.MyApplication;
import com.selvivio.mails.base.BaseFragment;
import com.selvivio.mails.http.NetCore;
import com.selvivio.mails.http.model.callback.CallBack;
import com.selvivio.mails.http.model.request.BaseRequest;
import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.model.entity.SearchInfo;
import com.selvivio.mails.model.entity.SearchService;
import com.selvivio.mails.ui.adapter.OverAllSearchAdapter;
import com.selvivio.mails.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class OverAllServiceFragment extends BaseFragment {

    /**
     * Sent as the "type" parameter; 2 is both its starting value and the default read back when
     * the arguments hold no index.
     */
    private int mIndex = 2;

    private static final String BUNDLE_KEY_INDEX = "bundle_key_index";

    private static final String BUNDLE_KEY_KEYWORD = "bundle_key_word";

    /**
     * Both search methods read these arguments back on every call and return without sending a
     * request while none are set, so this must run before a search; calling it again replaces the
     * earlier bundle.
     */
    public void setBundleKeyWord(int index, String word) {

        Bundle bundle = new Bundle();

        bundle.putInt(BUNDLE_KEY_INDEX, index);

        bundle.putString(BUNDLE_KEY_KEYWORD, word);

        setArguments(bundle);
    }

    @BindView(R.id.rlv_nearby_service)
    RecyclerView rlv_nearby_service;

    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.no_detail_layout)
    RelativeLayout no_detail_layout;

    @BindView(R.id.no_detail_txt)
    TextView no_detail_txt;

    private OverAllSearchAdapter overAllSearchAdapter;

    /**
     * This list is cleared and appended in place and never reassigned, so it stays the same list
     * that was passed to the adapter's constructor.
     */
    private List<SearchService> searchInfoList = new ArrayList<>();

    /**
     * Set once a page comes back short, or on load-more empty, and passed to finishLoadMore as the
     * no-more-data flag; only mRefresh sets it back to false.
     */
    private boolean noMoreLoad = false;

    private int mCurrentPage = 1;//刷新每次都强制加载第一页

    /**
     * Sent as "num"; a returned page smaller than this marks the end, e.g. 13 items on page 3 sets
     * noMoreLoad.
     */
    private int mCurrentRow = 20;

    private String keyWord;
    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fmt_overall_service;
    }

    /**
     * Creates the adapter after wiring the gestures; both search methods call notifyDataSetChanged
     * on it, so it must exist before any search runs.
     */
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

        initAdaper();
    }

    /**
     * Clearing the end flag here lets a list that had reached its end be paged again after a
     * refresh.
     */
    private void mRefresh() {

        mCurrentPage = 1;

        noMoreLoad = false;

        searchOverAll();
    }

    /**
     * The page is incremented before the request, so on page 3 the request asks for page 3; a
     * failed request moves it back.
     */
    private void mLoadMore() {

        mCurrentPage++;

        searchOverAllLoadMore();

    }

    private void initAdaper() {

        overAllSearchAdapter = new OverAllSearchAdapter(R.layout.item_nearby_service, searchInfoList);

        rlv_nearby_service.setLayoutManager(new LinearLayoutManager(getContext()));

        rlv_nearby_service.setAdapter(overAllSearchAdapter);

    }

    /**
     * Public entry for a fresh search. The list is emptied and the adapter notified before the
     * request goes out, so old results disappear at once rather than when the reply arrives.
     */
    public void searchOverAll() {

        if (getArguments() == null) {

            return;
        }

        searchInfoList.clear();

        overAllSearchAdapter.notifyDataSetChanged();

        // Forced to 1 even when called directly rather than through mRefresh, so the page-1
        // branches in the success handler apply to this reply.
        mCurrentPage = 1;

        mIndex = getArguments().getInt(BUNDLE_KEY_INDEX, 2);

        keyWord = getArguments().getString(BUNDLE_KEY_KEYWORD);

        BaseRequest baseRequest = new BaseRequest();

        baseRequest.addData("keywords", keyWord);

        baseRequest.addData("type", mIndex);

        baseRequest.addData("lng", "" + MyApplication.getInstance().getLongitude());

        baseRequest.addData("lat", "" + MyApplication.getInstance().getLatitude());

        baseRequest.addData("page", mCurrentPage);

        baseRequest.addData("num", mCurrentRow);

        NetCore.getInstance().post("Search/index", baseRequest, new CallBack<SearchInfo>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<SearchInfo> response) {

                // A false isSuccess is a rejection from the server, handled in the else branch
                // with the response message. A true one may still carry no services.
                if (response.isSuccess()) {

                    SearchInfo searchInfo = response.getSimpleData();

                    // A null or empty service list counts as no results and switches to the
                    // placeholder instead of the list.
                    if (searchInfo.getOverall_service() != null && !searchInfo.getOverall_service().isEmpty()) {

                        no_detail_layout.setVisibility(View.GONE);

                        // On page 1 the list is cleared again before appending, so nothing from an
                        // earlier reply is kept; this is also where a successful refresh ends its
                        // animation.
                        if (mCurrentPage == 1) {

                            searchInfoList.clear();

                            refreshLayout.finishRefresh(true);
                        }

                        // The end test counts the page before blank entries are filtered out, so a
                        // full page of 20 that contains some blank services still allows another
                        // load.
                        if (searchInfo.getOverall_service().size() < mCurrentRow) {

                            noMoreLoad = true;
                        }

                        List<SearchService> searchInfos = searchInfo.getOverall_service();
                        List<SearchService> searchInfoNew = new ArrayList<>();

                        //去除service为空的数据
                        for (SearchService searchInfo1 : searchInfos) {

                            if (!TextUtils.isEmpty(searchInfo1.getService())) {

                                searchInfoNew.add(searchInfo1);
                            }
                        }

                        searchInfoList.addAll(searchInfoNew);

                    } else {

                        // The list is not cleared here, because this method already emptied it
                        // before sending.
                        no_detail_layout.setVisibility(View.VISIBLE);

                        // A null or empty keyword selects the no-nearby-services text; otherwise
                        // the text quotes the keyword in double quotes.
                        if (TextUtils.isEmpty(keyWord)) {

                            no_detail_txt.setText("您的附近还没有服务");

                        } else {

                            no_detail_txt.setText("没有搜索到" + '"' + keyWord + '"' + "相关的内容");
                        }

                        refreshLayout.finishRefresh(true);
                    }

                } else {
                    // mCurrentPage was set to 1 before sending, so this clear runs unless a
                    // load-more has changed the page in the meantime.
                    if (mCurrentPage == 1) {

                        searchInfoList.clear();

                        refreshLayout.finishRefresh(true);
                    }

                    no_detail_layout.setVisibility(View.VISIBLE);

                    no_detail_txt.setText("没有搜索到" + '"' + keyWord + '"' + "相关的内容");

                    ToastUtils.show(response.getMsg());
                }

                // Runs after every server reply, including rejections, so the adapter sees each
                // clear and append.
                overAllSearchAdapter.notifyDataSetChanged();

                // Ends a pending load-more at once as successful, passing noMoreLoad so the layout
                // shows its end-of-data state once the flag is set.
                refreshLayout.finishLoadMore(0, true, noMoreLoad);
            }

            @Override
            public void onProgress(float rate) {

            }

            // Transport failure shows the placeholder and ends the refresh and load-more
            // animations.
            @Override
            public void onFailure(String msg) {
                no_detail_layout.setVisibility(View.VISIBLE);
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                ToastUtils.show(msg);
            }
        }, SearchInfo.class);
    }

    /**
     * Requests mCurrentPage as already advanced by mLoadMore and appends the result; unlike
     * searchOverAll, it neither resets the page nor empties the list before sending.
     */
    public void searchOverAllLoadMore() {

        if (getArguments() == null) {

            return;
        }

        mIndex = getArguments().getInt(BUNDLE_KEY_INDEX, 2);

        keyWord = getArguments().getString(BUNDLE_KEY_KEYWORD);

        BaseRequest baseRequest = new BaseRequest();

        baseRequest.addData("keywords", keyWord);

        baseRequest.addData("type", mIndex);

        baseRequest.addData("lng", "" + MyApplication.getInstance().getLongitude());

        baseRequest.addData("lat", "" + MyApplication.getInstance().getLatitude());

        baseRequest.addData("page", mCurrentPage);

        baseRequest.addData("num", mCurrentRow);

        NetCore.getInstance().post("Search/index", baseRequest, new CallBack<SearchInfo>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<SearchInfo> response) {

                if (response.isSuccess()) {

                    SearchInfo searchInfo = response.getSimpleData();

                    if (searchInfo.getOverall_service() != null && !searchInfo.getOverall_service().isEmpty()) {

                        no_detail_layout.setVisibility(View.GONE);

                        if (mCurrentPage == 1) {

                            searchInfoList.clear();

                            refreshLayout.finishRefresh(true);
                        }

                        // This uses the same end test as the first-page path and also counts
                        // before filtering.
                        if (searchInfo.getOverall_service().size() < mCurrentRow) {

                            noMoreLoad = true;
                        }

                        List<SearchService> searchInfos = searchInfo.getOverall_service();

                        List<SearchService> searchInfoNew = new ArrayList<>();

                        //去除service为空的数据
                        for (SearchService searchInfo1 : searchInfos) {

                            if (!TextUtils.isEmpty(searchInfo1.getService())) {

                                searchInfoNew.add(searchInfo1);
                            }
                        }

                        searchInfoList.addAll(searchInfoNew);

                    } else {

                        // An empty page on load-more ends paging. The placeholder appears only
                        // when nothing has been loaded at all, so earlier pages stay visible.
                        noMoreLoad = true;

                        if (searchInfoList.isEmpty()) {

                            no_detail_layout.setVisibility(View.VISIBLE);

                            if (TextUtils.isEmpty(keyWord)) {

                                no_detail_txt.setText("您的附近还没有服务");

                            } else {

                                no_detail_txt.setText("没有搜索到" + '"' + keyWord + '"' + "相关的内容");
                            }
                        }

                        refreshLayout.finishRefresh(true);
                    }

                } else {
                    if (mCurrentPage == 1) {

                        searchInfoList.clear();

                        refreshLayout.finishRefresh(true);
                    }

                    no_detail_layout.setVisibility(View.VISIBLE);

                    no_detail_txt.setText("没有搜索到" + '"' + keyWord + '"' + "相关的内容");

                    ToastUtils.show(response.getMsg());
                }

                overAllSearchAdapter.notifyDataSetChanged();

                refreshLayout.finishLoadMore(0, true, noMoreLoad);
            }

            @Override
            public void onProgress(float rate) {

            }

            @Override
            public void onFailure(String msg) {
                no_detail_layout.setVisibility(View.VISIBLE);
                // Undoes the increment from mLoadMore so the next load-more asks for the same page
                // again, e.g. a failed request for page 4 leaves mCurrentPage at 3.
                mCurrentPage--;
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                ToastUtils.show(msg);
            }
        }, SearchInfo.class);
    }
}
