/*
 * Lets the user type feedback and submit it with the header's right button, which posts the text
 * to User/feedback. On success a toast is shown and the screen closes; on a server error or
 * request failure the message is shown and the user stays on the page. The left header button
 * closes without sending.
 */
package com.selvivio.mails.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.selvivio.mails.R;
import com.selvivio.mails.base.BaseActivity;
import com.selvivio.mails.http.NetCore;
import com.selvivio.mails.http.model.callback.CallBack;
import com.selvivio.mails.http.model.request.BaseRequest;
import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.http.model.response.BaseResult;
import com.selvivio.mails.ui.view.header.ImgTvImgHeaderView;
import com.selvivio.mails.utils.ToastUtils;

public class FeedBackActivity extends BaseActivity implements ImgTvImgHeaderView.HeaderListener {

    public static void Launch(Activity activity) {
        Intent intent = new Intent(activity, FeedBackActivity.class);
        activity.startActivity(intent);
    }

    @BindView(R.id.header_view)
    ImgTvImgHeaderView headerView;

    @BindView(R.id.et_feed_back)
    EditText et_feed_back;

    /**
     * Holds the text read at the moment of the right-button click; feedBack sends this value, not
     * the live EditText contents.
     */
    private String feedBackStr;

    @Override
    protected int getLayoutId() {
        return R.layout.act_feedback;
    }

    @Override
    protected void initView() {
        headerView.setHeaderListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    @Override
    public void onRightClick(View v) {
        // There is no length or empty check, so an empty string is posted as it stands.
        feedBackStr = et_feed_back.getText().toString();
        feedBack();
    }

    private void feedBack() {
        // Every path through the callback ends with hideLoading, so the indicator is dismissed on
        // success, server error and failure.
        showLoading("提交中");
        BaseRequest request = new BaseRequest();
        request.addData("feedback", feedBackStr);
        NetCore.getInstance().post("User/feedback", request, new CallBack<BaseResult>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<BaseResult> response) {
                if (response.isSuccess()) {
                    ToastUtils.show("意见已提交");
                    finish();
                } else {
                    // A server-side rejection keeps the typed text in place, so the user can send
                    // it again.
                    ToastUtils.show(response.getMsg());
                }
                hideLoading();
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.show(msg);
                hideLoading();
            }

            @Override
            public void onProgress(float progress) {

            }
        }, BaseResult.class);
    }

}
