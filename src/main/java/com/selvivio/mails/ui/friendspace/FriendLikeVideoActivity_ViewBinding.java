/*
 * Butter Knife view binding for the liked-video screen. The constructor finds five required views
 * by id under the given root and writes them into the activity's fields. unbind sets those fields
 * to null and can run only once.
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

public class FriendLikeVideoActivity_ViewBinding implements Unbinder {
  private FriendLikeVideoActivity target;

  /**
   * With no root given, the window's decor view is searched, so the layout must already be set.
   */
  public FriendLikeVideoActivity_ViewBinding(FriendLikeVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FriendLikeVideoActivity_ViewBinding(FriendLikeVideoActivity target, View source) {
    this.target = target;

    // The quoted field name is used in the error raised when the view is missing or has the wrong
    // type.
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", IBtnTvLayoutHeaderView.class);
    target.rlv_like_video = Utils.findRequiredViewAsType(source, R.id.rlv_like_video, "field 'rlv_like_video'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rl_no_data = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rl_no_data'", RelativeLayout.class);
    target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
  }

  @Override
  public void unbind() {
    FriendLikeVideoActivity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.rlv_like_video = null;
    target.refreshLayout = null;
    target.rl_no_data = null;
    target.tv_no_data = null;
  }
}
