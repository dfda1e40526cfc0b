/*
 * Shows the people who have appreciated the current user, loaded once from the server. initData
 * first builds the adapter over the appreciateInfos list and then requests User/appreciateme. The
 * callback appends the returned entries to that same list and notifies the adapter, or shows a
 * placeholder text when the result is empty. Errors from the server or the transport are shown as
 * toasts, and the loading indicator is hidden on every path. The header's left button closes the
 * screen and its right button does nothing.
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
import com.selvivio.mails.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class AppreciateMeActivity extends BaseActivity implements ImgTvImgHeaderView.HeaderListener {


    /**
     * Starts the screen with no extras, since it needs no input to load its data.
     */
    public static void Launch(Activity activity){
        Intent intent = new Intent(activity, AppreciateMeActivity.class);
        activity.startActivity(intent);
    }

    @BindView(R.id.header_view)
    ImgTvImgHeaderView headerView;
    @BindView(R.id.rlv_i_appreciate)
    RecyclerView rlv_i_appreciate;
    @BindView(R.id.rl_no_data)
    RelativeLayout rl_no_data;
    @BindView(R.id.tv_no_data)
    TextView tv_no_data;

    /**
     * Passed to the adapter when it is created, and later filled in place by the request callback
     * rather than replaced.
     */
    private List<AppreciateInfo> appreciateInfos = new ArrayList<>();

    IAppreciateAdapter iAppreciateAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.act_i_appreciate;
    }

    @Override
    protected void initView() {
        headerView.setHeaderListener(this);
        headerView.setTitle("赞赏我的");
    }

    @Override
    protected void initData() {
        // The adapter must exist before the request starts, because the success callback calls
        // notifyDataSetChanged on it.
        initAdapter();

        getIAppreciates();
    }

    private void initAdapter() {
        iAppreciateAdapter = new IAppreciateAdapter(1,R.layout.item_i_appreciate,appreciateInfos);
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

    private void getIAppreciates(){
        showLoading();

        BaseRequest request = new BaseRequest();

        NetCore.getInstance().get("User/appreciateme", request, new CallBack<AppreciateInfo>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onSuccess(BaseResponse<AppreciateInfo> response) {
                if (response.isSuccess()) {
                    // An empty data list shows the placeholder with its hint text. Returned rows
                    // are appended without clearing, which works because the request is made only
                    // from initData.
                    if (response.getData().isEmpty()) {
                        rl_no_data.setVisibility(View.VISIBLE);
                        tv_no_data.setText("哪些人赞赏了我，会显示在这里");
                    }else {
                        rl_no_data.setVisibility(View.GONE);
                        appreciateInfos.addAll(response.getData());
                    }
                    iAppreciateAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.show(response.getMsg());
                }

                // Reached for both success and error results, so it pairs with showLoading above.
                hideLoading();
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.show(msg);
                hideLoading();
            }
        },AppreciateInfo.class);
    }
}
