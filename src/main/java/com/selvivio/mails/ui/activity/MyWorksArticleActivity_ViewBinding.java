/*
 * Finds the four views that MyWorksArticleActivity marks with @BindView and assigns them to its
 * fields. If a view is missing or has the wrong type, it fails with a message that names the
 * field. unbind nulls those fields once; a second call throws.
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

public class MyWorksArticleActivity_ViewBinding implements Unbinder {
  private MyWorksArticleActivity target;

  public MyWorksArticleActivity_ViewBinding(MyWorksArticleActivity target) {
    // With no root given, the activity's window decor view is searched, so the layout must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public MyWorksArticleActivity_ViewBinding(MyWorksArticleActivity target, View source) {
    this.target = target;

    target.rlv_exclusive_services = Utils.findRequiredViewAsType(source, R.id.rlv_exclusive_services, "field 'rlv_exclusive_services'", RecyclerView.class);
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", IBtnLeftTvIBtnHeaderView.class);
    target.twinklingRefreshLayout = Utils.findRequiredViewAsType(source, R.id.twinklingRefreshLayout, "field 'twinklingRefreshLayout'", TwinklingRefreshLayout.class);
    target.no_detail_txt = Utils.findRequiredViewAsType(source, R.id.no_detail_txt, "field 'no_detail_txt'", TextView.class);
  }

  @Override
  public void unbind() {
    MyWorksArticleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind hits the check above and throws.
    this.target = null;

    target.rlv_exclusive_services = null;
    target.headerView = null;
    target.twinklingRefreshLayout = null;
    target.no_detail_txt = null;
  }
}
