/*
 * Shows a bottom-anchored comment box over the screen and posts the typed text as a new comment or
 * as a reply. onCreate sizes the window, sets the layout, binds views and reads the share id,
 * optional parent comment id and parent name from the launching intent. Tapping send validates the
 * text and calls postComment, which sends the request through NetCore and, on success, returns
 * RESULT_OK and closes. The isSendingComment flag is shared between the click handler and the
 * network callback to block overlapping posts, and each exit goes through Finish so the keyboard
 * is hidden first.
 */
package com.selvivio.mails.ui.shortpush;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.ColorRes;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.selvivio.mails.R;
import com.selvivio.mails.http.NetCore;
import com.selvivio.mails.http.model.callback.CallBack;
import com.selvivio.mails.http.model.request.BaseRequest;
import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.http.model.response.BaseResult;
import com.selvivio.mails.ui.view.LoadingDialog;
import com.selvivio.mails.utils.DeviceUtils;
import com.selvivio.mails.utils.NewIntentUtils;
import com.selvivio.mails.utils.SoftHideKeyBoardUtil;
import com.selvivio.mails.utils.ToastUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 发送一级/二级评论的界面
 */
public class ShortPushBusinessCommentActivity extends Activity {

    private static final String SID = "SID";

    @BindView(R.id.edit_comment)
    EditText edit_comment;
    @BindView(R.id.btn_send_comment)
    Button btn_send_comment;
    @BindView(R.id.rl_comment_layout)
    RelativeLayout rl_comment_layout;

    protected ImmersionBar immersionBar;

    private String shareId;
    private String parentid;
    private String commentPosition;
    private String commentParentName;
    private String commentContent;
    /**
     * Set true when a request starts and reset in both callbacks; while it is true, further send
     * taps only show a notice.
     */
    private boolean isSendingComment = false;


    /**
     * Counts outstanding showLoading calls so the dialog stays up until the same number of
     * hideLoading calls; created lazily on the first show.
     */
    private AtomicInteger dialogCount;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // On API 26, translucent or floating activities may not hold a fixed orientation, so the
        // stored orientation is cleared before super.onCreate applies it.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            fixOrientation();
        }
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Anchoring to the bottom, removing decor padding and filling the screen lets the root
        // layout cover everything, so a tap outside the input reaches rl_comment_layout and closes
        // the screen.
        window.setGravity(Gravity.BOTTOM);
        View decorView = window.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        setContentView(R.layout.popup_comment_share);
        SoftHideKeyBoardUtil.assistActivity(this);
        initStatusBar();
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        //8.0 半透明/悬浮式界面不设置方向
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    /**
     * Reads the window style attributes through the internal styleable array and asks the hidden
     * ActivityInfo method whether they describe a translucent or floating window; any reflection
     * failure is logged and treated as false.
     */
    private boolean isTranslucentOrFloating() {
        boolean isTranslucentOrFloating = false;
        try {
            @SuppressLint("PrivateApi") int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            @SuppressLint("DiscouragedPrivateApi") Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            isTranslucentOrFloating = (boolean) m.invoke(null, ta);
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }

    private boolean fixOrientation() {
        try {
            @SuppressLint("DiscouragedPrivateApi") Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            // Setting the activity's recorded orientation to -1 (unspecified) means no fixed
            // orientation is requested; the method returns false only when the reflection throws.
            ActivityInfo o = (ActivityInfo) field.get(this);
            o.screenOrientation = -1;
            field.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    protected void initView() {
        edit_comment.setFocusable(true);
        edit_comment.setFocusableInTouchMode(true);
        edit_comment.requestFocus();
        // Extras read here are SID, COMMENT_POSITION, PARENTID and COMMENTPARENT; parentid keeps
        // its earlier value when PARENTID is absent.
        shareId = getIntent().getStringExtra(SID);
        commentPosition = getIntent().getStringExtra("COMMENT_POSITION");
        if (getIntent().getStringExtra("PARENTID") != null)
            parentid = getIntent().getStringExtra("PARENTID");
        commentParentName = getIntent().getStringExtra("COMMENTPARENT");
        // An empty parent name means a top-level comment, so a plain hint is shown; otherwise the
        // hint addresses the parent, e.g. a COMMENTPARENT of "x" gives 回复:@x.
        if (TextUtils.isEmpty(commentParentName)) {
            edit_comment.setHint("发表评论");
        } else {
            edit_comment.setHint("回复:" + "@" + commentParentName);
        }
        DeviceUtils.openKeyBoard(this, edit_comment);
    }

    @OnClick(R.id.btn_send_comment)
    void clickSendComment() {
        if (NewIntentUtils.canNewIntent()) {
            // Only zero-length text is rejected; whitespace-only text is sent as typed.
            if (TextUtils.isEmpty(edit_comment.getText().toString())) {
                ToastUtils.show("请输入评论内容");
                return;
            }

            if (isSendingComment) {
                ToastUtils.show("正在发送评论,请稍后");
                return;
            }

            commentContent = edit_comment.getText().toString();

            postComment(parentid);
        }
    }

    private void postComment(String shareCommentId) {
        isSendingComment = true;

        BaseRequest request = new BaseRequest();
        request.addData("id", shareId);
        request.addData("content", commentContent);

        // Without a parent id the request creates a top-level comment; with one, parent_comment_id
        // makes it a reply.
        if (!TextUtils.isEmpty(shareCommentId)) {
            request.addData("parent_comment_id", shareCommentId);
        }

        NetCore.getInstance().post("User/addGoodsComment", request, new CallBack<BaseResult>() {
            @Override
            public void onSuccess(BaseResponse<BaseResult> response) {

                if (response.isSuccess()) {

                    ToastUtils.show("发送成功");
                    Intent intent = new Intent();
                    // The result intent carries no extras, so the caller learns only that posting
                    // succeeded.
                    setResult(RESULT_OK, intent);
                    Finish();
                } else {
                    ToastUtils.show(response.getMsg());
                }

                // Reset after either branch, so a server-side rejection still allows another
                // attempt.
                isSendingComment = false;
            }

            @Override
            public void onFailure(String errorMsg) {
                ToastUtils.show(errorMsg);
                isSendingComment = false;
            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onStart() {

            }
        }, BaseResult.class);
    }

    @OnClick(R.id.rl_comment_layout)
    void onLayoutClick() {
        Finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is consumed on key down and routed through Finish, so the keyboard closes and the
        // exit animation plays.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    private void Finish() {
        // The keyboard is hidden before finishing, and the transition is overridden right after
        // finish so this screen slides out to the bottom while the screen beneath uses anim_none.
        DeviceUtils.hideKeyBoard(this);
        finish();
        overridePendingTransition(R.anim.anim_none, R.anim.hide_to_bottom);
    }

    public void showLoading(String message) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }

        if (dialogCount == null) {
            dialogCount = new AtomicInteger(0);
        }

        loadingDialog.setLoadingText(message);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(true);

        // Cancelling resets the count to zero, so later hideLoading calls find the dialog not
        // showing and return without changing the count.
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (dialogCount != null) dialogCount.set(0);
            }
        });
        loadingDialog.show();

        dialogCount.incrementAndGet();
        Log.e("showLoading===>num", "" + dialogCount.get());
    }


    public void hideLoading() {
        // Returns early when no dialog is showing, leaving the count unchanged.
        if (dialogCount == null || loadingDialog == null || !loadingDialog.isShowing()) {
            return;
        }
        dialogCount.decrementAndGet();
        Log.e("hideLoading===>num", "" + dialogCount.get());

        // From a count of 2, the first hide leaves 1 and the dialog visible; the second reaches 0,
        // dismisses it and drops the instance, so the next showLoading builds a new one.
        if (dialogCount.get() <= 0) {
            loadingDialog.dismiss();
            loadingDialog = null;
            dialogCount.set(0);
        }
    }


    private void initStatusBar() {
        immersionBar = getStatusBar(R.color.color_black, true, true);
        if (immersionBar != null)
            immersionBar.init();
    }


    /**
     * Empty hook run last in onCreate, after views are bound and intent extras are read.
     */
    protected void initData() {

    }

    /**
     * Configures ImmersionBar for this activity with transparent status and navigation bars,
     * full-screen content not fitted to system windows, and status-bar icon darkness taken from
     * statusDarkFont; the caller must call init on the result.
     */
    public ImmersionBar getStatusBar(@ColorRes int colorId, boolean statusDarkFont, boolean autoKeyboard) {
        ImmersionBar with = null;
        if (statusDarkFont) {
            with = ImmersionBar.with(this)
                    .transparentStatusBar()
                    .transparentNavigationBar()
                    .fitsSystemWindows(false)
                    .fullScreen(true)
                    .statusBarDarkFont(statusDarkFont);
        } else {
            with = ImmersionBar.with(this)
                    .transparentStatusBar()
                    .transparentNavigationBar()
                    .fitsSystemWindows(false)
                    .fullScreen(true)
                    .statusBarDarkFont(statusDarkFont);
        }

        return with;
    }


}
