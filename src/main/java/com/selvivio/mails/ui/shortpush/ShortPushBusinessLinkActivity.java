/*
 * Lets the user edit one text value, either a link or a location depending on the type extra, and
 * hands it back to the caller as an activity result. Launch starts the activity for result with
 * request code 10013, passing the current value and the type. initView fills the field with that
 * value after AppUtils.decode, and recolours the header's right button as the text becomes empty
 * or non-empty. The right button checks the text and returns it with the same type; the left
 * button closes without setting a result.
 */
package com.selvivio.mails.ui.shortpush;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.selvivio.mails.R;
import com.selvivio.mails.base.BaseActivity;
import com.selvivio.mails.ui.view.header.ImgTvImgHeaderView;
import com.selvivio.mails.utils.AppUtils;
import com.selvivio.mails.utils.DeviceUtils;
import com.selvivio.mails.utils.ToastUtils;

public class ShortPushBusinessLinkActivity extends BaseActivity implements ImgTvImgHeaderView.HeaderListener {

    @BindView(R.id.header_view)
    ImgTvImgHeaderView headerView;

    /**
     * 1 selects link mode and 2 selects location mode; any other value leaves the title, hint and
     * panel as the layout defines them.
     */
    private int type;
    private String str;
    private LinearLayout llSetText;
    EditText editText;
    TextView tvEditMsg;
    String editContent = "";

    @Override
    protected int getLayoutId() {
        return R.layout.act_short_push_business_link;
    }

    @Override
    protected void initView() {
        headerView.setHeaderListener(this);

        // Defaults to 1, link mode, when the caller passes no type.
        type = getIntent().getIntExtra("type", 1);
        str = getIntent().getStringExtra("str");
        llSetText = findViewById(R.id.ll_set_text);
        editText = findViewById(R.id.et_nickname);
        tvEditMsg = findViewById(R.id.tv_edit_msg);

        if (type == 1) {
            llSetText.setVisibility(View.VISIBLE);
            headerView.setTitle("设置链接");
            editText.setHint("填写链接");
            tvEditMsg.setText("设置链接");
            editText.setText(AppUtils.decode(str));

        } else if (type == 2) {
            llSetText.setVisibility(View.VISIBLE);
            headerView.setTitle("设置位置");
            editText.setHint("填写位置");
            tvEditMsg.setText("设置位置");
            editText.setText(AppUtils.decode(str));
        }
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The text is trimmed, so whitespace-only input counts as empty and gets the line
                // colour.
                if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                    headerView.setBtnRightColor(getResources().getColor(R.color.c_2A2A30));
                } else {
                    headerView.setBtnRightColor(getResources().getColor(R.color.color_line));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    protected void initData() {

    }

    private void saveToFinish() {
        DeviceUtils.hideKeyBoard(this);
        editContent = editText.getText().toString();
        // Unlike onRightClick, this checks the trimmed text, so a value of only spaces passes
        // there but is rejected here. The untrimmed text is what gets returned.
        if (TextUtils.isEmpty(editContent.trim())) {
            ToastUtils.show("输入内容不能为空");
            return;
        }
        str = editContent;

        Intent intent = new Intent();
        // The type is sent back so a single result handler for code 10013 can tell a link from a
        // location.
        intent.putExtra("str", str);
        intent.putExtra("type", type);

        setResult(RESULT_OK, intent);
        finish();
    }


    public static void Launch(Activity activity, String str, int type) {
        Intent intent = new Intent(activity, ShortPushBusinessLinkActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("str", str);
        activity.startActivityForResult(intent, 10013);

    }


    @Override
    public void onLeftClick(View v) {
        finish();
    }

    @Override
    public void onRightClick(View v) {
        if (TextUtils.isEmpty(editText.getText().toString())) {
            ToastUtils.show("请输入内容");
            return;
        }

        saveToFinish();

    }
}
