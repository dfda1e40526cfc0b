/*
 * Pages through the users who liked a given service, with pull-to-refresh and load-more. The
 * launcher passes a userId that every request sends as sid, along with the page and size. mRefresh
 * resets to page 1 and clears the end flag, mLoadMore advances the page, and both go through
 * getLiveServiceUser. Its callback clears searchInfoList only for page 1, appends rows with a
 * non-empty nickname and passes noMoreLoad to the refresh layout, so load-more stops at the last
 * page.
 */
package com.selvivio.mails.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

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
import com.selvivio.mails.model.entity.LikeServiceUser;
import com.selvivio.mails.ui.adapter.LikeServiceUserAdapter;
import com.selvivio.mails.ui.view.IBtnTvLayoutHeaderView;
import com.selvivio.mails.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class LikeServiceUserActivity extends BaseActivity implements IBtnTvLayoutHeaderView.HeaderListener{

    @BindView(R.id.header_view)
    IBtnTvLayoutHeaderView headerView;

    @BindView(R.id.rlv_like_service)
    RecyclerView rlv_like_service;

    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.no_detail_layout)
    RelativeLayout no_detail_layout;

    private LikeServiceUserAdapter likeServiceUserAdapter;

    /**
     * Set once a short or empty page arrives; only mRefresh resets it.
     */
    private boolean noMoreLoad = false;
    /**
     * Pages are numbered from 1, and page 1 is the one that replaces the list.
     */
    private int mCurrentPage = 1;
    /**
     * Sent as the page size and compared with the number of returned rows to detect the last page.
     */
    private int mCurrentRow = 20;


    private List<LikeServiceUser.LikeServiceUserInfo> searchInfoList = new ArrayList<>();

    String userId;

    public static void Launch(Activity activity,String  userId){
        Intent intent = new Intent(activity, LikeServiceUserActivity.class);
        intent.putExtra("userId",userId);
        activity.startActivity(intent);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.act_like_service_user;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        headerView.setHeaderListener(this);

        userId = getIntent().getStringExtra("userId");

        headerView.setRightVisible(View.GONE);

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
        // The first load runs at the end of initView, once the adapter and both listeners exist.
        mRefresh();
    }
    private void mRefresh(){
        mCurrentPage = 1;
        noMoreLoad = false;
        getLiveServiceUser();

    }
    private void mLoadMore(){
        // The page is advanced before the request and rolled back on a network failure, so a
        // failed page is requested again on the next load-more.
        ++mCurrentPage;
        getLiveServiceUser();
    }

    private void initAdapter(){
        likeServiceUserAdapter = new LikeServiceUserAdapter(R.layout.adapter_like_service_user,searchInfoList);
        rlv_like_service.setLayoutManager(new LinearLayoutManager(this));
        rlv_like_service.setAdapter(likeServiceUserAdapter);
    }

    public void getLiveServiceUser() {
        BaseRequest request = new BaseRequest();
        request.addData("size", mCurrentRow);
        request.addData("page", mCurrentPage);
        // The id taken from the launching intent; it may be null if the launcher passed none.
        request.addData("sid", userId);
        NetCore.getInstance()
                .get("Like/server_like_user_list", request, new CallBack<LikeServiceUser>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(BaseResponse<LikeServiceUser> response) {
                        if (response.isSuccess()) {
                            // A response with no data ends the refresh as failed and leaves the
                            // list unchanged.
                            if(response.getData() != null){
                                List<LikeServiceUser.LikeServiceUserInfo> datas = response.getSimpleData().getRows();

                                // An empty page marks the end; only an empty first page clears the
                                // list and shows the empty view.
                                if(datas==null||datas.isEmpty()){
                                    noMoreLoad = true;
                                    if(mCurrentPage == 1){
                                        searchInfoList.clear();
                                        no_detail_layout.setVisibility(View.VISIBLE);
                                    }
                                    refreshLayout.finishRefresh(true);

                                }else{
                                    no_detail_layout.setVisibility(View.GONE);
                                    // Only page 1 clears the list and ends the refresh animation;
                                    // later pages just append.
                                    if(mCurrentPage == 1){
                                        searchInfoList.clear();
                                        refreshLayout.finishRefresh(true);
                                    }
                                    // With a size of 20, a full page of 20 rows keeps load-more on
                                    // and 13 rows ends it. The count is taken before the nickname
                                    // filter, so 20 rows with 2 blank nicknames add 18 items and
                                    // still allow another page.
                                    if(datas.size() < mCurrentRow){
                                        noMoreLoad = true;
                                    }
                                    List<LikeServiceUser.LikeServiceUserInfo> dataList = new ArrayList<>();

                                    for (LikeServiceUser.LikeServiceUserInfo likeService : datas ){
                                        if(!TextUtils.isEmpty(likeService.getNickname())) {
                                            dataList.add(likeService);
                                        }
                                    }
                                    searchInfoList.addAll(dataList);

                                }

                            } else {
                                refreshLayout.finishRefresh(false);
                            }
                        } else {
                            ToastUtils.show(response.getMsg());
                            refreshLayout.finishRefresh(false);
                        }
                        likeServiceUserAdapter.notifyDataSetChanged();
                        // Ends load-more with no delay and passes the end flag, which disables
                        // further load-more once set.
                        refreshLayout.finishLoadMore(0,true,noMoreLoad);
                    }

                    // On failure both indicators are finished and an advanced page is rolled back.
                    @Override
                    public void onFailure(String msg) {
                        ToastUtils.show(msg);
                        // Page 1 is never decremented, so a failed refresh keeps the page at 1.
                        if(mCurrentPage > 1){
                            --mCurrentPage;
                        }
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                    }

                    @Override
                    public void onProgress(float progress) {

                    }

                }, LikeServiceUser.class);
    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    /**
     * Left empty; initView hides the right header button on this screen.
     */
    @Override
    public void onRightClick(View view) {

    }
}
