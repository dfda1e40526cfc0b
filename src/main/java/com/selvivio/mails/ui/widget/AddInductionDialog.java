/*
 * A dialog that shows two round avatars, a close button and an add-induction control, and reports
 * a tap on that control to the listener given at construction. onCreate inflates the layout, wires
 * the views in initView, then sizes the window. The isClicked flag is shared with the click
 * handler so the listener fires at most once per dialog instance, as nothing here resets it.
 */
package com.selvivio.mails.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvivio.mails.R;
import com.selvivio.mails.ui.view.RoundImageView;
import com.selvivio.mails.utils.AnimationHelper;
import com.selvivio.mails.utils.glide.GlideUtils;

public class AddInductionDialog extends Dialog {
    private Context context;
    private DialogClickListener mDialogClickListener;
    private String myAvatarPath;
    private String friendAvatarPath;
    // 是否点击
    private boolean isClicked = false;

    public AddInductionDialog(Context context, String myAvatarPath, String friendAvatarPath,
                              DialogClickListener mDialogClickListener) {
        super(context);
        this.context = context;
        this.mDialogClickListener = mDialogClickListener;
        this.myAvatarPath = myAvatarPath;
        this.friendAvatarPath = friendAvatarPath;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_add_induction, null);
        addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(view);
        initView(view);
        setWindowLocation();
    }

    private void initView(View view) {
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // These lookups go through the dialog, not the inflated view, so they rely on
        // setContentView having run first; moving initView before it would make them return null.
        RoundImageView iv_my_head_img = (RoundImageView) findViewById(R.id.iv_my_head_img);
        RoundImageView iv_friend_head_img = (RoundImageView) findViewById(R.id.iv_friend_head_img);
        GlideUtils.loadRoundImg(getContext(), myAvatarPath, iv_my_head_img);
        GlideUtils.loadRoundImg(getContext(), friendAvatarPath, iv_friend_head_img);

        RelativeLayout rl_add_induction = (RelativeLayout) findViewById(R.id.rl_add_induction);
        ImageView iv_add_induction = (ImageView) findViewById(R.id.iv_add_induction);
        TextView tv_add_induction = (TextView) findViewById(R.id.tv_add_induction);
        rl_add_induction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeat taps return here, so the listener, the icon swap and the animation each
                // happen once.
                if(isClicked)
                    return;
                isClicked = true;
                // The listener gets this dialog as a DialogInterface, so it can dismiss it itself;
                // the label and icon updates below still run afterwards.
                mDialogClickListener.onAddInductionClickListener(AddInductionDialog.this);
                tv_add_induction.setVisibility(View.GONE);
                iv_add_induction.setBackgroundResource(R.drawable.ic_add_induction_red);
                AnimationHelper.likeImageViewScaleAnimation(iv_add_induction);
            }
        });
    }

    /**
     * Callback for the add-induction tap; not called for the close button.
     */
    public interface DialogClickListener {
        void onAddInductionClickListener(DialogInterface dialog);
    }

    private void setWindowLocation() {
        // 最外层的控件
        Window dialogWindow = this.getWindow();
        // Clears the decor view's padding so the content can span the width set below.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        // 获取参数
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // 获取屏幕宽度
        WindowManager wm = dialogWindow.getWindowManager();
        Display d = wm.getDefaultDisplay();
        // Width is 90% of the display, truncated by the int cast: a 1080 px display gives 972 px.
        lp.width = (int) (d.getWidth() * 0.9);
        lp.gravity = Gravity.CENTER;
        dialogWindow.setBackgroundDrawableResource(R.drawable.bg_c_000000_5);
        // The attributes object was edited in place, and the edits only take effect once it is
        // handed back here.
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.DiyDialog);
    }
}
