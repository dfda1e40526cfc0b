/*
 * Edits a single profile field chosen by the integer "type" extra: 1 nickname, 2 service name, 3
 * brand, 4 sex and 5 mobile. initView reads a UserInfo from the launching intent, shows either the
 * text panel or the sex panel, and prefills it. Sex is changed directly on userInfo by row clicks.
 * Text is copied into userInfo only when the right header button is pressed. editProfile then
 * posts the profile fields to "User/editinfo". On a successful response the edited UserInfo goes
 * back to the caller with RESULT_OK and the activity finishes.
 */
package com.selvivio.mails.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.selvivio.mails.model.entity.UserInfo;
import com.selvivio.mails.ui.view.header.TextTvTextHeaderView;
import com.selvivio.mails.utils.AppUtils;
import com.selvivio.mails.utils.DeviceUtils;
import com.selvivio.mails.utils.ToastUtils;

/**
 * @describe： 编辑昵称 服务名 关联品牌
 */
public class EditProfileConfirmActivity extends BaseActivity implements TextTvTextHeaderView.HeaderListener {
    /**
     * Filled in by EditProfileConfirmActivity_ViewBinding; initView dereferences it first, so
     * binding has to happen before initView runs.
     */
    @BindView(R.id.header_view)
    TextTvTextHeaderView headerView;
    /**
     * Raw, untrimmed text read from the edit box in saveToFinish.
     */
    String editContent = "";

    /**
     * Selects the edited field, with values 1 to 5. Any other value leaves both panels as laid out
     * and copies no text, but saving still posts the current userInfo.
     */
    private int type;
    /**
     * Deserialized copy of the caller's profile; it is edited in place and handed back as the
     * result on success.
     */
    private UserInfo userInfo;

    private LinearLayout llSetText, llSetSex;
    EditText editText;
    TextView tvEditMsg;

    private RelativeLayout rlSetGenderMale, rlSetGenderFemale;
    private ImageView ivMaleSelect, ivFemaleSelect;

    /**
     * Starts the editor for a result with request code 1001, which is the same code
     * EditUserBirthdayActivity.Launch uses. The caller reads the updated "userInfo" extra in its
     * result.
     */
    public static void Launch(Activity context, UserInfo userInfo, int type) {
        Intent intent = new Intent(context, EditProfileConfirmActivity.class);
        intent.putExtra("userInfo", userInfo);
        intent.putExtra("type", type);
        context.startActivityForResult(intent, 1001);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_edit_profile_confirm;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        headerView.setHeaderListener(this);
        headerView.setBtnRightColor(R.color.c_fd7d32);
        // Without a profile there is nothing to edit, so the activity closes and the return skips
        // all view setup and listeners.
        userInfo = (UserInfo) getIntent().getSerializableExtra("userInfo");
        if (userInfo == null) {
            finish();
            return;
        }

        // A missing "type" extra falls back to 1, the nickname editor.
        type = getIntent().getIntExtra("type", 1);

        llSetText = findViewById(R.id.ll_set_text);
        llSetSex = findViewById(R.id.ll_set_sex);

        editText = findViewById(R.id.et_nickname);
        tvEditMsg = findViewById(R.id.tv_edit_msg);

        rlSetGenderMale = findViewById(R.id.rl_set_gender_male);
        ivMaleSelect = findViewById(R.id.iv_sex_select_male);
        rlSetGenderFemale = findViewById(R.id.rl_set_gender_female);
        ivFemaleSelect = findViewById(R.id.iv_sex_select_female);

        if (type == 1) {
            llSetText.setVisibility(View.VISIBLE);
            llSetSex.setVisibility(View.GONE);
            headerView.setTitle("设置昵称");
            editText.setHint("填写昵称");
            tvEditMsg.setText("短邮昵称，不需要加广告品牌等，简单真实就好");

            // Nickname, service and brand pass through AppUtils.decode before display, while the
            // mobile number in branch 5 is shown as stored.
            editText.setText(AppUtils.decode(userInfo.getNickname()));
        } else if (type == 2) {
            llSetText.setVisibility(View.VISIBLE);
            llSetSex.setVisibility(View.GONE);
            headerView.setTitle("设置服务名");
            editText.setHint("填写服务名");
            tvEditMsg.setText("设置服务名后，在附近服务中可以被看到。不设置，就不会被看到和搜索到");
            editText.setText(AppUtils.decode(userInfo.getService()));
        } else if (type == 3) {
            llSetText.setVisibility(View.VISIBLE);
            llSetSex.setVisibility(View.GONE);
            headerView.setTitle("设置关联品牌");
            editText.setHint("填写关联品牌");
            tvEditMsg.setText("关联你工作的品牌，或者你自己的品牌");
            editText.setText(AppUtils.decode(userInfo.getPinpai()));
        } else if (type == 4) {
            headerView.setTitle("设置性别");
            llSetText.setVisibility(View.GONE);
            llSetSex.setVisibility(View.VISIBLE);
            // Only "2" selects the second row. Any other value, null included, is normalized to
            // "1", so the request carries "1" or "2" for sex.
            if ("2".equals(userInfo.getSex())) {
                ivMaleSelect.setBackgroundResource(R.mipmap.icon_choose);
                ivFemaleSelect.setBackgroundResource(R.mipmap.icon_choose_in);
                userInfo.setSex("2");
            } else {
                ivMaleSelect.setBackgroundResource(R.mipmap.icon_choose_in);
                ivFemaleSelect.setBackgroundResource(R.mipmap.icon_choose);
                userInfo.setSex("1");
            }

            // Both row handlers only swap the icons and update userInfo in memory; nothing is sent
            // until the right header button is pressed.
            rlSetGenderMale.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ivMaleSelect.setBackgroundResource(R.mipmap.icon_choose_in);
                    ivFemaleSelect.setBackgroundResource(R.mipmap.icon_choose);
                    userInfo.setSex("1");
                }
            });

            rlSetGenderFemale.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ivMaleSelect.setBackgroundResource(R.mipmap.icon_choose);
                    ivFemaleSelect.setBackgroundResource(R.mipmap.icon_choose_in);
                    userInfo.setSex("2");
                }
            });

        } else if (type == 5) {
            llSetText.setVisibility(View.VISIBLE);
            llSetSex.setVisibility(View.GONE);
            headerView.setTitle("设置手机号");
            editText.setHint("填写手机号");
            tvEditMsg.setText("手机号，仅好友可见");
            editText.setText(userInfo.getMobile());
        }

        // The watcher recolors the right button by whether the trimmed text is empty. For example,
        // "  " trims to "" and gives color_line, while "Ann" gives c_fd7d32.
        if (type != 4) {
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                        headerView.setBtnRightColor(getResources().getColor(R.color.c_fd7d32));
                    } else {
                        headerView.setBtnRightColor(getResources().getColor(R.color.color_line));
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    @Override
    public void onRightClick(View view) {
        // This first check rejects only a truly empty string. Whitespace-only input such as "  "
        // passes here and is rejected by the trimmed check in saveToFinish.
        if(type != 4){
            String text = editText.getText().toString();
            if (TextUtils.isEmpty(text)) {
                ToastUtils.show("请输入内容");
                return;
            }
        }

        saveToFinish();
    }

    /**
     * Hides the keyboard, validates, and copies the text into the matching userInfo field before
     * sending.
     */
    private void saveToFinish() {
        DeviceUtils.hideKeyBoard(this);
        // The text is read for every type, but for type 4 it is not used afterwards.
        editContent = editText.getText().toString();
        if (type != 4) {
            if (TextUtils.isEmpty(editContent.trim())) {
                ToastUtils.show("输入内容不能为空");
                return;
            }
        }
        // The untrimmed text is stored, so leading and trailing spaces reach userInfo. Type 4 has
        // no branch because the row clicks already wrote the sex.
        if (type == 1) {
            userInfo.setNickname(editContent);
        } else if (type == 2) {
            userInfo.setService(editContent);
        } else if (type == 3) {
            userInfo.setPinpai(editContent);
        } else if (type == 5) {
            userInfo.setMobile(editContent);
        }

        editProfile();
    }

    /**
     * The request is built from the whole userInfo rather than only the edited field, so the
     * server receives the current value of every listed field. Text fields go through
     * AppUtils.gbEncoding, while sex is sent as is.
     */
    private void editProfile() {
        BaseRequest request = new BaseRequest();
        request.addData("nickname", AppUtils.gbEncoding(userInfo.getNickname()));
        request.addData("sex", userInfo.getSex());
        request.addData("relevant_brands", AppUtils.gbEncoding(userInfo.getPinpai()));
        request.addData("tips", AppUtils.gbEncoding(userInfo.getTips()));
        request.addData("servicenum", AppUtils.gbEncoding(userInfo.getService()));

        NetCore.getInstance().post("User/editinfo", request, new CallBack<BaseResult>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<BaseResult> response) {
                // On success the edited profile is returned and the screen closes. Otherwise the
                // server message is shown and the screen stays open, so the user can retry.
                if (response.isSuccess()) {
                    Intent intent = new Intent();
                    intent.putExtra("userInfo", userInfo);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    ToastUtils.show(response.getMsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                // userInfo has already been changed locally, but it is not returned because no
                // result is set here.
                ToastUtils.show(msg);
            }

            @Override
            public void onProgress(float progress) {

            }
        }, UserInfo.class);
    }
}
