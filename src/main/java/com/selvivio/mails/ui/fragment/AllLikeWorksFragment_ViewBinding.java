/*
 * Connects an AllLikeWorksFragment to its inflated layout: the constructor looks up three required
 * views by id and stores them in the fragment's fields, and unbind clears them again. A binding
 * can be unbound only once.
 */
package com.selvivio.mails.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selvivio.mails.R;

public class AllLikeWorksFragment_ViewBinding implements Unbinder {
  private AllLikeWorksFragment target;

  public AllLikeWorksFragment_ViewBinding(AllLikeWorksFragment target, View source) {
    this.target = target;

    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    AllLikeWorksFragment target = this.target;
    // A second unbind call lands here because target was set to null on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_view = null;
    target.tv_empty = null;
    target.refreshLayout = null;
  }
}
