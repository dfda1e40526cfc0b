/*
 * Shows the services a friend has liked as a paged list of 20 rows per request, fetched from
 * user_space/likeServerList with the friend's id, the page number and the device longitude and
 * latitude. Opening the screen first issues the NetCore notNetwork request. Its success and
 * failure callbacks both then issue the get request for the same page, so the list is filled twice
 * in a row. Pull-to-refresh and load-more only change page and noMoreLoad and then call the get
 * request. Both callbacks write into searchInfoList, which the adapter displays directly, and both
 * drop rows whose service text is empty.
 */
package com.selvivio.mails.ui.friendspace;

import android.app.Activity;
import android.content.Intent;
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
import com.selvivio.mails.base.BaseActivity;
import com.selvivio.mails.http.NetCore;
import com.selvivio.mails.http.model.callback.CallBack;
import com.selvivio.mails.http.model.request.BaseRequest;
import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.model.entity.FriendSpaceLikeServiceListBean;
import com.selvivio.mails.model.entity.LikeService;
import com.selvivio.mails.ui.adapter.LikeServiceAdapter;
import com.selvivio.mails.ui.view.IBtnTvLayoutHeaderView;
import com.selvivio.mails.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the header listener so the header's left button closes the screen; the right button is
 * hidden in initView and its handler does nothing.
 */
public class FriendLikeServiceActivity extends BaseActivity implements IBtnTvLayoutHeaderView.HeaderListener {
    /**
     * Backing list shared with the adapter by reference; callbacks change it in place and then
     * call notifyDataSetChanged, so it must not be replaced with a new list object.
     */
    private List<LikeService> searchInfoList = new ArrayList<>();
    private LikeServiceAdapter likeServiceAdapter;
    @BindView(R.id.rlv_like_service)
    RecyclerView rlv_like_service;
    @BindView(R.id.header_view)
    IBtnTvLayoutHeaderView headerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.no_detail_layout)
    RelativeLayout no_detail_layout;
    @BindView(R.id.no_detail_txt)
    TextView no_detail_txt;
    /**
     * Read from the launching intent in initView and sent as uId on every request; it stays null
     * when the screen is started without the extra.
     */
    String friendId;

    @Override
    protected int getLayoutId() {
        return R.layout.act_like_service;
    }

    /**
     * Starts this screen with the friend id under the "friendId" extra, the same key initView
     * reads back.
     */
    public static void Launch(Activity activity, String friendId) {
        Intent intent = new Intent(activity, FriendLikeServiceActivity.class);
        intent.putExtra("friendId", friendId);
        activity.startActivity(intent);
    }

    /**
     * One-based page index sent with every request; the callbacks rely on it, since only page 1
     * clears the list or shows the empty state.
     */
    int page = 1;
    /**
     * Set when a later page comes back empty, and reset by pull-to-refresh; the cache and network
     * callbacks pass it on when finishing load-more.
     */
    boolean noMoreLoad = false;

    @Override
    protected void initView() {
        headerView.setHeaderListener(this);
        friendId = getIntent().getStringExtra("friendId");

        headerView.setRightVisible(View.GONE);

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

        // The adapter has to exist before the first request, because each success callback ends
        // with notifyDataSetChanged on it.
        initAdapter();
        searchOverAllCache();
    }

    /**
     * Pull-to-refresh restarts at page 1 and clears the end-of-data flag; the list itself is
     * cleared only when a non-empty page 1 comes back, so a failed refresh keeps the old rows.
     */
    private void mRefresh() {
        page = 1;//下拉刷新为第一页
        noMoreLoad = false;
        searchOverAll();
    }

    private void mLoadMore() {
        // Load-more moves the page forward before the request goes out; a failed request moves it
        // back.
        page = page + 1;//加载更多时
        searchOverAll();
    }

    @Override
    protected void initData() {
    }

    /**
     * The adapter receives searchInfoList itself, so later additions and clears appear after
     * notifyDataSetChanged without handing it a new list.
     */
    private void initAdapter() {
        likeServiceAdapter = new LikeServiceAdapter(R.layout.item_like_service, searchInfoList);
        rlv_like_service.setLayoutManager(new LinearLayoutManager(this));
        rlv_like_service.setAdapter(likeServiceAdapter);
    }

    @Override
    public void onRightClick(View view) {

    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    /**
     * Requests the current page through NetCore.notNetwork with the same parameters as
     * searchOverAll, then hands over to searchOverAll from both success and failure, so the get
     * request follows even when this one finds nothing.
     */
    public void searchOverAllCache() {
        BaseRequest request = new BaseRequest();
        request.addData("uId", friendId);
        request.addData("page", page);
        request.addData("size", 20);
        // Coordinates are sent as strings by concatenating them with an empty string.
        request.addData("lng", "" + MyApplication.getInstance().getLongitude());
        request.addData("lat", "" + MyApplication.getInstance().getLatitude());
        NetCore.getInstance().notNetwork("user_space/likeServerList", request,
                new CallBack<FriendSpaceLikeServiceListBean>() {
                    @Override
                    public void onSuccess(BaseResponse<FriendSpaceLikeServiceListBean> response) {
                        if (response.isSuccess()) {
                            List<LikeService> likeServices = response.getSimpleData().getRows();
                            // A null rows list is treated the same as an empty one.
                            if (likeServices == null || likeServices.isEmpty()) {
                                // With an empty page 1, the refresh layout is hidden and the
                                // empty-state text is shown; a later non-empty network page makes
                                // it visible again.
                                if (page == 1) {
                                    refreshLayout.setVisibility(View.GONE);
                                    no_detail_layout.setVisibility(View.VISIBLE);
                                    no_detail_txt.setText("暂无内容");
                                } else {
                                    noMoreLoad = true;
                                }
                            } else {
                                // Only page 1 clears the list before appending, so the get request
                                // that follows replaces these rows rather than adding them a
                                // second time.
                                if (page == 1) {
                                    searchInfoList.clear();
                                    refreshLayout.finishRefresh(true);
                                }
                                no_detail_layout.setVisibility(View.GONE);
                                refreshLayout.finishRefresh(true);
                                // Rows whose service text is null or empty are dropped; for
                                // example, 20 returned rows with 3 empty services add 17 to the
                                // list.
                                List<LikeService> tmpSearchInfoList = new ArrayList<LikeService>();
                                for (LikeService likeService : likeServices) {
                                    if (!TextUtils.isEmpty(likeService.getService())) {
                                        tmpSearchInfoList.add(likeService);
                                    }
                                }
                                searchInfoList.addAll(tmpSearchInfoList);
                            }
                        }
                        // Runs even when isSuccess is false, so the list is redrawn and the footer
                        // finished in every success callback.
                        likeServiceAdapter.notifyDataSetChanged();
                        // Ends the load-more footer with no delay as a success and passes
                        // noMoreLoad as the no-more-data flag, which turns true only after an
                        // empty page beyond the first.
                        refreshLayout.finishLoadMore(0, true, noMoreLoad);
                        // Hands over to the get request after the list has been updated, so its
                        // results are applied on top of these rows.
                        searchOverAll();
                    }

                    @Override
                    public void onFailure(String msg) {
                        // A failed notNetwork call shows the empty-state layout but still
                        // continues to the get request, whose non-empty result hides it again.
                        no_detail_layout.setVisibility(View.VISIBLE);
                        searchOverAll();
                    }

                    @Override
                    public void onProgress(float progress) {

                    }

                    @Override
                    public void onStart() {
                    }
                }, FriendSpaceLikeServiceListBean.class, true);
    }

    /**
     * Fetches the current page with NetCore.get and applies it like searchOverAllCache. It also
     * makes the refresh layout visible again, reports server errors by toast, and moves the page
     * back on a failed call.
     */
    public void searchOverAll() {
        BaseRequest request = new BaseRequest();
        request.addData("uId", friendId);
        request.addData("page", page);
        request.addData("size", 20);
        request.addData("lng", "" + MyApplication.getInstance().getLongitude());
        request.addData("lat", "" + MyApplication.getInstance().getLatitude());

        NetCore.getInstance().get("user_space/likeServerList", request,
                new CallBack<FriendSpaceLikeServiceListBean>() {
                    @Override
                    public void onSuccess(BaseResponse<FriendSpaceLikeServiceListBean> response) {
                        if (response.isSuccess()) {
                            List<LikeService> likeServices = response.getSimpleData().getRows();
                            if (likeServices == null || likeServices.isEmpty()) {
                                if (page == 1) {
                                    refreshLayout.setVisibility(View.GONE);
                                    no_detail_layout.setVisibility(View.VISIBLE);
                                    no_detail_txt.setText("暂无内容");
                                } else {
                                    noMoreLoad = true;
                                }
                            } else {
                                if (page == 1) {
                                    searchInfoList.clear();
                                    refreshLayout.finishRefresh(true);
                                }
                                no_detail_layout.setVisibility(View.GONE);
                                // Restores the refresh layout in case an earlier empty page 1 hid
                                // it.
                                refreshLayout.setVisibility(View.VISIBLE);
                                refreshLayout.finishRefresh(true);
                                List<LikeService> tmpSearchInfoList = new ArrayList<LikeService>();
                                for (LikeService likeService : likeServices) {
                                    if (!TextUtils.isEmpty(likeService.getService())) {
                                        tmpSearchInfoList.add(likeService);
                                    }
                                }
                                searchInfoList.addAll(tmpSearchInfoList);
                            }
                        } else {
                            // A reply that arrives but is not marked successful ends the refresh
                            // as failed and shows the server's message; the list and page are left
                            // as they were.
                            refreshLayout.finishRefresh(false);
                            ToastUtils.show(response.getMsg());
                        }
                        likeServiceAdapter.notifyDataSetChanged();
                        refreshLayout.finishLoadMore(0, true, noMoreLoad);
                    }

                    @Override
                    public void onFailure(String msg) {
                        // On a network failure, the spinners are ended and the empty-state layout
                        // is shown only when the list is empty; a load-more page is moved back.
                        if (page > 1) {
                            // A retry then asks for the same page: a failed load of page 3 sets
                            // page back to 2, and the next load-more asks for 3 again.
                            page = page - 1;
                        }
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                        if (searchInfoList.isEmpty()) {
                            no_detail_layout.setVisibility(View.VISIBLE);
                        }
                        ToastUtils.show(msg);
                    }

                    @Override
                    public void onProgress(float progress) {

                    }

                    @Override
                    public void onStart() {
                    }
                }, FriendSpaceLikeServiceListBean.class, true);
    }
}
