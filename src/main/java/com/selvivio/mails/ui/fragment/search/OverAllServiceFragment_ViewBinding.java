/*
 * Binds the four annotated view fields of an OverAllServiceFragment to views found by id under a
 * given root, and nulls them again on unbind. Each lookup is required and typed, so a missing id
 * or a view of another class fails while the binding is built.
 */
package com.selvivio.mails.ui.fragment.search;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selvivio.mails.R;

public class OverAllServiceFragment_ViewBinding implements Unbinder {
  private OverAllServiceFragment target;

  public OverAllServiceFragment_ViewBinding(OverAllServiceFragment target, View source) {
    this.target = target;

    target.rlv_nearby_service = Utils.findRequiredViewAsType(source, R.id.rlv_nearby_service, "field 'rlv_nearby_service'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.no_detail_layout = Utils.findRequiredViewAsType(source, R.id.no_detail_layout, "field 'no_detail_layout'", RelativeLayout.class);
    target.no_detail_txt = Utils.findRequiredViewAsType(source, R.id.no_detail_txt, "field 'no_detail_txt'", TextView.class);
  }

  @Override
  public void unbind() {
    OverAllServiceFragment target = this.target;
    // A second unbind finds the target already cleared and throws instead of touching the fragment
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlv_nearby_service = null;
    target.refreshLayout = null;
    target.no_detail_layout = null;
    target.no_detail_txt = null;
  }
}
