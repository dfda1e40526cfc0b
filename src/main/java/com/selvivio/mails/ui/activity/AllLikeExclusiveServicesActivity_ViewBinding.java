/*
 * Binds AllLikeExclusiveServicesActivity's header and services list from its layout by id into the
 * activity's fields, and unbind sets those fields back to null.
 */
package com.selvivio.mails.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvivio.mails.R;
import com.selvivio.mails.ui.view.header.ImgTvImgHeaderView;

public class AllLikeExclusiveServicesActivity_ViewBinding implements Unbinder {
  private AllLikeExclusiveServicesActivity target;

  public AllLikeExclusiveServicesActivity_ViewBinding(AllLikeExclusiveServicesActivity target) {
    // Looks views up under the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public AllLikeExclusiveServicesActivity_ViewBinding(AllLikeExclusiveServicesActivity target,
      View source) {
    this.target = target;

    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", ImgTvImgHeaderView.class);
    target.rlv_exclusive_services = Utils.findRequiredViewAsType(source, R.id.rlv_exclusive_services, "field 'rlv_exclusive_services'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AllLikeExclusiveServicesActivity target = this.target;
    // Clearing the target first means a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.rlv_exclusive_services = null;
  }
}
