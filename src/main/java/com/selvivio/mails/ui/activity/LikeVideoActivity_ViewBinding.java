/*
 * Binds LikeVideoActivity's header, list, refresh layout and empty-view fields to views found by
 * id under a root view, and sets them back to null on unbind.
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

public class LikeVideoActivity_ViewBinding implements Unbinder {
  private LikeVideoActivity target;

  /**
   * With no root given, the window's decor view is searched, so any id in the activity's content
   * view can be found.
   */
  public LikeVideoActivity_ViewBinding(LikeVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LikeVideoActivity_ViewBinding(final LikeVideoActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the id is absent or the view
    // has another type, so a layout change fails at bind time.
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", IBtnTvLayoutHeaderView.class);
    target.rlv_like_video = Utils.findRequiredViewAsType(source, R.id.rlv_like_video, "field 'rlv_like_video'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rl_no_data = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rl_no_data'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    LikeVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of running twice.
    this.target = null;

    target.headerView = null;
    target.rlv_like_video = null;
    target.refreshLayout = null;
    target.rl_no_data = null;
  }
}
