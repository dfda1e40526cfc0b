/*
 * Shows the user's profile from a UserInfo passed in the launching intent, and sends each editable
 * row to a separate editor activity. initData only reads the userInfo field, which initView sets
 * from the intent. An edited UserInfo comes back through onActivityResult, which replaces the
 * field and runs initData again. Every exit calls saveToFinish, whether it is a header button, the
 * back key or a completed swipe-back, and so returns the current userInfo with RESULT_OK.
 */
package com.selvivio.mails.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.billy.android.swipe.SmartSwipe;
import com.billy.android.swipe.SmartSwipeWrapper;
import com.billy.android.swipe.SwipeConsumer;
import com.billy.android.swipe.consumer.ActivitySlidingBackConsumer;
import com.billy.android.swipe.listener.SimpleSwipeListener;
import com.selvivio.mails.R;
import com.selvivio.mails.application.MyApplication;
import com.selvivio.mails.base.BaseActivity;
import com.selvivio.mails.http.NetCore;
import com.selvivio.mails.http.model.callback.CallBack;
import com.selvivio.mails.http.model.request.BaseRequest;
import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.model.entity.UserInfo;
import com.selvivio.mails.ui.view.header.ImgTvImgHeaderView;
import com.selvivio.mails.utils.AppUtils;
import com.selvivio.mails.utils.DeviceUtils;
import com.selvivio.mails.utils.ToastUtils;

public class EditProfileActivity extends BaseActivity implements ImgTvImgHeaderView.HeaderListener {
    @BindView(R.id.header_view)
    ImgTvImgHeaderView headerView;

    @BindView(R.id.et_nickname)
    EditText et_nickname;

    @BindView(R.id.et_mine_gender)
    TextView et_mine_gender;

    @BindView(R.id.et_card_number)
    TextView et_card_number;

    @BindView(R.id.et_service_name)
    EditText et_service_name;

    @BindView(R.id.et_related_brand)
    EditText et_related_brand;

    @BindView(R.id.tv_tips)
    TextView tv_tips;

    @BindView(R.id.ll_gender)
    RelativeLayout ll_gender;

    @BindView(R.id.ll_user_mobile)
    RelativeLayout ll_user_mobile;

    @BindView(R.id.tv_user_mobile)
    TextView tv_user_mobile;

    @BindView(R.id.ll_user_birthday)
    RelativeLayout ll_user_birthday;

    @BindView(R.id.tv_user_birthday)
    TextView tv_user_birthday;

    /**
     * Cached display values. tips is kept decoded and with its commas, for MyLabelActivity.
     * nickname keeps the raw, undecoded value.
     */
    private String tips, nickname, servicenum, sex, relevant_brands;

    /**
     * Stays null when the intent has no "userInfo" extra. Every edit handler checks it, so all
     * rows do nothing in that case.
     */
    private UserInfo userInfo;         //  用户信息

    @Override
    protected int getLayoutId() {
        return R.layout.act_edit_profile;
    }

    @Override
    protected void initView() {
        headerView.setHeaderListener(this);

        headerView.setRightVisible(View.GONE);

        // Other methods only read this field, so onActivityResult can refresh the screen by
        // replacing it and calling initData again.
        userInfo = (UserInfo) getIntent().getSerializableExtra("userInfo");
        // A completed left-edge swipe goes through saveToFinish. Swiping back therefore returns
        // the same result as the back key or header buttons.
        SmartSwipe.wrap(this).addConsumer(new ActivitySlidingBackConsumer(this))
                .setRelativeMoveFactor(0.5f)
                .enableLeft().addListener(new SimpleSwipeListener() {
            @Override
            public void onSwipeOpened(SmartSwipeWrapper wrapper, SwipeConsumer consumer, int direction) {
                saveToFinish();
            }
        });
    }

    @Override

    protected void initData() {
        //  根据用户信息显示用户界面
        if (userInfo != null) {
            // The view shows the decoded nickname, while the nickname field keeps the raw server
            // value.
            et_nickname.setText(AppUtils.decode(userInfo.getNickname()));
            nickname = userInfo.getNickname();
            // A sex of "1" shows 男 (male) and any other non-empty value shows 女 (female). An empty
            // or null sex leaves the gender view's text as it was.
            if (!TextUtils.isEmpty(userInfo.getSex())) {
                if (userInfo.getSex().equals("1")) {
                    sex = "男";
                } else {
                    sex = "女";
                }
                et_mine_gender.setText(sex);
            }

            et_card_number.setText(AppUtils.decode(userInfo.getCarnum()));

            et_service_name.setText(AppUtils.decode(userInfo.getService()));
            servicenum = AppUtils.decode(userInfo.getService());

            et_related_brand.setText(AppUtils.decode(userInfo.getPinpai()));
            relevant_brands = AppUtils.decode(userInfo.getPinpai());

            if (!TextUtils.isEmpty(userInfo.getTips()))

            {
                // Both ASCII and full-width commas become tabs for display, so "a,b，c" shows as
                // "a\tb\tc". The tips field keeps the comma form.
                tv_tips.setText(AppUtils.decode(userInfo.getTips()).replaceAll(",", "\t").replaceAll("，", "\t"));
                tips = AppUtils.decode(userInfo.getTips());
            }

            // The mobile number comes from the application property "MOBILE", not from userInfo.
            tv_user_mobile.setText(MyApplication.getInstance().getProperty("MOBILE"));

            if (!TextUtils.isEmpty(userInfo.getBirthday())) {
                String type;
                // A birthday_type of "1" gets no prefix and any other value, null included, gets
                // 阴历 (lunar). Birthday B therefore shows as " B" or "阴历 B".
                if ("1".equals(userInfo.getBirthday_type())) {
                    type = "";
                } else {
                    type = "阴历";
                }

                tv_user_birthday.setText(type + " " + userInfo.getBirthday());
            } else {
                // Cleared so a birthday from an earlier userInfo does not remain after a refresh.
                tv_user_birthday.setText("");
            }

        }
    }


    /**
     * 获取个人信息
     */
    private void getMineUserInfo() {
        // Fetches the profile from "User/profile" and fills the same rows as initData, except
        // mobile and birthday.
        BaseRequest request = new BaseRequest();

        NetCore.getInstance().get("User/profile", request, new CallBack<UserInfo>() {
            @Override
            public void onFailure(String message) {
                hideLoading();
                ToastUtils.show(message);
            }

            @Override
            public void onSuccess(BaseResponse<UserInfo> bean) {
                // On a non-success response the server message is shown and the current userInfo
                // is kept.
                if (bean.isSuccess()) {
                    // If the response carries no data, userInfo becomes null and the edit handlers
                    // stop launching editors.
                    userInfo = bean.getSimpleData();

                    if (userInfo != null) {
                        et_nickname.setText(AppUtils.decode(userInfo.getNickname()));
                        nickname = userInfo.getNickname();
                        if (!TextUtils.isEmpty(userInfo.getSex())) {
                            if (userInfo.getSex().equals("1")) {
                                sex = "男";
                            } else {
                                sex = "女";
                            }
                            et_mine_gender.setText(sex);
                        }

                        et_card_number.setText(AppUtils.decode(userInfo.getCarnum()));
                        et_service_name.setText(AppUtils.decode(userInfo.getService()));
                        servicenum = AppUtils.decode(userInfo.getService());
                        et_related_brand.setText(AppUtils.decode(userInfo.getPinpai()));
                        relevant_brands = AppUtils.decode(userInfo.getPinpai());

                        if (!TextUtils.isEmpty(userInfo.getTips())) {
                            tv_tips.setText(AppUtils.decode(userInfo.getTips()).replaceAll(",", "\t").replaceAll("，", "\t"));
                            tips = AppUtils.decode(userInfo.getTips());
                        }
                    }
                } else {
                    ToastUtils.show(bean.getMsg());
                }

                // Runs after both the success and error branches, so the loading state always ends
                // on a response.
                hideLoading();
            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onStart() {

            }
        }, UserInfo.class);
    }

    /**
     * The left header button saves instead of only closing, so the caller always receives the
     * latest userInfo.
     */
    @Override
    public void onLeftClick(View view) {
        saveToFinish();
    }

    @Override
    public void onRightClick(View view) {
        saveToFinish();
    }

    /**
     * 编辑昵称
     */
    @OnClick(R.id.et_nickname)
    void editNickName() {
        // Mode 1 here. The other handlers pass 2 for service, 3 for brand and 4 for gender, and
        // these numbers tie each row to its editor.
        if (userInfo != null)
            EditProfileConfirmActivity.Launch(this, userInfo, 1);
    }

    /**
     * 编辑服务项目
     */
    @OnClick(R.id.et_service_name)
    void editService() {
        if (userInfo != null)
            EditProfileConfirmActivity.Launch(this, userInfo, 2);
    }

    /**
     * 编辑相关品牌
     */
    @OnClick(R.id.et_related_brand)
    void editRelatedBrand() {
        if (userInfo != null)
            EditProfileConfirmActivity.Launch(this, userInfo, 3);
    }

    /**
     * The keyboard is hidden before the activity closes. The result is RESULT_OK even when nothing
     * changed or userInfo is null.
     */
    private void saveToFinish() {
        DeviceUtils.hideKeyBoard(this);

        Intent returnIntent = new Intent();
        returnIntent.putExtra("userInfo", userInfo);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    @OnClick(R.id.ll_gender)
    void selectGender() {
        if (userInfo != null) {
            EditProfileConfirmActivity.Launch(this, userInfo, 4);
        }
    }

    @OnClick(R.id.ll_service_label)
    void onAddLabelClick() {
        if (userInfo != null) {
            // tips is null when the profile had no tips, because initData only sets it for
            // non-empty values.
            MyLabelActivity.Launch(this, tips, userInfo);
        }
    }

    @OnClick(R.id.ll_user_birthday)
    void onSetUserBirthday() {
        if (userInfo != null) {
            EditUserBirthdayActivity.Launch(this, userInfo);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results with request code 1001, RESULT_OK and non-null data are applied. The
        // returned UserInfo replaces the current one, and initData redraws the rows.
        if (resultCode == RESULT_OK && requestCode == 1001 && data != null) {
            userInfo = (UserInfo) data.getSerializableExtra("userInfo");
            initData();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //按下的如果是BACK，保存并返回
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Returning true consumes the key, so the default handling cannot close the screen
            // without setting the result.
            saveToFinish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
