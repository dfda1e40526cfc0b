/*
 * Finds two required views under a root view, stores them in fields of a
 * ForwardMessageSelectFriendActivity, and clears them again in unbind; the one-argument
 * constructor uses the activity's window decor view as that root.
 */
package com.selvivio.mails.ui.fragment.Conversation.forwordmessage;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvivio.mails.R;
import com.selvivio.mails.ui.view.header.ImgTvImgHeaderView;

public class ForwardMessageSelectFriendActivity_ViewBinding implements Unbinder {
  private ForwardMessageSelectFriendActivity target;

  public ForwardMessageSelectFriendActivity_ViewBinding(
      ForwardMessageSelectFriendActivity target) {
    // The decor view is the top of the activity's window, so both ids are searched across all of
    // its content.
    this(target, target.getWindow().getDecorView());
  }

  public ForwardMessageSelectFriendActivity_ViewBinding(ForwardMessageSelectFriendActivity target,
      View source) {
    this.target = target;

    // Each lookup throws, with a message naming the field, if the id is absent or the view has
    // another type.
    target.rv_forward_select_friend = Utils.findRequiredViewAsType(source, R.id.rv_forward_select_friend, "field 'rv_forward_select_friend'", RecyclerView.class);
    target.header_view = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'header_view'", ImgTvImgHeaderView.class);
  }

  @Override
  public void unbind() {
    ForwardMessageSelectFriendActivity target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_forward_select_friend = null;
    target.header_view = null;
  }
}
