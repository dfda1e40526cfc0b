/*
 * Connects ChatDetailActivity's annotated view fields to the views with matching ids and wires
 * four rows' clicks to its methods. The one-argument constructor searches the activity's decor
 * view. Each lookup fails if an id is absent or the view has the wrong type. The four clickable
 * rows are kept in fields so that unbind can detach their listeners and null the activity's
 * fields; unbind may run only once.
 */
package com.selvivio.mails.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvivio.mails.R;
import com.selvivio.mails.ui.view.header.ImgTvImgHeaderView;

public class ChatDetailActivity_ViewBinding implements Unbinder {
    private ChatDetailActivity target;

    /**
     * Each field holds one row that has a click listener, so unbind can remove that listener.
     */
    private View view7f0904ea;
    private View view7f0904ee;
    private View view7f0904eb;
    private View view7f0904ef;

    public ChatDetailActivity_ViewBinding(ChatDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ChatDetailActivity_ViewBinding(final ChatDetailActivity target, View source) {
        this.target = target;

        target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", ImgTvImgHeaderView.class);
        target.rvContactList = Utils.findRequiredViewAsType(source, R.id.rlv_contact_list, "field 'rvContactList'", RecyclerView.class);
        // The report row is bound without a click handler; the activity sets its listener itself
        // in initView.
        target.rl_chat_report = Utils.findRequiredViewAsType(source, R.id.rl_chat_report, "field 'rl_chat_report'", RelativeLayout.class);
        View view = Utils.findRequiredView(source, R.id.rl_chat_mute, "field 'rl_chat_mute' and method 'setChatMute'");
        target.rl_chat_mute = Utils.castView(view, R.id.rl_chat_mute, "field 'rl_chat_mute'", RelativeLayout.class);
        view7f0904eb = view;
        // The debouncing listener suppresses rapid repeat clicks, so a double tap on the mute row
        // does not toggle twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setChatMute();
            }
        });
        target.iv_open_mute = Utils.findRequiredViewAsType(source, R.id.iv_open_mute, "field 'iv_open_mute'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_clean_chat_record, "field 'rl_clean_chat_record' and method 'cleanChatRecord'");
        target.rl_clean_chat_record = Utils.castView(view, R.id.rl_clean_chat_record, "field 'rl_clean_chat_record'", RelativeLayout.class);
        view7f0904ef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cleanChatRecord();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_chat_set_bg, "field 'rl_chat_set_bg' and method 'setChatBg'");
        target.rl_chat_set_bg = Utils.castView(view, R.id.rl_chat_set_bg, "field 'rl_chat_set_bg'", RelativeLayout.class);
        view7f0904ee = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setChatBg();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_chat_friend_space, "field 'rl_chat_friend_space' and method 'toFriendSpace'");
        target.rl_chat_friend_space = Utils.castView(view, R.id.rl_chat_friend_space, "field 'rl_chat_friend_space'", RelativeLayout.class);
        view7f0904ea = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toFriendSpace();
            }
        });
    }

    @Override
    public void unbind() {
        ChatDetailActivity target = this.target;
        // A second unbind throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headerView = null;
        target.rvContactList = null;
        target.rl_chat_report = null;
        target.rl_chat_mute = null;
        target.iv_open_mute = null;
        target.rl_clean_chat_record = null;
        target.rl_chat_set_bg = null;
        target.rl_chat_friend_space = null;

        // Removing the listeners stops these views from keeping the activity reachable through the
        // anonymous click handlers.
        view7f0904eb.setOnClickListener(null);
        view7f0904eb = null;
        view7f0904ef.setOnClickListener(null);
        view7f0904ef = null;
        view7f0904ee.setOnClickListener(null);
        view7f0904ee = null;
        view7f0904ea.setOnClickListener(null);
        view7f0904ea = null;
    }
}
