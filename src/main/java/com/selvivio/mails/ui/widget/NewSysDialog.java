/*
 * Builds a dialog with a title, an optional message and up to two buttons. The constructor only
 * stores the strings and the listener; onCreate inflates dialog_system, binds and fills the views
 * through initView and initData, then sizes and centres the window. Button taps are passed to
 * DialogClickListener along with the dialog, and nothing here dismisses it, so the listener has
 * to.
 */
package com.selvivio.mails.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.selvivio.mails.R;

/**
 * 类描述：新系统弹窗
 */
public class NewSysDialog extends Dialog {
    private Context context;
    private TextView tvDialogTitle;         //标题
    private TextView tvDialogMsg;           //消息内容
    private TextView tvLeftButton;          //左按钮
    private TextView tvRightButton;         //右按钮


    private DialogClickListener mDialogClickListener;

    private String mMsgStr;
    private String mLeftStr;
    private String mRightStr;
    private String mTitleStr;

    /**
     * Any string may be null or empty, and initData uses that to decide which views are shown. A
     * null listener makes both buttons do nothing.
     */
    public NewSysDialog(Context ctx, String titleStr, String msgStr, String leftStr, String rightStr, DialogClickListener clickListener) {
        super(ctx);
        this.context = ctx;
        this.mTitleStr = titleStr;
        this.mMsgStr = msgStr;
        this.mLeftStr = leftStr;
        this.mRightStr = rightStr;
        this.mDialogClickListener = clickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_system, null);
        addContentView(view, new ViewGroup.LayoutParams((ViewGroup.LayoutParams.MATCH_PARENT), (ViewGroup.LayoutParams.MATCH_PARENT)));
        setContentView(view);
        initView(view);
        setWindowLocation();

    }

    private void initView(View view) {
        tvDialogTitle = view.findViewById(R.id.tv_dialog_title);
        tvDialogMsg = view.findViewById(R.id.tv_result_msg);

        tvLeftButton = view.findViewById(R.id.tv_dialog_left_button);
        // Each handler only calls the listener; the dialog stays on screen until the listener
        // dismisses or cancels it.
        tvLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialogClickListener != null) {
                    mDialogClickListener.onLeftClickListener(NewSysDialog.this);
                }
            }
        });
        tvRightButton = view.findViewById(R.id.tv_dialog_right_button);
        tvRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialogClickListener != null) {
                    mDialogClickListener.onRightClickListener(NewSysDialog.this);
                }
            }
        });
        // Called last because it writes into the four views looked up above.
        initData();
    }

    private void initData() {
        // An empty title falls back to the reminder_tips_title string, so a title is always shown.
        // An empty message or button label hides that view instead; passing only a right label
        // gives a single-button dialog.
        if (!TextUtils.isEmpty(mTitleStr)) {
            tvDialogTitle.setText(mTitleStr);
        } else {
            tvDialogTitle.setText(context.getResources().getString(R.string.reminder_tips_title));
        }

        if (!TextUtils.isEmpty(mMsgStr)) {
            tvDialogMsg.setVisibility(View.VISIBLE);
            tvDialogMsg.setText(mMsgStr);
        }else {
            tvDialogMsg.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mLeftStr)) {
            tvLeftButton.setVisibility(View.VISIBLE);
            tvLeftButton.setText(mLeftStr);
        }else {
            tvLeftButton.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mRightStr)) {
            tvRightButton.setVisibility(View.VISIBLE);
            tvRightButton.setText(mRightStr);
        } else {
            tvRightButton.setVisibility(View.GONE);
        }
    }


    /**
     * 设置对话框显示的位置
     */
    private void setWindowLocation() {
        Window window = getWindow();
        //设置边距
        window.getDecorView().setPadding(0, 0, 0, 0);
        //得到屏幕的宽度
        WindowManager m = window.getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        //宽度为屏幕宽度的83%，居中显示
        lp.width = (int) (d.getWidth() * 0.83);
        lp.gravity = Gravity.CENTER;
        window.setBackgroundDrawableResource(R.drawable.bg_c_ffffff_12);
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.DiyDialog);
    }


    /**
     * The dialog is passed back so the caller can dismiss it from either button.
     */
    public interface DialogClickListener {
        void onLeftClickListener(DialogInterface dialog);

        void onRightClickListener(DialogInterface dialog);
    }


}
