package com.selvivio.mails.ui.activity;

import android.text.TextUtils;

import com.selvivio.mails.R;
import com.selvivio.mails.application.ApplicationInit;
import com.selvivio.mails.application.MyApplication;
import com.selvivio.mails.base.BaseActivity;

/**
 * 启动页
 * The launcher. On the first run FIRSTOPEN is unset and MyApplication skipped the SDK set-up, so
 * it is set here and ApplicationInit runs; then MainActivity opens where a token is stored, else
 * LoginActivity.
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.act_splash;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        MyApplication application = MyApplication.getInstance();
        String firstOpen = application.getProperty("FIRSTOPEN");
        if (TextUtils.isEmpty(firstOpen) || firstOpen.equals("false")) {
            application.setProperty("FIRSTOPEN", "true");
            ApplicationInit.Init(application);
        }
        if (TextUtils.isEmpty(application.getToken())) {
            LoginActivity.launch(this);
        } else {
            MainActivity.Launch(this);
        }
        finish();
    }
}
