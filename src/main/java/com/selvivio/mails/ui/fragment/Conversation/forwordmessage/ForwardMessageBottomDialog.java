/*
 * Shows a dialog pinned to the bottom of the screen with two forward options and, on a tap, opens
 * ForwardMessageSelectFriendActivity to pick a target. The constructor stores the host fragment,
 * the selected message ids and an index, and the dialog passes all three on unchanged in the
 * launch Intent. onCreate inflates the layout, wires the two rows and then sizes and places the
 * window.
 */
package com.selvivio.mails.ui.fragment.Conversation.forwordmessage;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.selvivio.mails.R;
import com.selvivio.mails.utils.NewIntentUtils;

import io.rong.imkit.conversation.ConversationFragment;
import io.rong.imkit.utils.RouteUtils;

import java.util.ArrayList;

public class ForwardMessageBottomDialog extends Dialog {
    Context context;
    LinearLayout llToFriend;
    LinearLayout llToShort;
    Fragment pFragment;
    /**
     * Not read here; it is only copied into the "index" extra for the picker activity.
     */
    int index;
    ArrayList<Integer> messageIds = new ArrayList<>();

    public ForwardMessageBottomDialog(Context context, Fragment fragment, ArrayList<Integer> messageIds, int index) {
        super(context);
        this.context = context;
        this.messageIds = messageIds;
        this.pFragment = fragment;
        this.index = index;
    }

    /**
     * initView needs the inflated view, so it runs after the content is set, and the window is
     * placed last.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = ((LayoutInflater) this.context.getSystemService("layout_inflater")).inflate(R.layout.dialog_forward_message_bottom, null);
        addContentView(contentView, new ViewGroup.LayoutParams(-1, -1));
        setContentView(contentView);
        initView(contentView);
        setWindowLocation();
    }

    private void initView(View v) {
        llToFriend = (LinearLayout) v.findViewById(R.id.ll_forward_to_friend);
        llToShort = (LinearLayout) v.findViewById(R.id.ll_forward_to_short);
        // Each tap goes ahead only when NewIntentUtils.canNewIntent() returns true.
        llToFriend.setOnClickListener(v1 -> {
            if (NewIntentUtils.canNewIntent()) {
                forwardMessage(1);
            }
        });
        llToShort.setOnClickListener(v1 -> {
            if (NewIntentUtils.canNewIntent()) {
                forwardMessage(2);
            }
        });
    }

    /**
     * selectType is 1 from the friend row and 2 from the other row; the picker loads local friends
     * for 1 and server groups for any other value.
     */
    private void forwardMessage(int selectType) {
        // Maps Rong's ForwardSelectConversationActivity route to this app's picker before the
        // launch.
        RouteUtils.registerActivity(RouteUtils.RongActivityType.ForwardSelectConversationActivity, ForwardMessageSelectFriendActivity.class);
        // The cast requires the host fragment to be a ConversationFragment.
        ConversationFragment fragment = (ConversationFragment) pFragment;
        Intent intent = new Intent(fragment.getActivity(), ForwardMessageSelectFriendActivity.class);
        intent.putExtra("index", this.index);
        intent.putExtra("selectType", selectType);
        intent.putIntegerArrayListExtra("messageIds", messageIds);
        // Started from the fragment, so result code 104 comes back to that fragment's
        // onActivityResult rather than the activity's.
        fragment.startActivityForResult(intent, 104);
        dismiss();
    }

    /**
     * 获取设置Window位置信息
     */
    private void setWindowLocation() {
        Window window = getWindow();
        // Zero decor padding together with the full display width makes the dialog span edge to
        // edge at the bottom.
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (window.getWindowManager().getDefaultDisplay().getWidth() * 1);
        lp.gravity = Gravity.BOTTOM;
        window.setBackgroundDrawableResource(R.drawable.bg_share_forward_bottom_diaolg);
        window.setAttributes(lp);

        window.setWindowAnimations(R.style.BottomDialog);
    }
}
