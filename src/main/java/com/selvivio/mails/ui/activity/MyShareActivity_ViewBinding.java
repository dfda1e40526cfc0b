/*
 * Binds MyShareActivity's header, share list, refresh layout and empty-data placeholder from a
 * layout root, none of them with click handlers, and unbind nulls all four fields.
 */
package com.selvivio.mails.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selvivio.mails.R;
import com.selvivio.mails.ui.view.header.ImgTvImgHeaderView;

public class MyShareActivity_ViewBinding implements Unbinder {
  private MyShareActivity target;

  public MyShareActivity_ViewBinding(MyShareActivity target) {
    // Searches the activity's decor view, so setContentView must have run first. Each lookup
    // throws IllegalStateException when its id is missing or holds another view type.
    this(target, target.getWindow().getDecorView());
  }

  public MyShareActivity_ViewBinding(final MyShareActivity target, View source) {
    this.target = target;

    // Field names differ from ids here: refreshLayout comes from smart_refresh_layout and
    // headerView from header_view.
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", ImgTvImgHeaderView.class);
    target.rlv_my_share = Utils.findRequiredViewAsType(source, R.id.rlv_my_share, "field 'rlv_my_share'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rl_no_data = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rl_no_data'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MyShareActivity target = this.target;
    // Unbinding twice throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.rlv_my_share = null;
    target.refreshLayout = null;
    target.rl_no_data = null;
  }
}
