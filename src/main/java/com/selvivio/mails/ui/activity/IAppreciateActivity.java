/*
 * Shows the entries the server returns from "User/myappreciate" in a vertical RecyclerView, or an
 * empty-state panel with a message when the list comes back empty. initData builds the adapter
 * around the shared appreciateInfos list before it sends the request, so the success callback only
 * appends to that list and notifies the adapter. The header's left button closes the screen.
 */
package com.selvivio.mails.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.selvivio.mails.R;
import com.selvivio.mails.base.BaseActivity;
import com.selvivio.mails.http.NetCore;
import com.selvivio.mails.http.model.callback.CallBack;
import com.selvivio.mails.http.model.request.BaseRequest;
import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.model.entity.AppreciateInfo;
import com.selvivio.mails.ui.adapter.IAppreciateAdapter;
import com.selvivio.mails.ui.view.header.ImgTvImgHeaderView;

import java.util.ArrayList;
import java.util.List;

public class IAppreciateActivity extends BaseActivity implements ImgTvImgHeaderView.HeaderListener {

    @BindView(R.id.header_view)
    ImgTvImgHeaderView headerView;

    @BindView(R.id.rlv_i_appreciate)
    RecyclerView rlv_i_appreciate;

    @BindView(R.id.rl_no_data)
    RelativeLayout rl_no_data;

    @BindView(R.id.tv_no_data)
    TextView tv_no_data;

    /**
     * The adapter is given this same list object, so adding to it and calling notifyDataSetChanged
     * refreshes the rows without building a new adapter.
     */
    private List<AppreciateInfo> appreciateInfos = new ArrayList<>();
    IAppreciateAdapter iAppreciateAdapter;

    public static void Launch(Activity activity) {
        activity.startActivity(new Intent(activity, IAppreciateActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_i_appreciate;
    }

    @Override
    protected void initView() {
        headerView.setHeaderListener(this);
    }

    @Override
    protected void initData() {
        // The adapter must exist before the request is sent, because onSuccess calls
        // iAppreciateAdapter.notifyDataSetChanged.
        initAdapter();
        getIAppreciates();
    }

    private void initAdapter() {
        iAppreciateAdapter = new IAppreciateAdapter(0, R.layout.item_i_appreciate, appreciateInfos);
        // A LinearLayoutManager with only a context lays rows out vertically.
        rlv_i_appreciate.setLayoutManager(new LinearLayoutManager(this));
        rlv_i_appreciate.setAdapter(iAppreciateAdapter);
    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    @Override
    public void onRightClick(View view) {

    }

    private void getIAppreciates() {
        BaseRequest request = new BaseRequest();
        NetCore.getInstance().get("User/myappreciate", request, new CallBack<AppreciateInfo>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(BaseResponse<AppreciateInfo> response) {
                if (response.isSuccess()) {
                    // An empty result shows the no-data panel. Otherwise the panel is hidden and
                    // the rows are appended, not replaced, so each call to getIAppreciates adds
                    // its results after any earlier ones.
                    if (response.getData().isEmpty()) {

                        rl_no_data.setVisibility(View.VISIBLE);
                        tv_no_data.setText("我赞赏了谁，会显示在这里");
                    } else {
                        rl_no_data.setVisibility(View.GONE);
                        appreciateInfos.addAll(response.getData());
                    }

                    // This runs in both branches, so the list is redrawn whenever the response
                    // reports success.
                    iAppreciateAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onProgress(float progress) {

            }

        }, AppreciateInfo.class);
    }

}
