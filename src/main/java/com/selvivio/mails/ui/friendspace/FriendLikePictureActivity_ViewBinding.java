/*
 * Binds the activity's header, grid, refresh layout, no-data panel and no-data text by id into its
 * five fields, and sets those fields back to null in unbind.
 */
package com.selvivio.mails.ui.friendspace;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selvivio.mails.R;
import com.selvivio.mails.ui.view.IBtnTvLayoutHeaderView;

public class FriendLikePictureActivity_ViewBinding implements Unbinder {
  private FriendLikePictureActivity target;

  public FriendLikePictureActivity_ViewBinding(FriendLikePictureActivity target) {
    // Without a source view, the lookups search the window's decor view, so this constructor needs
    // the content view to be set already.
    this(target, target.getWindow().getDecorView());
  }

  public FriendLikePictureActivity_ViewBinding(FriendLikePictureActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing from the layout or the view has a different type,
    // so layout mismatches fail at bind time.
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", IBtnTvLayoutHeaderView.class);
    target.rlv_like_picture = Utils.findRequiredViewAsType(source, R.id.rlv_like_picture, "field 'rlv_like_picture'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rl_no_data = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rl_no_data'", RelativeLayout.class);
    target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
  }

  @Override
  public void unbind() {
    FriendLikePictureActivity target = this.target;
    // unbind clears the target on its first call, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.rlv_like_picture = null;
    target.refreshLayout = null;
    target.rl_no_data = null;
    target.tv_no_data = null;
  }
}
