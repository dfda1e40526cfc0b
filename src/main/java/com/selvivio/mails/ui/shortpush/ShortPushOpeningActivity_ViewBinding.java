/*
 * Connects the four views of ShortPushOpeningActivity to its fields and later releases them. The
 * one-argument constructor searches the activity's whole window decor view, while the two-argument
 * one searches any given root. Each required view is looked up by id and assigned to the matching
 * field, and the quoted text names that field in the error for a missing view. unbind nulls the
 * same fields.
 */
package com.selvivio.mails.ui.shortpush;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.selvivio.mails.R;
import com.selvivio.mails.ui.view.header.IBtnLeftTvIBtnHeaderView;

public class ShortPushOpeningActivity_ViewBinding implements Unbinder {
  private ShortPushOpeningActivity target;

  public ShortPushOpeningActivity_ViewBinding(ShortPushOpeningActivity target) {
    // Uses the decor view as root, so every view in the activity's window can be found by id.
    this(target, target.getWindow().getDecorView());
  }

  public ShortPushOpeningActivity_ViewBinding(ShortPushOpeningActivity target, View source) {
    this.target = target;

    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", IBtnLeftTvIBtnHeaderView.class);
    target.rv_opening_works = Utils.findRequiredViewAsType(source, R.id.rv_opening_works, "field 'rv_opening_works'", RecyclerView.class);
    target.twinklingRefreshLayout = Utils.findRequiredViewAsType(source, R.id.twinklingRefreshLayout, "field 'twinklingRefreshLayout'", TwinklingRefreshLayout.class);
    target.no_detail_txt = Utils.findRequiredViewAsType(source, R.id.no_detail_txt, "field 'no_detail_txt'", TextView.class);
  }

  @Override
  public void unbind() {
    ShortPushOpeningActivity target = this.target;
    // Calling unbind twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.rv_opening_works = null;
    target.twinklingRefreshLayout = null;
    target.no_detail_txt = null;
  }
}
