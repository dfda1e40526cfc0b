/*
 * Binds the four @BindView fields of MyWorksVideoActivity to views looked up by id, and clears
 * them again on unbind. The one-argument constructor uses the window's decor view as the root to
 * search.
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

public class MyWorksVideoActivity_ViewBinding implements Unbinder {
  private MyWorksVideoActivity target;

  public MyWorksVideoActivity_ViewBinding(MyWorksVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is missing or the view has a different type, and the error
   * message names the field.
   */
  public MyWorksVideoActivity_ViewBinding(MyWorksVideoActivity target, View source) {
    this.target = target;

    target.rlv_exclusive_services = Utils.findRequiredViewAsType(source, R.id.rlv_exclusive_services, "field 'rlv_exclusive_services'", RecyclerView.class);
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", IBtnLeftTvIBtnHeaderView.class);
    target.twinklingRefreshLayout = Utils.findRequiredViewAsType(source, R.id.twinklingRefreshLayout, "field 'twinklingRefreshLayout'", TwinklingRefreshLayout.class);
    target.no_detail_txt = Utils.findRequiredViewAsType(source, R.id.no_detail_txt, "field 'no_detail_txt'", TextView.class);
  }

  @Override
  public void unbind() {
    MyWorksVideoActivity target = this.target;
    // The target is nulled before the fields are cleared, so a second unbind call throws instead
    // of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlv_exclusive_services = null;
    target.headerView = null;
    target.twinklingRefreshLayout = null;
    target.no_detail_txt = null;
  }
}
