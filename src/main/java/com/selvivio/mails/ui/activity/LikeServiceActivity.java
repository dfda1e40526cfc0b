/*
 * Lists the services the user liked near the current location, with pull-to-refresh. initView
 * reads the LikeListCount extra for the header, builds the adapter and calls searchOverAllCache.
 * That call posts the current longitude and latitude through notNetwork and, on success or
 * failure, then calls searchOverAll for the get request with the same parameters; pull-to-refresh
 * calls only searchOverAll. Both callbacks keep only entries with a non-empty service, refill
 * searchInfoList in place and notify the adapter.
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
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.selvivio.mails.R;
import com.selvivio.mails.application.MyApplication;
import com.selvivio.mails.base.BaseActivity;
import com.selvivio.mails.http.NetCore;
import com.selvivio.mails.http.model.callback.CallBack;
import com.selvivio.mails.http.model.request.BaseRequest;
import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.model.entity.LikeListCount;
import com.selvivio.mails.model.entity.LikeService;
import com.selvivio.mails.ui.adapter.LikeServiceAdapter;
import com.selvivio.mails.ui.view.IBtnTvLayoutHeaderView;
import com.selvivio.mails.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class LikeServiceActivity extends BaseActivity implements IBtnTvLayoutHeaderView.HeaderListener{


    @BindView(R.id.header_view)
    IBtnTvLayoutHeaderView headerView;

    @BindView(R.id.rlv_like_service)
    RecyclerView rlv_like_service;

    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.no_detail_layout)
    RelativeLayout no_detail_layout;



    private LikeServiceAdapter likeServiceAdapter;
    LikeListCount likeListCount;

    /**
     * Given to the adapter in initAdapter; callbacks clear and refill this instance rather than
     * replacing it.
     */
    private List<LikeService> searchInfoList = new ArrayList<>();

    public static void Launch(Activity activity, LikeListCount likeListCount){
        Intent intent = new Intent(activity, LikeServiceActivity.class);
        intent.putExtra("likeListCount",likeListCount);
        activity.startActivity(intent);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.act_like_service;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        headerView.setHeaderListener(this);

        likeListCount = (LikeListCount) getIntent().getSerializableExtra("likeListCount");
        String num;
        // A missing extra or an empty server_num both end up as "0" in the header.
        if(likeListCount != null){
            if(!TextUtils.isEmpty(likeListCount.getServer_num())) {
                num = likeListCount.getServer_num();
            }
            else{
                num = "0";
            }
            headerView.setRightTxt(num);

        }else{
            headerView.setRightTxt("0");
        }
        headerView.setRightVisible(View.GONE);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
               searchOverAll();
            }
        });

        initAdapter();
        // Called after initAdapter because the callbacks notify likeServiceAdapter; initData does
        // nothing in this screen.
        searchOverAllCache();
    }

    private void initAdapter(){
        likeServiceAdapter = new LikeServiceAdapter(R.layout.item_like_service,searchInfoList);
        rlv_like_service.setLayoutManager(new LinearLayoutManager(this));
        rlv_like_service.setAdapter(likeServiceAdapter);
    }

    public void searchOverAllCache() {
        BaseRequest request = new BaseRequest();
        // Coordinates are sent as strings through string concatenation, so a latitude of 0.0 is
        // sent as "0.0".
        request.addData("lng", MyApplication.getInstance().getLongitude()+"");
        request.addData("lat", MyApplication.getInstance().getLatitude()+"");
        NetCore.getInstance()
                .notNetwork("Like/like_server_list", request, new CallBack<LikeService>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(BaseResponse<LikeService> response) {
                        if (response.isSuccess()) {
                            List<LikeService> datas = response.getData();

                            // An empty first result shows the empty view but does not clear the
                            // list.
                            if(datas==null||datas.isEmpty()){
                                no_detail_layout.setVisibility(View.VISIBLE);
                                refreshLayout.finishRefresh(true);

                            }else {
                                no_detail_layout.setVisibility(View.GONE);
                                refreshLayout.finishRefresh(true);
                                List<LikeService> dataList = new ArrayList<>();

                                // Entries with an empty service are dropped, so 5 returned rows
                                // with 2 blank services show 3 items.
                                for (LikeService likeService : datas ){
                                    if(!TextUtils.isEmpty(likeService.getService())) {
                                        dataList.add(likeService);
                                    }
                                }
                                searchInfoList.clear();
                                searchInfoList.addAll(dataList);
                            }

                        }

                        // The adapter is notified even when the response is not a success.
                        likeServiceAdapter.notifyDataSetChanged();
                        // Closes any load-more at once and flags that there is no more data, since
                        // the list is not paged.
                        refreshLayout.finishLoadMore(0,true,true);
                        // Chained after every success callback, so a fresh get request always
                        // follows the first load.
                        searchOverAll();
                    }

                    @Override
                    public void onFailure(String msg) {
                        // A failed first load shows the empty view without checking the list and
                        // then still tries the get request.
                        no_detail_layout.setVisibility(View.VISIBLE);
                        searchOverAll();
                    }

                    @Override
                    public void onProgress(float progress) {

                    }

                }, LikeService.class,true);
    }

    public void searchOverAll() {
        BaseRequest request = new BaseRequest();
        request.addData("lng", MyApplication.getInstance().getLongitude()+"");
        request.addData("lat", MyApplication.getInstance().getLatitude()+"");
        NetCore.getInstance()
                .get("Like/like_server_list", request, new CallBack<LikeService>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(BaseResponse<LikeService> response) {
                        if (response.isSuccess()) {
                            List<LikeService> datas = response.getData();

                            // Unlike the first load, an empty result here clears the list as well.
                            if(datas==null||datas.isEmpty()){
                                searchInfoList.clear();
                                no_detail_layout.setVisibility(View.VISIBLE);
                                refreshLayout.finishRefresh(true);

                            }else {
                                no_detail_layout.setVisibility(View.GONE);
                                refreshLayout.finishRefresh(true);
                                List<LikeService> dataList = new ArrayList<>();

                                for (LikeService likeService : datas ){
                                    if(!TextUtils.isEmpty(likeService.getService())) {
                                        dataList.add(likeService);
                                    }
                                }
                                searchInfoList.clear();
                                searchInfoList.addAll(dataList);
                            }

                        } else {
                            ToastUtils.show(response.getMsg());
                            // A non-success response ends the refresh as failed and keeps the
                            // current items.
                            refreshLayout.finishRefresh(false);
                        }
                        likeServiceAdapter.notifyDataSetChanged();
                        refreshLayout.finishLoadMore(0,true,true);
                    }

                    // The refresh indicator is finished as failed on failure.
                    @Override
                    public void onFailure(String msg) {
                        // Previously loaded items stay visible, so the empty view appears only
                        // when nothing was ever loaded.
                        if (searchInfoList.isEmpty()) {
                            no_detail_layout.setVisibility(View.VISIBLE);
                        }
                        refreshLayout.finishRefresh(false);
                        ToastUtils.show(msg);
                    }

                    @Override
                    public void onProgress(float progress) {

                    }

                }, LikeService.class,true);
    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    @Override
    public void onRightClick(View view) {
        //跳转到排行页面
        RankingActivity.Launch(this, 3, likeListCount);
    }
}
