/*
 * Butter Knife view binding for the liked-works screen. The constructor finds five required views
 * under the root and writes them into the activity's fields, and unbind sets them back to null.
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
import com.selvivio.mails.ui.view.header.IBtnTvIBtnHeaderView;

public class FriendLikeWorksActivity_ViewBinding implements Unbinder {
  private FriendLikeWorksActivity target;

  public FriendLikeWorksActivity_ViewBinding(FriendLikeWorksActivity target) {
    // Defaults the search root to the window's decor view, which holds the layout set for the
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  public FriendLikeWorksActivity_ViewBinding(FriendLikeWorksActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming this field if the id is absent or the view
    // has another type.
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", IBtnTvIBtnHeaderView.class);
    target.rlv_exclusive_services = Utils.findRequiredViewAsType(source, R.id.rlv_exclusive_services, "field 'rlv_exclusive_services'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rl_no_data = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rl_no_data'", RelativeLayout.class);
    target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
  }

  @Override
  public void unbind() {
    FriendLikeWorksActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.rlv_exclusive_services = null;
    target.refreshLayout = null;
    target.rl_no_data = null;
    target.tv_no_data = null;
  }
}
