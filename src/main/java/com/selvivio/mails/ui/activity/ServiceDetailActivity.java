/*
 * Shows one exclusive service passed in whole through the intent, so no request is made. initView
 * reads the service and initData fills the views from it, or closes the screen when it is missing.
 * Tapping the owner block opens that owner's profile.
 */
package com.selvivio.mails.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvivio.mails.R;
import com.selvivio.mails.base.BaseActivity;
import com.selvivio.mails.model.entity.ServiceData;
import com.selvivio.mails.ui.view.RoundImageView;
import com.selvivio.mails.ui.view.header.IBtnTvIBtnHeaderView;
import com.selvivio.mails.utils.AppUtils;
import com.selvivio.mails.utils.NewIntentUtils;
import com.selvivio.mails.utils.glide.GlideUtils;

/**
 * Shows one exclusive service as the list rows carry it (picture, title, text and its owner);
 * tapping the owner opens the owner's profile.
 */
public class ServiceDetailActivity extends BaseActivity implements IBtnTvIBtnHeaderView.HeaderListener {

    /**
     * Intent key for the service object; it travels as a Serializable extra.
     */
    private static final String SERVICE_DATA = "serviceData";

    @BindView(R.id.header_view)
    IBtnTvIBtnHeaderView headerView;
    @BindView(R.id.iv_author_avatar)
    RoundImageView iv_author_avatar;
    @BindView(R.id.tv_author_name)
    TextView tv_author_name;
    @BindView(R.id.iv_service_pic)
    ImageView iv_service_pic;
    @BindView(R.id.tv_service_title)
    TextView tv_service_title;
    @BindView(R.id.tv_service_content)
    TextView tv_service_content;

    private ServiceData serviceData;

    /**
     * The service must be Serializable to go into the intent.
     */
    public static void Launch(Activity activity, ServiceData data) {
        Intent intent = new Intent(activity, ServiceDetailActivity.class);
        intent.putExtra(SERVICE_DATA, data);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_service_detail;
    }

    @Override
    protected void initView() {
        headerView.setHeaderListener(this);
        // The right header button is hidden, so onRightClick is never reached from the UI.
        headerView.setRightVisible(View.GONE);
        headerView.setTitle("服务详情");
        // Read here but checked in initData, which closes the screen when it is null.
        serviceData = (ServiceData) getIntent().getSerializableExtra(SERVICE_DATA);
    }

    @Override
    protected void initData() {
        if (serviceData == null) {
            finish();
            return;
        }
        GlideUtils.loadRoundImg(this, serviceData.getAvatar(), iv_author_avatar);
        tv_author_name.setText(AppUtils.decode(serviceData.getName()));
        // The liked-service lists fill pics, a user's own list fills cover.
        String pic = !TextUtils.isEmpty(serviceData.getPics()) ? serviceData.getPics() : serviceData.getCover();
        // For example pics "" and cover "a.jpg" loads a.jpg; when both are empty the picture view
        // is hidden rather than left blank.
        if (TextUtils.isEmpty(pic)) {
            iv_service_pic.setVisibility(View.GONE);
        } else {
            iv_service_pic.setVisibility(View.VISIBLE);
            GlideUtils.load(this, pic, iv_service_pic);
        }
        tv_service_title.setText(AppUtils.decode(serviceData.getTitle()));
        tv_service_content.setText(AppUtils.decode(serviceData.getContent()));
    }

    @OnClick(R.id.rl_author)
    void onAuthorClick() {
        // Opens the profile only when NewIntentUtils.canNewIntent() allows it and the service has
        // an owner id.
        if (NewIntentUtils.canNewIntent() && !TextUtils.isEmpty(serviceData.getFb_uid())) {
            OtherPersonalActivity.Launch(this, serviceData.getFb_uid());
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
