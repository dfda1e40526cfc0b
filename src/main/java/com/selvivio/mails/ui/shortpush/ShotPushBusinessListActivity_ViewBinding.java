/*
 * Binds the four views the activity uses, by id, from a source view, which defaults to the
 * activity window's decor view, and fails if a required view is missing or has the wrong type.
 * unbind nulls those fields and forgets the target.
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

public class ShotPushBusinessListActivity_ViewBinding implements Unbinder {
  private ShotPushBusinessListActivity target;

  public ShotPushBusinessListActivity_ViewBinding(ShotPushBusinessListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShotPushBusinessListActivity_ViewBinding(ShotPushBusinessListActivity target,
      View source) {
    this.target = target;

    target.rlv_shot_push = Utils.findRequiredViewAsType(source, R.id.rlv_shot_push, "field 'rlv_shot_push'", RecyclerView.class);
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", IBtnLeftTvIBtnHeaderView.class);
    target.twinklingRefreshLayout = Utils.findRequiredViewAsType(source, R.id.twinklingRefreshLayout, "field 'twinklingRefreshLayout'", TwinklingRefreshLayout.class);
    target.no_detail_txt = Utils.findRequiredViewAsType(source, R.id.no_detail_txt, "field 'no_detail_txt'", TextView.class);
  }

  @Override
  public void unbind() {
    ShotPushBusinessListActivity target = this.target;
    // A second unbind throws, because the target reference was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlv_shot_push = null;
    target.headerView = null;
    target.twinklingRefreshLayout = null;
    target.no_detail_txt = null;
  }
}
