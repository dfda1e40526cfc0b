/*
 * Binds LikeWorksActivity's header, list, refresh layout and empty-view fields to views found by
 * id, and sets them back to null on unbind.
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

public class LikeWorksActivity_ViewBinding implements Unbinder {
  private LikeWorksActivity target;

  /**
   * With no root given, the window's decor view is searched, so ids anywhere in the content view
   * are found.
   */
  public LikeWorksActivity_ViewBinding(LikeWorksActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LikeWorksActivity_ViewBinding(final LikeWorksActivity target, View source) {
    this.target = target;

    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", IBtnTvLayoutHeaderView.class);
    // This fails with IllegalStateException naming the field if the layout lacks
    // rlv_exclusive_services or it is not a RecyclerView.
    target.rlv_exclusive_services = Utils.findRequiredViewAsType(source, R.id.rlv_exclusive_services, "field 'rlv_exclusive_services'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rl_no_data = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rl_no_data'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    LikeWorksActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of running twice.
    this.target = null;

    target.headerView = null;
    target.rlv_exclusive_services = null;
    target.refreshLayout = null;
    target.rl_no_data = null;
  }
}
