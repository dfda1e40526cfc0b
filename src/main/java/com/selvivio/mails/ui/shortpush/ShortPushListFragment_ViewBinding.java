/*
 * Connects the four views of ShortPushListFragment to its fields and later releases them. The
 * constructor looks up each view by id in source and assigns it to the matching field; the quoted
 * text names that field in the error raised when a required view is absent. unbind clears the same
 * fields.
 */
package com.selvivio.mails.ui.shortpush;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selvivio.mails.R;

public class ShortPushListFragment_ViewBinding implements Unbinder {
  private ShortPushListFragment target;

  public ShortPushListFragment_ViewBinding(ShortPushListFragment target, View source) {
    this.target = target;

    target.smart_refresh_layout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smart_refresh_layout'", SmartRefreshLayout.class);
    target.rv_works = Utils.findRequiredViewAsType(source, R.id.rv_works, "field 'rv_works'", RecyclerView.class);
    target.no_detail_layout = Utils.findRequiredViewAsType(source, R.id.no_detail_layout, "field 'no_detail_layout'", RelativeLayout.class);
    target.no_detail_txt = Utils.findRequiredViewAsType(source, R.id.no_detail_txt, "field 'no_detail_txt'", TextView.class);
  }

  @Override
  public void unbind() {
    ShortPushListFragment target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smart_refresh_layout = null;
    target.rv_works = null;
    target.no_detail_layout = null;
    target.no_detail_txt = null;
  }
}
