/*
 * Binds the activity's RecyclerView and header fields to views found by id, and clears them again
 * on unbind. A second unbind throws IllegalStateException because the target is already gone.
 */
package com.selvivio.mails.utils.imaging;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvivio.mails.R;
import com.selvivio.mails.ui.view.header.ImgTvImgHeaderView;

public class ForwardImageToChatSelectFriendActivity_ViewBinding implements Unbinder {
    private ForwardImageToChatSelectFriendActivity target;

    public ForwardImageToChatSelectFriendActivity_ViewBinding(ForwardImageToChatSelectFriendActivity target) {
        // With no root view given, the binding searches the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public ForwardImageToChatSelectFriendActivity_ViewBinding(ForwardImageToChatSelectFriendActivity target, View source) {
        this.target = target;

        // The string names the field in the error raised when the view is missing or of the wrong
        // type.
        target.rv_forward_select_friend = Utils.findRequiredViewAsType(source, R.id.rv_forward_select_friend, "field 'rv_forward_select_friend'", RecyclerView.class);
        target.header_view = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'header_view'", ImgTvImgHeaderView.class);
    }

    @Override
    public void unbind() {
        ForwardImageToChatSelectFriendActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target before the fields makes any later unbind fail at the null check.
        this.target = null;

        target.rv_forward_select_friend = null;
        target.header_view = null;

    }
}
