package com.selvivio.mails.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.selvivio.mails.R;
import com.selvivio.mails.base.BaseActivity;
import com.selvivio.mails.model.entity.OpeningWorksInfo;
import com.selvivio.mails.ui.view.header.ImgTvImgHeaderView;
import com.selvivio.mails.utils.AppUtils;
import com.selvivio.mails.utils.DeviceUtils;
import com.selvivio.mails.utils.ToastUtils;

/**
 * Edits the tags of a work or short-push store. Tags are typed separated by spaces or commas and
 * stored comma-joined in the info's tag; the whole info comes back with RESULT_OK under
 * "openingWorksInfo" for request code 10008, like the other field editors.
 */
public class ChooseWorksTagActivity extends BaseActivity implements ImgTvImgHeaderView.HeaderListener {

    /**
     * The same key carries the info in and the edited info back out.
     */
    private static final String OPENING_WORKS_INFO = "openingWorksInfo";

    @BindView(R.id.header_view)
    ImgTvImgHeaderView headerView;
    @BindView(R.id.et_works_tag)
    EditText et_works_tag;

    private OpeningWorksInfo openingWorksInfo;

    /** @param info the info being edited; null starts a new one */
    public static void Launch(Activity activity, OpeningWorksInfo info) {
        Intent intent = new Intent(activity, ChooseWorksTagActivity.class);
        intent.putExtra(OPENING_WORKS_INFO, info);
        // Callers match 10008 in onActivityResult.
        activity.startActivityForResult(intent, 10008);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_choose_works_tag;
    }

    @Override
    protected void initView() {
        headerView.setHeaderListener(this);
        headerView.setTitle("设置标签");
        headerView.setBtnRight("确定");
        et_works_tag.setHint("多个标签请用空格隔开");
        // With no extra a blank info is used, so a result always carries an info.
        openingWorksInfo = (OpeningWorksInfo) getIntent().getSerializableExtra(OPENING_WORKS_INFO);
        if (openingWorksInfo == null) {
            openingWorksInfo = new OpeningWorksInfo();
        }
    }

    @Override
    protected void initData() {
        // Shown the way the edit screens show it: decoded, one space between tags.
        if (!TextUtils.isEmpty(openingWorksInfo.getTag())) {
            // ASCII and full-width commas become spaces. For example, "a,b，c" shows as "a b c",
            // which joinTags turns back into "a,b,c".
            et_works_tag.setText(AppUtils.decode(openingWorksInfo.getTag()).replaceAll("[,，]", " "));
            et_works_tag.setSelection(et_works_tag.getText().length());
        }
    }

    /** "a  b，c" becomes "a,b,c"; empty pieces are dropped. */
    private String joinTags(String text) {
        StringBuilder tags = new StringBuilder();
        // Trimming first keeps a leading separator from yielding an empty first piece. Runs of
        // whitespace, "," or "，" count as one separator. Empty input splits to [""], which the
        // check below skips, so the result is "".
        for (String tag : text.trim().split("[\\s,，]+")) {
            if (!TextUtils.isEmpty(tag)) {
                if (tags.length() > 0) {
                    tags.append(',');
                }
                tags.append(tag);
            }
        }
        return tags.toString();
    }

    @Override
    public void onLeftClick(View leftView) {
        DeviceUtils.hideKeyBoard(this);
        finish();
    }

    @Override
    public void onRightClick(View rightView) {
        String tags = joinTags(et_works_tag.getText().toString());
        // Text made only of separators joins to "" and keeps the screen open.
        if (TextUtils.isEmpty(tags)) {
            ToastUtils.show("请填写标签");
            return;
        }
        DeviceUtils.hideKeyBoard(this);
        openingWorksInfo.setTag(tags);
        Intent intent = new Intent();
        intent.putExtra(OPENING_WORKS_INFO, openingWorksInfo);
        setResult(RESULT_OK, intent);
        finish();
    }
}
