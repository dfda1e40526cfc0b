/*
 * Screen for creating or editing one "short push" listing, all of whose state sits in a single
 * OpeningWorksInfo. When started with an id, initView requests the record from User/storeDetail,
 * and the callback stores it and calls initData to copy its fields into the row texts. Each row
 * opens another screen (ShortPushOpeningConfirmActivity with a mode index, or
 * ChooseWorksTagActivity) and passes the current info along. A result with request code 10008
 * replaces the whole info and redraws the rows. Submit checks every required field and then posts
 * to User/editStore if the info has an id, or to User/addStore if it does not. Both the back key
 * and the header's left button ask for confirmation before leaving.
 */
package com.selvivio.mails.ui.shortpush;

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
import com.selvivio.mails.ui.activity.ChooseWorksTagActivity;
import com.selvivio.mails.ui.view.header.ImgTvImgHeaderView;
import com.selvivio.mails.ui.widget.NewSysDialog;
import com.selvivio.mails.utils.AppUtils;
import com.selvivio.mails.utils.NewIntentUtils;
import com.selvivio.mails.utils.ToastUtils;

/**
 * 编辑商推
 */

public class ShortPushOpeningEditActivity extends BaseActivity implements ImgTvImgHeaderView.HeaderListener, View.OnClickListener {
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
    @BindView(R.id.rl_edit_cover)
    RelativeLayout rl_edit_cover;
    @BindView(R.id.et_cover)
    EditText et_cover;
    @BindView(R.id.rl_edit_short_push_name)
    RelativeLayout rl_edit_short_push_name;
    @BindView(R.id.et_short_push_name)
    EditText et_short_push_name;
    @BindView(R.id.rl_edit_short_push_introduce)
    RelativeLayout rl_edit_short_push_introduce;
    @BindView(R.id.et_short_push_introduce)
    EditText et_short_push_introduce;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    /**
     * Holds the listing being edited and is null until the detail request or a returned result
     * sets it. Submit refuses to run while it is null, and every child screen receives it, even
     * when it is null.
     */
    OpeningWorksInfo shortPushOpeningInfo;
    /**
     * Read from the "shortPushId" extra. When it is empty or absent the screen works in create
     * mode and never requests details.
     */
    String shortPushId;

    /**
     * Opens the screen in create mode with no id, so the info stays null until a child screen
     * returns one.
     */
    public static void Launch(Activity activity) {
        Intent intent = new Intent(activity, ShortPushOpeningEditActivity.class);
        activity.startActivity(intent);
    }

    /**
     * The extra key must match the key read in initView, or the screen falls back to create mode.
     */
    public static void Launch(Activity activity, String shortPushId) {
        Intent intent = new Intent(activity, ShortPushOpeningEditActivity.class);
        intent.putExtra("shortPushId", shortPushId);
        activity.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.act_opening_short_push_edit;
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

        et_short_push_name.setOnClickListener(this);
        rl_edit_short_push_name.setOnClickListener(this);

        et_short_push_introduce.setOnClickListener(this);
        rl_edit_short_push_introduce.setOnClickListener(this);

        tv_submit.setOnClickListener(this);

        // The detail request is asynchronous, so the rows are filled later, from the callback, and
        // not here.
        shortPushId = getIntent().getStringExtra("shortPushId");
        if (!TextUtils.isEmpty(shortPushId)) {
            getWorksDetail();
        }

    }

    /**
     * Renders the current info into the rows. It is called from the detail callback and from
     * onActivityResult, and it does nothing while the info is null. The introduce and cover rows
     * show only the placeholder "已设置", not their actual content.
     */
    @Override
    protected void initData() {
        //编辑
        if (shortPushOpeningInfo != null) {
            if (TextUtils.isEmpty(shortPushOpeningInfo.getType())) {
                et_type.setText("");
            } else {
                // A type other than "1", "2" or "3" matches no case and leaves et_type showing its
                // previous text.
                switch (shortPushOpeningInfo.getType()) {
                    case "1"://全新商品
                        et_type.setText("全新商品");
                        break;
                    case "2"://二手商品
                        et_type.setText("二手闲杂");
                        break;
                    case "3"://广告营销
                        et_type.setText("广告营销");
                        break;
                }
            }

            if (TextUtils.isEmpty(shortPushOpeningInfo.getName())) {
                et_short_push_name.setText("");
            } else {
                et_short_push_name.setText(shortPushOpeningInfo.getName());
            }

            if (TextUtils.isEmpty(shortPushOpeningInfo.getIntroduce())) {
                et_short_push_introduce.setText("");
            } else {
                et_short_push_introduce.setText("已设置");
            }

            if (TextUtils.isEmpty(shortPushOpeningInfo.getCover_pic())) {
                et_cover.setText("");
            } else {
                et_cover.setText("已设置");
            }

            if (TextUtils.isEmpty(shortPushOpeningInfo.getTag())) {
                et_tag.setText("");
            } else {
                // The tag is run through AppUtils.decode, and then both ASCII and full-width
                // commas become tabs, so "a,b，c" displays as "a\tb\tc".
                et_tag.setText(AppUtils.decode(shortPushOpeningInfo.getTag()).replaceAll(",", "\t").replaceAll("，", "\t"));
            }
        }

    }


    @Override
    public void onLeftClick(View v) {
        showEditBackConfirmDialog();
    }

    /**
     * The header's right button has no action on this screen.
     */
    @Override
    public void onRightClick(View v) {

    }


    /**
     * Only the ACTION_DOWN of the back key is consumed. Returning true stops the default finish,
     * so leaving always goes through the dialog.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            showEditBackConfirmDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * The left button "取消" only closes the dialog. The right button "继续退出" closes it and finishes
     * the screen without sending any request.
     */
    private void showEditBackConfirmDialog() {
        NewSysDialog dialog = new NewSysDialog(ShortPushOpeningEditActivity.this, "提示", "暂未提交审核",
                "取消", "继续退出", new NewSysDialog.DialogClickListener() {

            @Override
            public void onLeftClickListener(DialogInterface dialog) {
                dialog.dismiss();
            }

            @Override
            public void onRightClickListener(DialogInterface dialog) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // When canNewIntent() returns false the click is dropped, and that includes the submit
        // button.
        if (!NewIntentUtils.canNewIntent()) {
            return;
        }
        switch (v.getId()) {
            case R.id.et_type:
            case R.id.rl_edit_type:
                // The mode index tells ShortPushOpeningConfirmActivity which field to edit: 0 is
                // type, 1 is cover, 2 is name and 3 is introduce.
                ShortPushOpeningConfirmActivity.Launch(ShortPushOpeningEditActivity.this, 0, shortPushOpeningInfo);
                break;
            case R.id.et_tag:
            case R.id.rl_edit_tag:
                ChooseWorksTagActivity.Launch(ShortPushOpeningEditActivity.this, shortPushOpeningInfo);
                break;
            case R.id.et_cover:
            case R.id.rl_edit_cover:
                ShortPushOpeningConfirmActivity.Launch(ShortPushOpeningEditActivity.this, 1, shortPushOpeningInfo);
                break;
            case R.id.et_short_push_name:
            case R.id.rl_edit_short_push_name:
                ShortPushOpeningConfirmActivity.Launch(ShortPushOpeningEditActivity.this, 2, shortPushOpeningInfo);
                break;
            case R.id.et_short_push_introduce:
            case R.id.rl_edit_short_push_introduce:
                ShortPushOpeningConfirmActivity.Launch(ShortPushOpeningEditActivity.this, 3, shortPushOpeningInfo);
                break;
            // The checks run in order: tag, cover, small cover, introduce, name, type. The first
            // empty field shows its toast and stops the submit. Both cover checks show the same
            // message.
            case R.id.tv_submit:
                if (shortPushOpeningInfo == null) {
                    ToastUtils.show("请设置商推内容");
                    return;
                }
                if (TextUtils.isEmpty(shortPushOpeningInfo.getTag())) {
                    ToastUtils.show("请设置商推标签");
                    return;
                }
                if (TextUtils.isEmpty(shortPushOpeningInfo.getCover_pic())) {
                    ToastUtils.show("请设置商推封面图");
                    return;
                }
                if (TextUtils.isEmpty(shortPushOpeningInfo.getMin_cover_pic())) {
                    ToastUtils.show("请设置商推封面图");
                    return;
                }
                if (TextUtils.isEmpty(shortPushOpeningInfo.getIntroduce())) {
                    ToastUtils.show("请设置商推介绍");
                    return;
                }
                if (TextUtils.isEmpty(shortPushOpeningInfo.getName())) {
                    ToastUtils.show("请设置商推名");
                    return;
                }
                if (TextUtils.isEmpty(shortPushOpeningInfo.getType())) {
                    ToastUtils.show("请设置商推类型");
                    return;
                }
                submitWorks();
                break;
        }
    }

    /**
     * Expects a non-null info whose required fields passed the checks in onClick. It builds the
     * same payload for both add and edit.
     */
    private void submitWorks() {
        String url;
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.addData("name", shortPushOpeningInfo.getName());

        baseRequest.addData("min_cover_pic", shortPushOpeningInfo.getMin_cover_pic());
        baseRequest.addData("cover_pic", shortPushOpeningInfo.getCover_pic());

        baseRequest.addData("introduce", shortPushOpeningInfo.getIntroduce());

        baseRequest.addData("type", shortPushOpeningInfo.getType());

        baseRequest.addData("tag", shortPushOpeningInfo.getTag());

        // The presence of an id decides whether the request updates an existing record or creates
        // a new one, and only an update sends the id.
        if (!TextUtils.isEmpty(shortPushOpeningInfo.getId())) {
            //如果有id就是编辑接口
            url = "User/editStore";
            baseRequest.addData("id", shortPushOpeningInfo.getId());
        } else {
            //如果没有id就是添加接口
            url = "User/addStore";
        }
        NetCore.getInstance().post(url, baseRequest, new CallBack<BaseResult>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(float percent) {

            }

            @Override
            public void onSuccess(BaseResponse<BaseResult> response) {
                // On success the screen shows a toast and closes. On a server-side rejection it
                // shows the server's message and stays open, so the user can retry.
                if (response.isSuccess()) {
                    ToastUtils.show("提交成功");
                    finish();
                } else {
                    ToastUtils.show(response.getMsg());
                }
            }

            @Override
            public void onFailure(String error) {
                // A transport failure only shows the error and leaves the screen open.
                ToastUtils.show(error);
            }
        }, BaseResult.class);
    }


    /**
     * Fetches the existing listing for shortPushId. A success with null data changes nothing, and
     * the rows stay empty.
     */
    private void getWorksDetail() {
        BaseRequest parameters = new BaseRequest();
        parameters.addData("id", shortPushId);
        NetCore.getInstance().post("User/storeDetail", parameters, new CallBack<OpeningWorksInfo>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(float percent) {
            }

            @Override
            public void onSuccess(BaseResponse<OpeningWorksInfo> response) {
                if (response.isSuccess()) {
                    OpeningWorksInfo sp = response.getSimpleData();
                    if (sp != null) {
                        shortPushOpeningInfo = sp;
                        initData();
                    }
                } else {
                    ToastUtils.show(response.getMsg());
                }
            }

            @Override
            public void onFailure(String error) {
                ToastUtils.show(error);
            }
        }, OpeningWorksInfo.class);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Accepts only request code 10008 with RESULT_OK and a non-null intent. If the
        // "openingWorksInfo" extra is missing, the info becomes null and initData renders nothing.
        if (requestCode == 10008) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    shortPushOpeningInfo = (OpeningWorksInfo) data.getSerializableExtra("openingWorksInfo");
                    initData();

                }
            }
        }

        // The superclass still receives every result, including those handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

}
