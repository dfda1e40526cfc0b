/*
 * Binds the topic fragment's recycler view, refresh layout and no-detail layout and text by
 * resource id, and sets those four fields back to null when unbound.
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

public class DiscoverTopicFragment_ViewBinding implements Unbinder {
  private DiscoverTopicFragment target;

  /**
   * Each lookup throws an exception naming the field if its id is missing from the source view or
   * has an unexpected type, so binding either fully succeeds or stops.
   */
  public DiscoverTopicFragment_ViewBinding(DiscoverTopicFragment target, View source) {
    this.target = target;

    target.rlv_topic = Utils.findRequiredViewAsType(source, R.id.rlv_topic, "field 'rlv_topic'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.no_detail_layout = Utils.findRequiredViewAsType(source, R.id.no_detail_layout, "field 'no_detail_layout'", RelativeLayout.class);
    target.no_detail_txt = Utils.findRequiredViewAsType(source, R.id.no_detail_txt, "field 'no_detail_txt'", TextView.class);
  }

  @Override
  public void unbind() {
    DiscoverTopicFragment target = this.target;
    // Because target is set to null just after this check, calling unbind a second time throws
    // instead of clearing fields on a stale fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlv_topic = null;
    target.refreshLayout = null;
    target.no_detail_layout = null;
    target.no_detail_txt = null;
  }
}
