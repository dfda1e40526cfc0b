/*
 * Signs the user in. initData pre-fills the last mobile, and onClickLogin checks both fields and
 * posts them. A successful answer goes to saveLogin, which stores the tokens and the login row,
 * then opens MainActivity and closes this screen.
 */
package com.selvivio.mails.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvivio.mails.R;
import com.selvivio.mails.application.MyApplication;
import com.selvivio.mails.base.BaseActivity;
import com.selvivio.mails.dao.LoginUserDaoHelper;
import com.selvivio.mails.http.NetCore;
import com.selvivio.mails.http.model.callback.CallBack;
import com.selvivio.mails.http.model.request.BaseRequest;
import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.model.entity.LoginInfo;
import com.selvivio.mails.utils.ToastUtils;

/**
 * 登录
 * Mobile and password to "Login/login"; the answer's tokens and ids are kept and the login row
 * stored, then MainActivity opens.
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.et_login_mobile)
    EditText et_login_mobile;
    @BindView(R.id.et_login_password)
    EditText et_login_password;

    /**
     * Opens login as a new task over nothing else, as the forced logout needs.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // A context that is not an activity, such as the application, can start an activity only
        // with NEW_TASK; CLEAR_TASK then removes whatever the task held.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_login;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // Pre-fills the mobile kept by the last saved login.
        et_login_mobile.setText(MyApplication.getInstance().getProperty("MOBILE"));
    }

    @OnClick(R.id.btn_login)
    void onClickLogin() {
        // Both fields are trimmed, so spaces before or after the password are not sent. Mobile is
        // checked first, so an empty form reports only the mobile. The mobile is final so the
        // callback can pass it to saveLogin.
        final String mobile = et_login_mobile.getText().toString().trim();
        String password = et_login_password.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.show("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.show("请输入密码");
            return;
        }
        // hideLoading runs first in both callbacks, so the dialog closes before a toast or the
        // next screen.
        showLoading("登录中");
        BaseRequest request = new BaseRequest();
        request.addData("mobile", mobile);
        request.addData("password", password);
        NetCore.getInstance().post("Login/login", request, new CallBack<LoginInfo>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<LoginInfo> response) {
                hideLoading();
                // Success needs a non-empty data list, and only its first LoginInfo is used; a
                // success flag with no rows shows the server message.
                if (response.isSuccess() && response.getData() != null && !response.getData().isEmpty()) {
                    saveLogin(response.getData().get(0), mobile);
                } else {
                    ToastUtils.show(response.getMsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                hideLoading();
                ToastUtils.show(msg);
            }

            @Override
            public void onProgress(float progress) {

            }
        }, LoginInfo.class);
    }

    /**
     * The login row's insert also keeps USER_ID and MOBILE.
     */
    private void saveLogin(LoginInfo loginInfo, String mobile) {
        MyApplication application = MyApplication.getInstance();
        // The tokens are stored before MainActivity opens, so they are already in place when it
        // starts.
        application.setProperty("user_token_key", loginInfo.getToken());
        application.setProperty("ry_token_key", loginInfo.getRytoken());
        LoginUserDaoHelper.getInstance(this).getTLoginDao().Insert(loginInfo, mobile);
        MainActivity.Launch(this);
        // Finishing removes login from the back stack, so back from MainActivity does not return
        // here.
        finish();
    }
}
