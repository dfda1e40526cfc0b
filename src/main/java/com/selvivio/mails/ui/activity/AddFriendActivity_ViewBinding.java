/*
 * Binds the header, the indexed sticky list and the refresh layout of an AddFriendActivity into
 * its fields by id. Views are looked up under the window's decor view unless another source view
 * is given. unbind nulls those three fields and clears its own reference to the activity, so a
 * second call throws.
 */
package com.selvivio.mails.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selvivio.mails.R;
import com.selvivio.mails.ui.view.header.ImgTvImgHeaderView;
import com.selvivio.mails.utils.indexlist.IndexStickyView;

public class AddFriendActivity_ViewBinding implements Unbinder {
  private AddFriendActivity target;

  public AddFriendActivity_ViewBinding(AddFriendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddFriendActivity_ViewBinding(AddFriendActivity target, View source) {
    this.target = target;

    // Each lookup throws with the given field description if the id is absent or the view has
    // another type.
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", ImgTvImgHeaderView.class);
    target.rlv_add_frirend_list = Utils.findRequiredViewAsType(source, R.id.rlv_add_frirend_list, "field 'rlv_add_frirend_list'", IndexStickyView.class);
    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    AddFriendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.rlv_add_frirend_list = null;
    target.refresh_layout = null;
  }
}
