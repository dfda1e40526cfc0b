/*
 * Looks up the fragment's three views by id in the given root view and assigns them to its fields;
 * unbind sets those fields back to null and drops the fragment reference.
 */
package com.selvivio.mails.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selvivio.mails.R;

public class AllLikeShortPushFragment_ViewBinding implements Unbinder {
  private AllLikeShortPushFragment target;

  public AllLikeShortPushFragment_ViewBinding(AllLikeShortPushFragment target, View source) {
    this.target = target;

    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    AllLikeShortPushFragment target = this.target;
    // A second unbind finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_view = null;
    target.tv_empty = null;
    target.refreshLayout = null;
  }
}
