/*
 * Bottom-sheet comment box. initView sizes the window, reads the extras, sets the hint and opens
 * the keyboard on the editor. A tap on send is validated, blocked while a post is in flight, and
 * posted. Success returns RESULT_OK and closes; the outside tap, the back key and success all
 * leave through close().
 */
package com.selvivio.mails.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvivio.mails.R;
import com.selvivio.mails.base.BaseActivity;
import com.selvivio.mails.http.NetCore;
import com.selvivio.mails.http.model.callback.CallBack;
import com.selvivio.mails.http.model.request.BaseRequest;
import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.http.model.response.BaseResult;
import com.selvivio.mails.utils.AppUtils;
import com.selvivio.mails.utils.DeviceUtils;
import com.selvivio.mails.utils.NewIntentUtils;
import com.selvivio.mails.utils.ToastUtils;

/**
 * Bottom comment box for a works entry (picture, video or article), sent to
 * User/addArticleComment. Extras: "SID" the entry id; for a reply also "PARENTID" (the comment
 * answered) and "COMMENTPARENT" (its author, shown in the hint). A sent comment returns
 * RESULT_OK so the caller reloads its comments.
 */
public class CommentArticleActivity extends BaseActivity {

    @BindView(R.id.edit_comment)
    EditText edit_comment;

    private String articleId;
    private String parentId;
    /**
     * Set in postComment and cleared in both the success and the failure callback; it stops a
     * second post while one is pending.
     */
    private boolean isSending = false;

    @Override
    protected int getLayoutId() {
        return R.layout.popup_comment_share;
    }

    @Override
    protected void initView() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Removing the decor padding together with MATCH_PARENT size lets the layout, including
        // rl_comment_layout, fill the whole window.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        immersionBar = getStatusBar(R.color.color_black, true, true);
        immersionBar.init();

        articleId = getIntent().getStringExtra("SID");
        parentId = getIntent().getStringExtra("PARENTID");
        String parentName = getIntent().getStringExtra("COMMENTPARENT");
        // With a parent name of "abc" the hint reads "回复:@abc"; without one it is the new-comment
        // hint.
        edit_comment.setHint(TextUtils.isEmpty(parentName) ? "发表评论" : "回复:@" + parentName);
        edit_comment.requestFocus();
        DeviceUtils.openKeyBoard(this, edit_comment);
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.btn_send_comment)
    void onSendClick() {
        // Returns early, without any message, when NewIntentUtils.canNewIntent() is false.
        if (!NewIntentUtils.canNewIntent()) {
            return;
        }
        String content = edit_comment.getText().toString();
        // Whitespace-only input is rejected, but the untrimmed text is what gets sent.
        if (TextUtils.isEmpty(content.trim())) {
            ToastUtils.show("请输入评论内容");
            return;
        }
        if (isSending) {
            ToastUtils.show("正在发送评论,请稍后");
            return;
        }
        postComment(content);
    }

    private void postComment(String content) {
        isSending = true;
        BaseRequest request = new BaseRequest();
        request.addData("id", articleId);
        // The text is passed through AppUtils.gbEncoding before it is sent.
        request.addData("content", AppUtils.gbEncoding(content));
        // Only a reply names the comment it answers.
        if (!TextUtils.isEmpty(parentId)) {
            // Without a parent id the key is left out entirely, and the post is a top-level
            // comment.
            request.addData("parent_comment_id", parentId);
        }
        NetCore.getInstance().post("User/addArticleComment", request, new CallBack<BaseResult>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<BaseResult> response) {
                // Cleared before the response is checked, so a server-side error also allows
                // another try.
                isSending = false;
                if (response.isSuccess()) {
                    ToastUtils.show("发送成功");
                    // The result carries no data; callers can only see RESULT_OK.
                    setResult(RESULT_OK, new Intent());
                    close();
                } else {
                    ToastUtils.show(response.getMsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                isSending = false;
                ToastUtils.show(msg);
            }

            @Override
            public void onProgress(float progress) {

            }
        }, BaseResult.class);
    }

    /** Tapping outside the box closes it. */
    @OnClick(R.id.rl_comment_layout)
    void onOutsideClick() {
        close();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed on key down so the box leaves through close() with its slide-down
        // animation.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            close();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /** Hides the keyboard and slides the box down. */
    private void close() {
        DeviceUtils.hideKeyBoard(this);
        finish();
        // Called after finish to replace the exit animation: no animation for the screen below,
        // hide_to_bottom for this one.
        overridePendingTransition(R.anim.anim_none, R.anim.hide_to_bottom);
    }
}
