/*
 * Shows a bottom-anchored dialog with two forward targets and reports the choice to a listener. A
 * click on the friend row reports type 1 and a click on the short row reports type 2, after which
 * the dialog dismisses itself. onCreate inflates the layout, binds the two rows' click handlers,
 * and then fits the window to the full display width at the bottom, with a background drawable and
 * the BottomDialog animation style. The listener has to be registered through
 * setOnFollowClickListener before a click; without one, clicks do nothing and the dialog stays
 * open.
 */
package com.selvivio.mails.utils.imaging;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.selvivio.mails.R;
import com.selvivio.mails.utils.NewIntentUtils;

public class ForwardImageToChatBottomDialog extends Dialog {

    /**
     * Kept from the constructor because onCreate needs it to obtain the LayoutInflater.
     */
    Context context;

    LinearLayout llToFriend;

    LinearLayout llToShort;


    public ForwardImageToChatBottomDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.dialog_forward_message_bottom,
                null);
        addContentView(dialogView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(dialogView);

        initView(dialogView);

        setWindowLocation();
    }

    private void initView(View dialogView) {

        llToFriend = dialogView.findViewById(R.id.ll_forward_to_friend);
        llToShort = dialogView.findViewById(R.id.ll_forward_to_short);

        // A row acts only when NewIntentUtils.canNewIntent() returns true and a listener is set.
        // The listener is called before dismiss, so it runs while the dialog is still showing.
        llToFriend.setOnClickListener(v -> {
            if (NewIntentUtils.canNewIntent()) {
                if (mOnForwardClickListener != null) {
                    mOnForwardClickListener.onOnForwardClick(1);
                    dismiss();
                }
            }
        });

        llToShort.setOnClickListener(v -> {
            if (NewIntentUtils.canNewIntent()) {
                if (mOnForwardClickListener != null) {
                    mOnForwardClickListener.onOnForwardClick(2);
                    dismiss();
                }

            }
        });

    }

    /**
     * Zeroing the decor padding and using the display width lets the content reach both screen
     * edges; bottom gravity pins the dialog to the lower edge.
     */
    private void setWindowLocation() {
        Window window = this.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams layoutParams = window.getAttributes();

        layoutParams.width = window.getWindowManager().getDefaultDisplay()
                .getWidth() * 1;

        // 设置窗口的对齐方式底部对齐
        layoutParams.gravity = Gravity.BOTTOM;

        window.setBackgroundDrawableResource(R.drawable.bg_share_forward_bottom_diaolg);

        // Writes the changed width and gravity back to the window so they take effect.
        window.setAttributes(layoutParams);

        window.setWindowAnimations(R.style.BottomDialog);
    }

    /**
     * Stays null until setOnFollowClickListener is called; both click handlers check it before
     * use.
     */
    private OnForwardClickListener mOnForwardClickListener;

    public interface OnForwardClickListener {
        /**
         * Receives 1 for the friend row or 2 for the short row, as set in initView.
         */
        void onOnForwardClick(int type);
    }

    public void setOnFollowClickListener(
            OnForwardClickListener listener) {
        this.mOnForwardClickListener = listener;
    }
}
