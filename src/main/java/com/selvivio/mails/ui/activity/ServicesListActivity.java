/*
 * Lists every exclusive service of one user. initView reads the owner id and builds the list on
 * the shared serviceInfos list; initData loads the services from the server. The response sets the
 * title and refills the list, and row or header taps open the service detail or the owner's
 * profile.
 */
package com.selvivio.mails.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.selvivio.mails.R;
import com.selvivio.mails.base.BaseActivity;
import com.selvivio.mails.http.NetCore;
import com.selvivio.mails.http.model.callback.CallBack;
import com.selvivio.mails.http.model.request.BaseRequest;
import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.model.entity.PersonalService;
import com.selvivio.mails.model.entity.ServiceData;
import com.selvivio.mails.ui.adapter.ExclusiveServiceAdapter;
import com.selvivio.mails.ui.view.header.IBtnTvIBtnHeaderView;
import com.selvivio.mails.utils.AppUtils;
import com.selvivio.mails.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * All exclusive services of one user (Service/index), titled with the user's service name. The
 * rows hide their owner block here (ExclusiveServiceAdapter checks for this class); a row opens
 * ServiceDetailActivity.
 */
public class ServicesListActivity extends BaseActivity implements IBtnTvIBtnHeaderView.HeaderListener,
        ExclusiveServiceAdapter.OnItemViewClickListener, ExclusiveServiceAdapter.OnHeaderClickListener {

    /**
     * Intent key for the owner's user id, sent as "uid" in the request.
     */
    private static final String UID = "UID";

    @BindView(R.id.header_view)
    IBtnTvIBtnHeaderView headerView;
    @BindView(R.id.rlv_services)
    RecyclerView rlv_services;
    @BindView(R.id.rl_no_data)
    RelativeLayout rl_no_data;

    private String userId;
    /**
     * Backing list the adapter was built on; it is refilled in place on each load.
     */
    private final List<ServiceData> serviceInfos = new ArrayList<>();
    private ExclusiveServiceAdapter adapter;

    /** @param uid owner of the services */
    public static void Launch(Activity activity, String uid) {
        Intent intent = new Intent(activity, ServicesListActivity.class);
        intent.putExtra(UID, uid);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_services_list;
    }

    @Override
    protected void initView() {
        headerView.setHeaderListener(this);
        headerView.setRightVisible(View.GONE);
        // Blank until the response supplies the user's service name.
        headerView.setTitle("");
        userId = getIntent().getStringExtra(UID);
        adapter = new ExclusiveServiceAdapter(this, R.layout.item_exclusive_service, serviceInfos);
        adapter.setOnItemViewClickListener(this);
        adapter.setOnHeaderClickListener(this);
        rlv_services.setLayoutManager(new LinearLayoutManager(this));
        rlv_services.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        getServices();
    }

    private void getServices() {
        showLoading();
        BaseRequest request = new BaseRequest();
        request.addData("uid", userId);
        // Uses a GET request, unlike the POST used elsewhere in this package.
        NetCore.getInstance().get("Service/index", request, new CallBack<PersonalService>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<PersonalService> response) {
                if (response.isSuccess()) {
                    PersonalService data = response.getSimpleData();
                    serviceInfos.clear();
                    if (data != null) {
                        // The service name is stored encoded and decoded for the title.
                        headerView.setTitle(AppUtils.decode(data.getServicename()));
                        if (data.getServicelist() != null) {
                            serviceInfos.addAll(data.getServicelist());
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // The no-data view shows only after a successful load with no services.
                    rl_no_data.setVisibility(serviceInfos.isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    // On a failed response the list and the no-data view keep their previous
                    // state.
                    ToastUtils.show(response.getMsg());
                }
                // Loading is hidden on both branches, after the views are updated.
                hideLoading();
            }

            @Override
            public void onFailure(String msg) {
                // A network failure only shows the message; the list is not cleared.
                ToastUtils.show(msg);
                hideLoading();
            }

            @Override
            public void onProgress(float progress) {

            }
        }, PersonalService.class);
    }

    @Override
    public void onItemViewClick(int position) {
        // The range check ignores positions outside the current list, for example one from a row
        // that has since changed.
        if (position >= 0 && position < serviceInfos.size()) {
            ServiceDetailActivity.Launch(this, serviceInfos.get(position));
        }
    }

    @Override
    public void onHeaderClick(int position) {
        if (position >= 0 && position < serviceInfos.size()) {
            // The owner id is passed without an empty check, unlike the detail screen.
            OtherPersonalActivity.Launch(this, serviceInfos.get(position).getFb_uid());
        }
    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    /**
     * Left empty because the right button is hidden in initView.
     */
    @Override
    public void onRightClick(View view) {

    }
}
