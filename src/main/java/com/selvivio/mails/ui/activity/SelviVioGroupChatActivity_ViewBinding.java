/*
 * Binds the group chat's title header from the layout into the activity's field, and sets it back
 * to null on unbind.
 */
package com.selvivio.mails.ui.activity;

import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.selvivio.mails.R;
import com.selvivio.mails.ui.view.header.ImgTvImgHeaderView;

public class SelviVioGroupChatActivity_ViewBinding implements Unbinder {
  private SelviVioGroupChatActivity target;

  public SelviVioGroupChatActivity_ViewBinding(SelviVioGroupChatActivity target) {
    // Searches the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SelviVioGroupChatActivity_ViewBinding(final SelviVioGroupChatActivity target, View source) {
    this.target = target;

    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", ImgTvImgHeaderView.class);
  }

  @Override
  public void unbind() {
    SelviVioGroupChatActivity target = this.target;
    // A second unbind throws because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
  }
}
