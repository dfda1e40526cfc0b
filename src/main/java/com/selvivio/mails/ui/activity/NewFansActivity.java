/*
 * Screen that only supplies the activity_fans layout to BaseActivity; its view and data setup
 * hooks do nothing.
 */
package com.selvivio.mails.ui.activity;

import com.selvivio.mails.R;
import com.selvivio.mails.base.BaseActivity;

public class NewFansActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fans;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }
}
