/*
 * Shows a comment box anchored to the bottom of a full-window activity, posts the entered reply to
 * Share/respond and returns the created comment to the caller. onCreate sizes the window, sets the
 * layout and binds the views. initView then reads the share id, parent id, list position and
 * parent name from the intent. clickSendComment rejects empty text and any send already in flight,
 * and postComment's callbacks clear isSendingComment again. On success the result intent carries
 * the position and the CommentInfo back, and every exit goes through Finish for the keyboard and
 * slide-out animation.
 */
package com.selvivio.mails.ui.activity;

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
import com.selvivio.mails.model.entity.CommentInfo;
import com.selvivio.mails.ui.view.LoadingDialog;
import com.selvivio.mails.utils.AppUtils;
import com.selvivio.mails.utils.DeviceUtils;
import com.selvivio.mails.utils.NewIntentUtils;
import com.selvivio.mails.utils.SoftHideKeyBoardUtil;
import com.selvivio.mails.utils.ToastUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicInteger;

public class CommentShareActivity extends Activity {
    @BindView(R.id.edit_comment)
    EditText edit_comment;
    @BindView(R.id.btn_send_comment)
    Button btn_send_comment;
    @BindView(R.id.rl_comment_layout)
    RelativeLayout rl_comment_layout;
    /**
     * Stays null unless the PARENTID extra is present; postComment sends it only when it is
     * non-empty.
     */
    private String parentid;
    private static final String SID = "SID";
    private String shareId;
    /**
     * Copied unchanged into the result intent next to the new comment.
     */
    private String commentPosition;
    private String commentParentName;
    private String commentContent;
    /**
     * True from the start of postComment until either callback returns; while it is set, further
     * taps on send only show a toast.
     */
    private boolean isSendingComment = false;
    private LoadingDialog loadingDialog;
    /**
     * Number of showLoading calls not yet matched by hideLoading; the dialog is dismissed only
     * when this reaches zero.
     */
    private AtomicInteger dialogCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // On API 26 a translucent or floating activity has its declared orientation cleared, and
        // this runs before super.onCreate so the base setup already sees the cleared value.
        if(Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            fixOrientation();
        }
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Pinned to the bottom with no decor padding and stretched to the parent in both
        // directions, so the layout covers the whole screen.
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0,0,0,0);//不留边
        WindowManager.LayoutParams windowParams = window.getAttributes();//设置属性
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT; //宽度
        windowParams.height = WindowManager.LayoutParams.MATCH_PARENT; //高度
        window.setAttributes(windowParams);
        setContentView(R.layout.popup_comment_share);
        SoftHideKeyBoardUtil.assistActivity(this);
        initStatusBar();
        // Binding must follow setContentView, because the bindings search the decor view, and must
        // precede initView, which uses edit_comment.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Same API 26 condition as in onCreate: orientation requests are dropped instead of being
        // passed to the base class.
        if(Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            //Android 8.0 下透明或浮动样式时不设置方向
        }else {
            super.setRequestedOrientation(requestedOrientation);
        }
    }


    /**
     * Reads the internal Window styleable array by reflection, obtains the theme attributes for it
     * and passes them to the hidden ActivityInfo.isTranslucentOrFloating. Any reflection failure
     * is printed and reported as false, so the orientation workaround is then skipped.
     */
    private boolean isTranslucentOrFloating(){
        boolean isTranslucentOrFloating = false;
        try{
            //获取窗体自身性质的style
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            //若为透明或浮动activity样式，则为true
            isTranslucentOrFloating = (boolean)m.invoke(null, ta);
            m.setAccessible(false);
        }catch (Exception e){
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }

    /**
     * Reflectively sets this activity's mActivityInfo.screenOrientation to -1, which is
     * ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED; returns false when the field cannot be reached.
     */
    private boolean fixOrientation(){
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo)field.get(this);
            o.screenOrientation = -1;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    protected void initView() {
        edit_comment.setFocusable(true);//打开软键盘，定位光标
        edit_comment.setFocusableInTouchMode(true);
        edit_comment.requestFocus();
        shareId = getIntent().getStringExtra(SID);
        commentPosition = getIntent().getStringExtra("COMMENT_POSITION");
        if (getIntent().getStringExtra("PARENTID") != null) parentid = getIntent().getStringExtra("PARENTID");
        commentParentName = getIntent().getStringExtra("COMMENTPARENT");
        edit_comment.setHint("回复:@" + commentParentName);
        DeviceUtils.openKeyBoard(this,edit_comment);
    }

    protected void initData() {
    }

    @OnClick(R.id.btn_send_comment)
    void clickSendComment() {
        // Nothing happens when canNewIntent returns false; otherwise empty text and an in-flight
        // send each stop with a toast before the text is captured.
        if(NewIntentUtils.canNewIntent()) {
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

    private void postComment(String parentid) {
        isSendingComment = true;
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.addData("sid", shareId);
        baseRequest.addData("content", AppUtils.gbEncoding(commentContent));
        // A blank parentid leaves the field out, so the request carries only sid and content.
        if (!TextUtils.isEmpty(parentid)) {
            baseRequest.addData("parentid", parentid);
        }
        NetCore.getInstance().post("Share/respond", baseRequest, new CallBack<CommentInfo>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(BaseResponse<CommentInfo> response) {
                // A successful reply hides the keyboard and returns RESULT_OK with
                // COMMENT_POSITION and the CommentInfo under CommentResponseData; an unsuccessful
                // one shows the server message and keeps the box open for another try.
                if (response.isSuccess()) {
                    CommentInfo commentInfo = response.getSimpleData();
                    DeviceUtils.hideKeyBoard(CommentShareActivity.this);
                    ToastUtils.show("发送成功");
                    Intent intent = new Intent();
                    intent.putExtra("COMMENT_POSITION", commentPosition);
                    intent.putExtra("CommentResponseData", commentInfo);
                    setResult(RESULT_OK, intent);
                    Finish();
                } else {
                    ToastUtils.show(response.getMsg());
                }
                // Cleared after either outcome so a later tap can send again.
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

        }, CommentInfo.class);
    }




    @OnClick(R.id.rl_comment_layout)
    void onLayoutClick(){
        Finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed on key down so closing goes through Finish and its custom transition
        // instead of the default exit.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shared exit for send success, taps on the outer layout and back: hide the keyboard, finish,
     * then override the transition with anim_none for the entering screen and hide_to_bottom for
     * this one.
     */
    private void Finish(){
        DeviceUtils.hideKeyBoard(this);
        finish();
        overridePendingTransition(R.anim.anim_none,R.anim.hide_to_bottom);
    }

    /**
     * Reference-counted loading dialog: the dialog and counter are created on first use and each
     * call increments the count. Example: two showLoading calls then one hideLoading leave the
     * count at 1 and the dialog up; the second hideLoading reaches 0, dismisses it and drops the
     * instance.
     */
    public void showLoading(String msg) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        if (dialogCount == null) {
            dialogCount = new AtomicInteger(0);
        }

        loadingDialog.setLoadingText(msg);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(true);
        // Cancelling resets the count to zero; the dialog is then not showing, so hideLoading
        // changes nothing until the next show.
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (dialogCount != null) {
                    dialogCount.set(0);
                }
            }
        });
        loadingDialog.show();

        dialogCount.incrementAndGet();
        Log.e("showLoading===>num", "" + dialogCount.get());
    }

    public void hideLoading() {
        // Counts down only while the dialog is visible, so calls after a cancel or dismiss cannot
        // push the count below zero.
        if (dialogCount != null && loadingDialog != null && loadingDialog.isShowing()) {
            dialogCount.decrementAndGet();
            Log.e("hideLoading===>num", "" + dialogCount.get());
            if (dialogCount.get() <= 0) {
                loadingDialog.dismiss();
                loadingDialog = null;
                dialogCount.set(0);
            }
        }
    }


    /**
     * 初始化沉浸式
     * Init immersion bar.
     */
    private void initStatusBar() {
        immersionBar = getStatusBar(R.color.color_black, true, true);
        if (immersionBar != null) {
            immersionBar.init();
        }
    }

    protected ImmersionBar immersionBar;

    /**
     * Builds transparent status and navigation bars in full-screen mode without fitting system
     * windows, with dark status-bar font taken from hasStatus; the result is not applied until the
     * caller runs init(), as initStatusBar does.
     */
    public ImmersionBar getStatusBar(@ColorRes int colorRes, boolean hasStatus, boolean hasNavigation) {
        if (hasStatus) {
            return ImmersionBar.with(this)
                    .transparentStatusBar()  //透明状态栏，不写默认透明色
                    .transparentNavigationBar()  //透明导航栏，不写默认黑色(设置此方法，fullScreen()方法自动为true)
                    .fitsSystemWindows(false)
                    .fullScreen(true)
                    .statusBarDarkFont(hasStatus);
        } else {
            return ImmersionBar.with(this)
                    .transparentStatusBar()  //透明状态栏，不写默认透明色
                    .transparentNavigationBar()  //透明导航栏，不写默认黑色(设置此方法，fullScreen()方法自动为true)
                    .fitsSystemWindows(false)
                    .fullScreen(true)
                    .statusBarDarkFont(hasStatus);
        }
    }
}
