/*
 * Binds ShareListFragment's four layout views by id into its fields and clears them again on
 * unbind.
 */
package com.selvivio.mails.ui.fragment;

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

public class ShareListFragment_ViewBinding implements Unbinder {
  private ShareListFragment target;

  @UiThread
  public ShareListFragment_ViewBinding(ShareListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // field name is used in that error.
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", IBtnTvIBtnHeaderView.class);
    target.rlv_share_list = Utils.findRequiredViewAsType(source, R.id.rlv_share_list, "field 'rlv_share_list'", RecyclerView.class);
    target.smart_refresh_layout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smart_refresh_layout'", SmartRefreshLayout.class);
    target.rl_no_data = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rl_no_data'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareListFragment target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only these four fields are reset; the header views set in initListHeadView are left as they
    // are.
    target.headerView = null;
    target.rlv_share_list = null;
    target.smart_refresh_layout = null;
    target.rl_no_data = null;
  }
}
