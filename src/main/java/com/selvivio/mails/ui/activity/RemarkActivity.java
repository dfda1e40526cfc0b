/*
 * Edits the remark name shown for another user. Launch passes the uid, encoded nickname and
 * encoded current remark as extras; initView decodes them onto the screen; the header's right
 * button sends the trimmed text to User/edit. On success the activity returns RESULT_OK and
 * closes. On an error it stays open and shows the message, so the user can retry.
 */
package com.selvivio.mails.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.selvivio.mails.R;
import com.selvivio.mails.base.BaseActivity;
import com.selvivio.mails.http.NetCore;
import com.selvivio.mails.http.model.callback.CallBack;
import com.selvivio.mails.http.model.request.BaseRequest;
import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.model.entity.Remark;
import com.selvivio.mails.ui.view.header.ImgTvImgHeaderView;
import com.selvivio.mails.utils.AppUtils;
import com.selvivio.mails.utils.DeviceUtils;
import com.selvivio.mails.utils.ToastUtils;

/**
 * Sets the remark name (备注) shown instead of a user's nickname (User/edit). Started for request
 * code 1, so the profile reloads when RESULT_OK comes back; an empty name clears the remark.
 */
public class RemarkActivity extends BaseActivity implements ImgTvImgHeaderView.HeaderListener {

    /**
     * Extra keys used only between Launch and initView.
     */
    private static final String UID = "UID";
    private static final String NICKNAME = "NICKNAME";
    private static final String MEMO = "MEMO";

    @BindView(R.id.header_view)
    ImgTvImgHeaderView headerView;
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;
    @BindView(R.id.et_remark)
    EditText et_remark;

    private String userId;

    /**
     * @param nickname the user's encoded nickname
     * @param memo     the current encoded remark name, may be empty
     */
    public static void Launch(Activity activity, String uid, String nickname, String memo) {
        Intent intent = new Intent(activity, RemarkActivity.class);
        intent.putExtra(UID, uid);
        intent.putExtra(NICKNAME, nickname);
        intent.putExtra(MEMO, memo);
        // The caller receives the result under request code 1 in its onActivityResult.
        activity.startActivityForResult(intent, 1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_remark;
    }

    @Override
    protected void initView() {
        headerView.setHeaderListener(this);
        headerView.setTitle("设置备注");
        headerView.setBtnRight("完成");
        // userId is read here and later sent as uid by saveRemark, so initView must run before any
        // save.
        userId = getIntent().getStringExtra(UID);
        tv_nickname.setText("昵称：" + AppUtils.decode(getIntent().getStringExtra(NICKNAME)));
        String memo = getIntent().getStringExtra(MEMO);
        // With no current remark the field stays empty. Otherwise the decoded remark is filled in
        // and the cursor is placed after its last character.
        if (!TextUtils.isEmpty(memo)) {
            et_remark.setText(AppUtils.decode(memo));
            et_remark.setSelection(et_remark.getText().length());
        }
    }

    @Override
    protected void initData() {

    }

    private void saveRemark(String remark) {
        showLoading();
        BaseRequest request = new BaseRequest();
        request.addData("uid", userId);
        // The remark is passed through AppUtils.gbEncoding before it is sent.
        request.addData("remarkname", AppUtils.gbEncoding(remark));
        NetCore.getInstance().post("User/edit", request, new CallBack<Remark>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<Remark> response) {
                hideLoading();
                if (response.isSuccess()) {
                    ToastUtils.show("修改成功");
                    // RESULT_OK is set only after the server accepts the change; leaving through
                    // the back button sets no result.
                    setResult(RESULT_OK);
                    finish();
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
        }, Remark.class);
    }

    @Override
    public void onLeftClick(View leftView) {
        // The soft keyboard is hidden before finishing, so it does not stay over the previous
        // screen.
        DeviceUtils.hideKeyBoard(this);
        finish();
    }

    @Override
    public void onRightClick(View rightView) {
        DeviceUtils.hideKeyBoard(this);
        // Leading and trailing spaces are trimmed, so a remark made only of spaces is sent as
        // empty.
        saveRemark(et_remark.getText().toString().trim());
    }
}
