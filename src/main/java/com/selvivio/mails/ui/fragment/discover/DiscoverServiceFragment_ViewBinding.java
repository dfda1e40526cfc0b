/*
 * Binds the five views of the service fragment's layout into its fields by resource id when
 * constructed, and sets those fields back to null in unbind.
 */
package com.selvivio.mails.ui.fragment.discover;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selvivio.mails.R;

public class DiscoverServiceFragment_ViewBinding implements Unbinder {
  private DiscoverServiceFragment target;

  /**
   * Each lookup fails with an exception that names the field if its id is missing from the source
   * view or has a different type, so the fragment never gets a partly bound set of views.
   */
  public DiscoverServiceFragment_ViewBinding(DiscoverServiceFragment target, View source) {
    this.target = target;

    target.rlv_nearby_service = Utils.findRequiredViewAsType(source, R.id.rlv_nearby_service, "field 'rlv_nearby_service'", RecyclerView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.no_detail_layout = Utils.findRequiredViewAsType(source, R.id.no_detail_layout, "field 'no_detail_layout'", RelativeLayout.class);
    target.no_detail_txt = Utils.findRequiredViewAsType(source, R.id.no_detail_txt, "field 'no_detail_txt'", TextView.class);
  }

  @Override
  public void unbind() {
    DiscoverServiceFragment target = this.target;
    // A second unbind call reaches this check because target is nulled just below, and it throws
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlv_nearby_service = null;
    target.tv_title = null;
    target.refreshLayout = null;
    target.no_detail_layout = null;
    target.no_detail_txt = null;
  }
}
