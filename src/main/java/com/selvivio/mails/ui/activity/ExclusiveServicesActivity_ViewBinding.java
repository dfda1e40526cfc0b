/*
 * Connects the four views ExclusiveServicesActivity uses (header, service list, refresh layout and
 * no-data layout) to their layout IDs, and clears them again on unbind. The one-argument
 * constructor searches the window's decor view.
 */
package com.selvivio.mails.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selvivio.mails.R;
import com.selvivio.mails.ui.view.header.IBtnTvIBtnHeaderView;

public class ExclusiveServicesActivity_ViewBinding implements Unbinder {
  private ExclusiveServicesActivity target;

  @UiThread
  public ExclusiveServicesActivity_ViewBinding(ExclusiveServicesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExclusiveServicesActivity_ViewBinding(ExclusiveServicesActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception if the ID is missing from the layout or the
    // view is not of the given class; the quoted field name is used in that error message.
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", IBtnTvIBtnHeaderView.class);
    target.rlv_exclusive_services = Utils.findRequiredViewAsType(source, R.id.rlv_exclusive_services, "field 'rlv_exclusive_services'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rl_no_data = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rl_no_data'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExclusiveServicesActivity target = this.target;
    // Guards against a second unbind; target is nulled before the fields, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.rlv_exclusive_services = null;
    target.refreshLayout = null;
    target.rl_no_data = null;
  }
}
