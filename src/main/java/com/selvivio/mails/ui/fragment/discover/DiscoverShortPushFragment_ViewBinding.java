/*
 * Binds the recycler view, empty-state text and refresh layout of the short-push fragment by
 * resource id, and sets all three fields back to null in unbind.
 */
package com.selvivio.mails.ui.fragment.discover;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selvivio.mails.R;

public class DiscoverShortPushFragment_ViewBinding implements Unbinder {
  private DiscoverShortPushFragment target;

  /**
   * Each lookup fails with an exception naming the field if the view is absent or of another type.
   */
  public DiscoverShortPushFragment_ViewBinding(DiscoverShortPushFragment target, View source) {
    this.target = target;

    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    DiscoverShortPushFragment target = this.target;
    // target is cleared right after this check, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_view = null;
    target.tv_empty = null;
    target.refreshLayout = null;
  }
}
