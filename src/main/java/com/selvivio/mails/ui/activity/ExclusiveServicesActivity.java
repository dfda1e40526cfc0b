/*
 * Shows a pull-to-refresh list of services fetched from the Like/service endpoint, with a no-data
 * layout when the response data is empty. getLikeService runs from initData, on each
 * pull-to-refresh, and when a result with request code 1 returns; it fills serviceInfos, the list
 * given to the adapter. Row clicks open ServicesListActivity and header clicks open
 * OtherPersonalActivity, each keyed by the fb_uid of the item at the clicked position. The
 * header's left button closes the screen.
 */
package com.selvivio.mails.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.selvivio.mails.R;
import com.selvivio.mails.base.BaseActivity;
import com.selvivio.mails.http.NetCore;
import com.selvivio.mails.http.model.callback.CallBack;
import com.selvivio.mails.http.model.request.BaseRequest;
import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.model.entity.ServiceData;
import com.selvivio.mails.ui.adapter.ExclusiveServiceAdapter;
import com.selvivio.mails.ui.view.header.IBtnTvIBtnHeaderView;
import com.selvivio.mails.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ExclusiveServicesActivity extends BaseActivity implements IBtnTvIBtnHeaderView.HeaderListener,
        ExclusiveServiceAdapter.OnItemViewClickListener, ExclusiveServiceAdapter.OnHeaderClickListener {

    public static void Launch(Activity activity) {
        Intent intent = new Intent(activity, ExclusiveServicesActivity.class);
        activity.startActivity(intent);
    }

    private ExclusiveServiceAdapter exclusiveServiceAdapter;
    /**
     * The adapter is given this list object in initAdapter, so the list is cleared and refilled in
     * place rather than reassigned.
     */
    private List<ServiceData> serviceInfos = new ArrayList<>();

    @BindView(R.id.header_view)
    IBtnTvIBtnHeaderView headerView;

    @BindView(R.id.rlv_exclusive_services)
    RecyclerView rlv_exclusive_services;

    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.rl_no_data)
    RelativeLayout rl_no_data;

    @Override
    protected int getLayoutId() {
        return R.layout.act_exclusive_services;
    }

    @Override
    protected void initView() {
        headerView.setHeaderListener(this);

        initAdapter();
        // Pull-to-refresh goes through mRefresh, which sends the same request as initData.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mRefresh();
            }
        });
        // Only pull-down refresh is enabled; the whole list comes from one request, with no
        // paging.
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    protected void initData() {
        getLikeService();
    }

    private void initAdapter() {
        exclusiveServiceAdapter = new ExclusiveServiceAdapter(this, R.layout.item_exclusive_service, serviceInfos);
        rlv_exclusive_services.setLayoutManager(new LinearLayoutManager(this));
        rlv_exclusive_services.setAdapter(exclusiveServiceAdapter);
        exclusiveServiceAdapter.setOnItemViewClickListener(this);
        exclusiveServiceAdapter.setOnHeaderClickListener(this);
    }

    private void mRefresh() {
        getLikeService();
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    @Override
    public void onRightClick(View v) {

    }

    private void getLikeService() {
        // Shows the loading indicator even during a pull-to-refresh; onSuccess and onFailure both
        // end with hideLoading.
        showLoading();
        BaseRequest request = new BaseRequest();
        NetCore.getInstance().get("Like/service", request, new CallBack<ServiceData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<ServiceData> response) {
                // finishRefresh runs on both a successful and an error response, as well as in
                // onFailure, so the pull-to-refresh spinner always stops.
                if (response.isSuccess()) {
                    if (response.getData().isEmpty()) {
                        rl_no_data.setVisibility(View.VISIBLE);
                    } else {
                        rl_no_data.setVisibility(View.GONE);
                        serviceInfos.clear();
                        // Replaces the whole contents: for example, three old items and two
                        // returned give a list of two.
                        serviceInfos.addAll(response.getData());
                    }
                    // Runs in both the empty and non-empty case, so the list redraws from
                    // serviceInfos.
                    exclusiveServiceAdapter.notifyDataSetChanged();
                    refreshLayout.finishRefresh(true);
                } else {
                    ToastUtils.show(response.getMsg());
                    refreshLayout.finishRefresh(false);
                }
                hideLoading();
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.show(msg);
                refreshLayout.finishRefresh(false);
                hideLoading();
            }

            @Override
            public void onProgress(float progress) {

            }
        },ServiceData.class);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 reloads, whatever resultCode is; every code is then passed on to
        // super.
        switch (requestCode){
            case 1:
                mRefresh();
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onItemViewClick(int position) {
        if (serviceInfos != null){
            // position indexes serviceInfos directly, so it must be a valid index into the list
            // the adapter shows.
            ServicesListActivity.Launch(this,serviceInfos.get(position).getFb_uid());
        }
    }

    @Override
    public void onHeaderClick(int position) {
        // Started for a result; when it returns, onActivityResult reloads the list if its request
        // code is 1.
        OtherPersonalActivity.LaunchForResult(ExclusiveServicesActivity.this, serviceInfos.get(position).getFb_uid());
    }
}
