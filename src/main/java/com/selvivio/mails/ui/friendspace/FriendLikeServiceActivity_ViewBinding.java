/*
 * Binds the five view fields of FriendLikeServiceActivity to their views by resource id and clears
 * them again on unbind.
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
import com.selvivio.mails.ui.view.IBtnTvLayoutHeaderView;

/**
 * Holds the activity between binding and unbinding; a null target marks the bindings as cleared.
 */
public class FriendLikeServiceActivity_ViewBinding implements Unbinder {
  private FriendLikeServiceActivity target;

  @UiThread
  public FriendLikeServiceActivity_ViewBinding(FriendLikeServiceActivity target) {
    // Looks the views up in the activity window's decor view, so it must run after the content
    // view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendLikeServiceActivity_ViewBinding(FriendLikeServiceActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field when the id is missing from the
    // layout or the view has another type.
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", IBtnTvLayoutHeaderView.class);
    target.rlv_like_service = Utils.findRequiredViewAsType(source, R.id.rlv_like_service, "field 'rlv_like_service'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.no_detail_layout = Utils.findRequiredViewAsType(source, R.id.no_detail_layout, "field 'no_detail_layout'", RelativeLayout.class);
    target.no_detail_txt = Utils.findRequiredViewAsType(source, R.id.no_detail_txt, "field 'no_detail_txt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendLikeServiceActivity target = this.target;
    // A second unbind call fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on these fields are null, so the activity must not touch the views after unbind.
    target.headerView = null;
    target.rlv_like_service = null;
    target.refreshLayout = null;
    target.no_detail_layout = null;
    target.no_detail_txt = null;
  }
}
