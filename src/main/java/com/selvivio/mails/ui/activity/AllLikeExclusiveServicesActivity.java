/*
 * Shows the full list of recommended services in a vertical RecyclerView. initData builds the
 * adapter over serviceInfos and then fetches "Like/service_all" through NetCore. A successful
 * response appends its items to serviceInfos and refreshes the adapter, while a failure or an
 * error response shows a toast. Tapping an item, or a view inside an item, opens
 * ServiceDetailActivity for the ServiceData at that position, and the header's left button closes
 * the screen.
 */
package com.selvivio.mails.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvivio.mails.R;
import com.selvivio.mails.base.BaseActivity;
import com.selvivio.mails.http.NetCore;
import com.selvivio.mails.http.model.callback.CallBack;
import com.selvivio.mails.http.model.request.BaseRequest;
import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.model.entity.ServiceData;
import com.selvivio.mails.ui.adapter.ExclusiveServiceAdapter;
import com.selvivio.mails.ui.view.header.ImgTvImgHeaderView;
import com.selvivio.mails.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 专属服务所有的推荐服务
 */
public class AllLikeExclusiveServicesActivity extends BaseActivity implements ImgTvImgHeaderView.HeaderListener
        , BaseQuickAdapter.OnItemClickListener, ExclusiveServiceAdapter.OnItemViewClickListener, ExclusiveServiceAdapter.OnHeaderClickListener {

    @BindView(R.id.header_view)
    ImgTvImgHeaderView headerView;
    @BindView(R.id.rlv_exclusive_services)
    RecyclerView rlv_exclusive_services;

    /**
     * The list handed to the adapter; network results are added here and clicks read from it by
     * position, so it keeps the same list object for the activity's lifetime.
     */
    private List<ServiceData> serviceInfos = new ArrayList<>();
    private ExclusiveServiceAdapter exclusiveServiceAdapter;

    /**
     * Starts the screen with no extras; everything shown is fetched after launch.
     */
    public static void Launch(Activity activity) {
        Intent intent = new Intent(activity, AllLikeExclusiveServicesActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_all_like_exclusive_services;
    }

    @Override
    protected void initView() {
        headerView.setHeaderListener(this);
    }

    @Override
    protected void initData() {
        initAdapter();
    }

    private void initAdapter() {
        exclusiveServiceAdapter = new ExclusiveServiceAdapter(this, R.layout.item_exclusive_service,
                serviceInfos);
        // The adapter is attached before the fetch starts, so the refresh in onSuccess has an
        // adapter to update.
        rlv_exclusive_services.setLayoutManager(new LinearLayoutManager(this));
        rlv_exclusive_services.setAdapter(exclusiveServiceAdapter);

        exclusiveServiceAdapter.setOnHeaderClickListener(this);
        exclusiveServiceAdapter.setOnItemViewClickListener(this);

        // Called once from initData, so the list is loaded once each time the activity is created.
        getLikeService();
    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    @Override
    public void onRightClick(View view) {

    }

    @Override
    public void onHeaderClick(int position) {

    }

    private void getLikeService() {
        // The loading indicator is hidden on both the success and failure paths, including when
        // the server reports an error.
        showLoading();
        BaseRequest request = new BaseRequest();
        // A GET with an empty BaseRequest; ServiceData.class is the type that each item in the
        // response data is read as.
        NetCore.getInstance().get("Like/service_all", request, new CallBack<ServiceData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<ServiceData> response) {
                if (response.isSuccess()) {
                    // Appends rather than replaces; if the response holds 3 services, the list
                    // goes from 0 to 3 items and the adapter redraws all of them.
                    serviceInfos.addAll(response.getData());
                    exclusiveServiceAdapter.notifyDataSetChanged();
                } else {
                    // The request reached the server but was not successful, so the server's
                    // message is shown and the list is left unchanged.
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
        }, ServiceData.class);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes serviceInfos directly, so the adapter's rows must line up with the
        // list.
        ServiceDetailActivity.Launch(this, serviceInfos.get(position));
    }

    @Override
    public void onItemViewClick(int position) {
        // Reuses onItemClick with a null view, which works because onItemClick uses only the
        // position.
        onItemClick(exclusiveServiceAdapter, null, position);
    }
}
