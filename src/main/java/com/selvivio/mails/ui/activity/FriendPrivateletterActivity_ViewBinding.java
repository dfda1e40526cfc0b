/*
 * Binds the header view of the private-letter screen from its layout and releases it again in
 * unbind. The one-argument constructor searches the activity's window decor view, while the
 * two-argument one searches any given root.
 */
package com.selvivio.mails.ui.activity;

import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.selvivio.mails.R;
import com.selvivio.mails.ui.view.header.ImgTvImgHeaderView;

public class FriendPrivateletterActivity_ViewBinding implements Unbinder {
  private FriendPrivateletterActivity target;

  public FriendPrivateletterActivity_ViewBinding(FriendPrivateletterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FriendPrivateletterActivity_ViewBinding(final FriendPrivateletterActivity target, View source) {
    this.target = target;

    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", ImgTvImgHeaderView.class);
  }

  @Override
  public void unbind() {
    FriendPrivateletterActivity target = this.target;
    // A second unbind call throws here instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
  }
}
