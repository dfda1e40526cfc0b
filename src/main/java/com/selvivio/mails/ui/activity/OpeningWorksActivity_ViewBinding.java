/*
 * Fills OpeningWorksActivity's four bound view fields by looking up each id in a view hierarchy,
 * and nulls them again in unbind. A missing or mistyped view makes the constructor throw, so it
 * must run after the layout is set.
 */
package com.selvivio.mails.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.selvivio.mails.R;
import com.selvivio.mails.ui.view.header.IBtnLeftTvIBtnHeaderView;

public class OpeningWorksActivity_ViewBinding implements Unbinder {
  private OpeningWorksActivity target;

  public OpeningWorksActivity_ViewBinding(OpeningWorksActivity target) {
    // Uses the activity window's decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  public OpeningWorksActivity_ViewBinding(OpeningWorksActivity target, View source) {
    this.target = target;

    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", IBtnLeftTvIBtnHeaderView.class);
    target.rv_opening_works = Utils.findRequiredViewAsType(source, R.id.rv_opening_works, "field 'rv_opening_works'", RecyclerView.class);
    target.twinklingRefreshLayout = Utils.findRequiredViewAsType(source, R.id.twinklingRefreshLayout, "field 'twinklingRefreshLayout'", TwinklingRefreshLayout.class);
    target.no_detail_txt = Utils.findRequiredViewAsType(source, R.id.no_detail_txt, "field 'no_detail_txt'", TextView.class);
  }

  @Override
  public void unbind() {
    OpeningWorksActivity target = this.target;
    // The target is nulled after the first call, so a second unbind throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.rv_opening_works = null;
    target.twinklingRefreshLayout = null;
    target.no_detail_txt = null;
  }
}
