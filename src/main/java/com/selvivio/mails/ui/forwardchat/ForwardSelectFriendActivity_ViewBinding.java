/*
 * ButterKnife-style binding that assigns the activity's RecyclerView and header view fields from
 * its view tree and clears them again on unbind.
 */
package com.selvivio.mails.ui.forwardchat;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvivio.mails.R;
import com.selvivio.mails.ui.view.header.ImgTvImgHeaderView;

public class ForwardSelectFriendActivity_ViewBinding implements Unbinder {

    private ForwardSelectFriendActivity target;

    public ForwardSelectFriendActivity_ViewBinding(ForwardSelectFriendActivity target) {
        // With no explicit source, views are looked up in the window's decor view, so the content
        // layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public ForwardSelectFriendActivity_ViewBinding(ForwardSelectFriendActivity target, View source) {
        this.target = target;

        // Throws if a view with this id is missing or has a different type; the quoted field name
        // is used in that error message.
        target.rv_forward_select_friend = Utils.findRequiredViewAsType(source, R.id.rv_forward_select_friend, "field 'rv_forward_select_friend'", RecyclerView.class);
        target.header_view = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'header_view'", ImgTvImgHeaderView.class);

    }

    @Override
    public void unbind() {
        ForwardSelectFriendActivity target = this.target;
        // A second unbind call is rejected with an exception instead of being ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_forward_select_friend = null;
        target.header_view = null;

    }
}
