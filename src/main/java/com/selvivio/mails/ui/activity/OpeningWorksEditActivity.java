/*
 * Shows a form for creating or editing one works record (type, name, introduction, cover, tag and
 * content count) and submits it to the server. The form holds a single OpeningWorksInfo in
 * openingWorksInfo. That object is filled in three ways: by the User/workDetail fetch when a
 * worksId extra is present, by a result returned under request code 10008, or left null for a new
 * record. Each time it changes, initData rewrites the summary texts. Tapping a row passes the
 * current object to a per-field screen. Submit checks the required fields in a fixed order and
 * posts either an edit or an add, depending on whether the record has an id.
 */
package com.selvivio.mails.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.selvivio.mails.R;
import com.selvivio.mails.base.BaseActivity;
import com.selvivio.mails.http.NetCore;
import com.selvivio.mails.http.model.callback.CallBack;
import com.selvivio.mails.http.model.request.BaseRequest;
import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.http.model.response.BaseResult;
import com.selvivio.mails.model.entity.OpeningWorksInfo;
import com.selvivio.mails.ui.view.header.ImgTvImgHeaderView;
import com.selvivio.mails.ui.widget.NewSysDialog;
import com.selvivio.mails.utils.AppUtils;
import com.selvivio.mails.utils.NewIntentUtils;
import com.selvivio.mails.utils.ToastUtils;

/**
 * 编辑作品内容
 */

public class OpeningWorksEditActivity extends BaseActivity implements ImgTvImgHeaderView.HeaderListener, View.OnClickListener {

    /**
     * Each field has both its row layout and its EditText bound, and initView gives both the same
     * click listener, so a tap anywhere on the row opens the same field screen.
     */
    @BindView(R.id.header_view)
    ImgTvImgHeaderView headerView;
    @BindView(R.id.rl_edit_type)
    RelativeLayout rl_edit_type;
    @BindView(R.id.et_type)
    EditText et_type;
    @BindView(R.id.rl_edit_tag)
    RelativeLayout rl_edit_tag;
    @BindView(R.id.et_tag)
    EditText et_tag;
    @BindView(R.id.et_price)
    EditText et_price;
    @BindView(R.id.rl_edit_price)
    RelativeLayout rl_edit_price;
    @BindView(R.id.rl_edit_content_num)
    RelativeLayout rl_edit_content_num;
    @BindView(R.id.et_content_num)
    EditText et_content_num;
    @BindView(R.id.rl_edit_cover)
    RelativeLayout rl_edit_cover;
    @BindView(R.id.et_cover)
    EditText et_cover;
    @BindView(R.id.rl_edit_works_name)
    RelativeLayout rl_edit_works_name;
    @BindView(R.id.et_works_name)
    EditText et_works_name;
    @BindView(R.id.rl_edit_works_introduce)
    RelativeLayout rl_edit_works_introduce;
    @BindView(R.id.et_works_introduce)
    EditText et_works_introduce;
    @BindView(R.id.tv_submit)
    TextView tv_submit;

    /**
     * Read from the launching Intent in initView. It is null when the one-argument Launch is used,
     * so no detail fetch happens and the screen starts empty.
     */
    String worksId;
    /**
     * The record being edited. It stays null until a fetch or a returned result sets it, and each
     * source replaces the whole object rather than merging into it.
     */
    OpeningWorksInfo openingWorksInfo;

    /**
     * Starts the screen without a worksId, which means adding a new record.
     */
    public static void Launch(Activity activity) {
        Intent intent = new Intent(activity, OpeningWorksEditActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Starts the screen for an existing record. The id travels under the "worksId" extra that
     * initView reads.
     */
    public static void Launch(Activity activity, String worksId) {
        Intent intent = new Intent(activity, OpeningWorksEditActivity.class);
        intent.putExtra("worksId", worksId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_opening_works_edit;
    }

    @Override
    protected void initView() {
        headerView.setHeaderListener(this);

        et_type.setOnClickListener(this);
        rl_edit_type.setOnClickListener(this);

        et_tag.setOnClickListener(this);
        rl_edit_tag.setOnClickListener(this);

        et_cover.setOnClickListener(this);
        rl_edit_cover.setOnClickListener(this);

        et_content_num.setOnClickListener(this);
        rl_edit_content_num.setOnClickListener(this);

        et_works_name.setOnClickListener(this);
        rl_edit_works_name.setOnClickListener(this);

        et_works_introduce.setOnClickListener(this);
        rl_edit_works_introduce.setOnClickListener(this);

        tv_submit.setOnClickListener(this);

        worksId = getIntent().getStringExtra("worksId");
        // The detail request is asynchronous, so its success callback calls initData again once
        // openingWorksInfo has arrived.
        if (!TextUtils.isEmpty(worksId)) {
            getWorksDetail();
        }
    }

    @Override
    protected void initData() {
        // Does nothing while the record is null, so whatever text the fields already show is kept.
        if (openingWorksInfo != null) {
            if (TextUtils.isEmpty(openingWorksInfo.getType())) {
                et_type.setText("");
            } else {
                // Only "1" to "4" are mapped to labels. Any other non-empty value leaves et_type's
                // current text unchanged because there is no default branch.
                switch (openingWorksInfo.getType()) {//1.文章，2视频，3照片，4音频
                    case "1":
                        et_type.setText("文章");
                        break;
                    case "2":
                        et_type.setText("视频");
                        break;
                    case "3":
                        et_type.setText("照片");
                        break;
                    case "4":
                        et_type.setText("音频");
                        break;
                }
            }

            if (TextUtils.isEmpty(openingWorksInfo.getName())) {
                et_works_name.setText("");
            } else {
                et_works_name.setText(openingWorksInfo.getName());
            }

            if (TextUtils.isEmpty(openingWorksInfo.getIntroduce())) {
                et_works_introduce.setText("");
            } else {
                // The introduction and the cover only show the placeholder "已设置" when set, never
                // their actual content.
                et_works_introduce.setText("已设置");
            }

            if (TextUtils.isEmpty(openingWorksInfo.getCover_pic())) {
                et_cover.setText("");
            } else {
                et_cover.setText("已设置");
            }

            if (TextUtils.isEmpty(openingWorksInfo.getTag())) {
                et_tag.setText("");
            } else {
                // The tag is passed through AppUtils.decode, then ASCII and full-width commas are
                // both turned into tabs. For example, a decoded "a,b，c" is shown as "a\tb\tc".
                et_tag.setText(AppUtils.decode(openingWorksInfo.getTag()).replaceAll(",", "\t").replaceAll("，", "\t"));
            }

            if (TextUtils.isEmpty(openingWorksInfo.getMax_count())) {
                et_content_num.setText("");
            } else {
                et_content_num.setText(openingWorksInfo.getMax_count());
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key on ACTION_DOWN and returning true stops the default finish. The
        // confirmation dialog then decides whether the screen closes.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            showEditBackConfirmDyialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLeftClick(View view) {
        showEditBackConfirmDyialog();
    }

    private void showEditBackConfirmDyialog() {

        // The left button ("取消") only dismisses the dialog. The right button ("继续退出") dismisses it
        // and finishes the activity without submitting, which discards any unsent edits.
        NewSysDialog dialog = new NewSysDialog(OpeningWorksEditActivity.this, "提示", "暂未提交审核", "取消", "继续退出", new NewSysDialog.DialogClickListener() {
            @Override
            public void onLeftClickListener(DialogInterface dialog) {
                dialog.dismiss();
            }

            @Override
            public void onRightClickListener(DialogInterface dialog) {
                dialog.dismiss();
                OpeningWorksEditActivity.this.finish();
            }
        });
        dialog.show();
    }

    @Override
    public void onRightClick(View view) {

    }

    @Override
    public void onClick(View v) {
        // Any click is ignored when NewIntentUtils.canNewIntent() returns false, and that includes
        // the submit button.
        if (!NewIntentUtils.canNewIntent()) {
            return;
        }

        switch (v.getId()) {
            case R.id.et_cover:
            case R.id.rl_edit_cover:
                // OpeningWorksConfirmActivity takes a field index: 0 type, 1 cover, 2 name, 3
                // introduction, 4 content count. openingWorksInfo may still be null when it is
                // passed.
                OpeningWorksConfirmActivity.Launch(OpeningWorksEditActivity.this, 1, openingWorksInfo);//封面
                break;
            case R.id.et_content_num:
            case R.id.rl_edit_content_num:
                OpeningWorksConfirmActivity.Launch(OpeningWorksEditActivity.this, 4, openingWorksInfo);//内容图片个数
                break;
            case R.id.et_type:
            case R.id.rl_edit_type:
                OpeningWorksConfirmActivity.Launch(OpeningWorksEditActivity.this, 0, openingWorksInfo);//类型
                break;
            case R.id.et_tag:
            case R.id.rl_edit_tag:
                ChooseWorksTagActivity.Launch(OpeningWorksEditActivity.this, openingWorksInfo);//标签
                break;
            case R.id.et_works_introduce:
            case R.id.rl_edit_works_introduce:
                OpeningWorksConfirmActivity.Launch(OpeningWorksEditActivity.this, 3, openingWorksInfo);//简介
                break;
            case R.id.et_works_name:
            case R.id.rl_edit_works_name:
                OpeningWorksConfirmActivity.Launch(OpeningWorksEditActivity.this, 2, openingWorksInfo);//名字
                break;
            case R.id.tv_submit:
                // The checks stop at the first missing field and show its message. For example, a
                // record that has a tag but no cover_pic reports the cover and never reaches the
                // later checks.
                if (openingWorksInfo == null) {
                    ToastUtils.show("请设置作品内容");
                    return;
                }

                if (TextUtils.isEmpty(openingWorksInfo.getTag())) {
                    ToastUtils.show("请设置作品标签");
                    return;
                }

                if (TextUtils.isEmpty(openingWorksInfo.getCover_pic())) {
                    ToastUtils.show("请设置作品封面图");
                    return;
                }

                // min_cover_pic is checked separately but shares the cover message, so either
                // cover value being empty gives the same prompt.
                if (TextUtils.isEmpty(openingWorksInfo.getMin_cover_pic())) {
                    ToastUtils.show("请设置作品封面图");
                    return;
                }

                if (TextUtils.isEmpty(openingWorksInfo.getIntroduce())) {
                    ToastUtils.show("请设置作品介绍");
                    return;
                }

                if (TextUtils.isEmpty(openingWorksInfo.getName())) {
                    ToastUtils.show("请设置作品名");
                    return;
                }

                // max_count is not checked, so an empty value can reach submitWorks.
                if (TextUtils.isEmpty(openingWorksInfo.getType())) {
                    ToastUtils.show("请设置作品类型");
                    return;
                }

                submitWorks();
                break;
        }
    }

    /**
     * Sends every field, including max_count, even when a value is empty.
     */
    private void submitWorks() {
        BaseRequest request = new BaseRequest();
        request.addData("name", openingWorksInfo.getName());
        request.addData("min_cover_pic", openingWorksInfo.getMin_cover_pic());
        request.addData("cover_pic", openingWorksInfo.getCover_pic());
        request.addData("introduce", openingWorksInfo.getIntroduce());
        request.addData("type", openingWorksInfo.getType());
        request.addData("max_count", openingWorksInfo.getMax_count());
        request.addData("tag", openingWorksInfo.getTag());

        String api;
        // A non-empty id makes this an update: the id is added to the request and sent to
        // User/editWork. Without one, the same fields go to User/addWork.
        if (!TextUtils.isEmpty(openingWorksInfo.getId())) {
            request.addData("id", openingWorksInfo.getId());
            api = "User/editWork";
        } else {
            api = "User/addWork";
        }

        NetCore.getInstance().post(api, request, new CallBack<BaseResult>() {
            @Override
            public void onSuccess(BaseResponse<BaseResult> response) {
                // The screen closes only when the server reports success. Otherwise the server's
                // message is shown and the form stays open for another try.
                if (response.isSuccess()) {
                    ToastUtils.show("提交成功");
                    OpeningWorksEditActivity.this.finish();
                } else {
                    ToastUtils.show(response.getMsg());
                }

            }

            @Override
            public void onFailure(String msg) {
                // For a transport failure the form stays open and openingWorksInfo is unchanged.
                ToastUtils.show(msg);
            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onStart() {

            }
        }, BaseResult.class);
    }

    private void getWorksDetail() {
        BaseRequest request = new BaseRequest();
        request.addData("id", worksId);
        NetCore.getInstance().post("User/workDetail", request, new CallBack<OpeningWorksInfo>() {
            @Override
            public void onSuccess(BaseResponse<OpeningWorksInfo> response) {
                if (response.isSuccess()) {
                    OpeningWorksInfo result = response.getSimpleData();
                    // A successful response without data is dropped silently, so the form keeps
                    // its empty state.
                    if (result == null) {
                        return;
                    }

                    openingWorksInfo = result;
                    initData();
                } else {
                    ToastUtils.show(response.getMsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.show(msg);
            }

            @Override
            public void onProgress(float progress) {
            }

            @Override
            public void onStart() {
            }
        }, OpeningWorksInfo.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result under request code 10008 with RESULT_OK and a non-null Intent replaces the
        // record. If the "openingWorksInfo" extra is absent, openingWorksInfo becomes null and
        // initData then leaves the fields as they were.
        if (requestCode == 10008) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    openingWorksInfo = (OpeningWorksInfo) data.getSerializableExtra("openingWorksInfo");
                    initData();
                }
            }
        }
        // The superclass is called for every request code, including 10008.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
