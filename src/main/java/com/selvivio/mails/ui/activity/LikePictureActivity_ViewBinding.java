/*
 * Binds LikePictureActivity's four layout views with ButterKnife by looking each one up by id in a
 * source view and assigning it to the matching field. unbind clears those fields, and a second
 * unbind throws.
 */
package com.selvivio.mails.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selvivio.mails.R;
import com.selvivio.mails.ui.view.IBtnTvLayoutHeaderView;

public class LikePictureActivity_ViewBinding implements Unbinder {
  private LikePictureActivity target;

  public LikePictureActivity_ViewBinding(LikePictureActivity target) {
    // Uses the window's decor view as the lookup root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public LikePictureActivity_ViewBinding(LikePictureActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has a different type, naming
    // the field in its message.
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", IBtnTvLayoutHeaderView.class);
    target.rlv_like_picture = Utils.findRequiredViewAsType(source, R.id.rlv_like_picture, "field 'rlv_like_picture'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rl_no_data = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rl_no_data'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    LikePictureActivity target = this.target;
    // The target is set to null on the first unbind, which is how a second call is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.rlv_like_picture = null;
    target.refreshLayout = null;
    target.rl_no_data = null;
  }
}
