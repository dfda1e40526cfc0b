/*
 * Binds the five view fields of FriendLikeShortPushActivity, from the header to the no-data text,
 * by resource id and clears them again on unbind.
 */
package com.selvivio.mails.ui.friendspace;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selvivio.mails.R;
import com.selvivio.mails.ui.view.header.IBtnTvIBtnHeaderView;

public class FriendLikeShortPushActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity while bound; unbind sets it to null to mark the bindings as cleared.
   */
  private FriendLikeShortPushActivity target;

  @UiThread
  public FriendLikeShortPushActivity_ViewBinding(FriendLikeShortPushActivity target) {
    // Uses the activity window's decor view as the lookup root, so the content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendLikeShortPushActivity_ViewBinding(FriendLikeShortPushActivity target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field when the id is absent from the
    // layout or the view has a different type.
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", IBtnTvIBtnHeaderView.class);
    target.rlv_exclusive_services = Utils.findRequiredViewAsType(source, R.id.rlv_exclusive_services, "field 'rlv_exclusive_services'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rl_no_data = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rl_no_data'", RelativeLayout.class);
    target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendLikeShortPushActivity target = this.target;
    // Calling unbind twice fails here rather than clearing the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so nothing may use them once unbind has run.
    target.headerView = null;
    target.rlv_exclusive_services = null;
    target.refreshLayout = null;
    target.rl_no_data = null;
    target.tv_no_data = null;
  }
}
