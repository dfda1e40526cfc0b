/*
 * Runs a two-step account cancellation screen driven by the header's right button. The first press
 * rewrites the alert texts with the confirmation strings, relabels the button, and shows the two
 * confirmation views. The next press shows a toast and closes the screen. The left button closes
 * it at any time.
 */
package com.selvivio.mails.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.selvivio.mails.R;
import com.selvivio.mails.base.BaseActivity;
import com.selvivio.mails.ui.view.header.ImgTvImgHeaderView;
import com.selvivio.mails.utils.ToastUtils;

public class CancelAccountActivity extends BaseActivity implements ImgTvImgHeaderView.HeaderListener {


    public static void Launch(Activity activity){
        Intent intent = new Intent(activity, CancelAccountActivity.class);
        activity.startActivity(intent);
    }

    @BindView(R.id.header_view)
    ImgTvImgHeaderView headerView;

    @BindView(R.id.tv_cancel_account_alert_tiitle)
    TextView tv_alert_title;

    @BindView(R.id.tv_cancel_account_alert_content)
    TextView tv_alert_content;
    @BindView(R.id.tv_cancel_account_confirm_tiitle)
    TextView tv_confirm_title;
    @BindView(R.id.tv_cancel_account_confirm_content)
    TextView tv_confirm_content;


    /**
     * False until the first right-button press and never reset, so it decides which step a press
     * performs.
     */
    private boolean isConfirm = false;

    @Override
    protected int getLayoutId() {
        return R.layout.act_cancel_account;
    }

    @Override
    protected void initView() {
        headerView.setHeaderListener(this);

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    // First click shows the confirmation text, the second one submits.
    @Override
    public void onRightClick(View view) {
        if (isConfirm){
            ToastUtils.show("已提交注销");
            finish();
        }else {
            headerView.setBtnRight("提交");
            // The alert views are reused for the confirmation text rather than swapped for other
            // views.
            tv_alert_title.setText(getResources().getString(R.string.tv_cancel_account_confirm_title));
            tv_alert_content.setText(getResources().getString(R.string.tv_cancel_account_confirm_content));
            tv_confirm_title.setVisibility(View.VISIBLE);
            tv_confirm_content.setVisibility(View.VISIBLE);
        }
        // Set after either branch, so once true every later press takes the submit path.
        isConfirm = true;

    }
}
