/*
 * Binds NewFollowActivity's annotated view fields. The one-argument constructor searches the
 * window's decor view, and the two-argument one looks up each of the five ids in the given view;
 * ButterKnife's findRequiredViewAsType throws if a view is absent or of the wrong type. unbind
 * nulls those fields and the target, so a second unbind throws IllegalStateException. no_fans_txt
 * is not bound here.
 */
package com.selvivio.mails.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selvivio.mails.R;
import com.selvivio.mails.ui.view.header.ImgTvImgHeaderView;

public class NewFollowActivity_ViewBinding implements Unbinder {
  private NewFollowActivity target;

  public NewFollowActivity_ViewBinding(NewFollowActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewFollowActivity_ViewBinding(NewFollowActivity target, View source) {
    this.target = target;

    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", ImgTvImgHeaderView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rlv_follow = Utils.findRequiredViewAsType(source, R.id.rlv_follow, "field 'rlv_follow'", RecyclerView.class);
    target.no_detail_layout = Utils.findRequiredViewAsType(source, R.id.no_detail_layout, "field 'no_detail_layout'", RelativeLayout.class);
    target.no_detail_txt = Utils.findRequiredViewAsType(source, R.id.no_detail_txt, "field 'no_detail_txt'", TextView.class);
  }

  @Override
  public void unbind() {
    NewFollowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.refreshLayout = null;
    target.rlv_follow = null;
    target.no_detail_layout = null;
    target.no_detail_txt = null;
  }
}
