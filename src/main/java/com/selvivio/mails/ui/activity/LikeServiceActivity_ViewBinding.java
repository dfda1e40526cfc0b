/*
 * Binds LikeServiceActivity's four layout views with ButterKnife, looking each one up by id in a
 * source view and assigning it to its field. unbind clears those fields and refuses a second call.
 */
package com.selvivio.mails.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selvivio.mails.R;
import com.selvivio.mails.ui.view.IBtnTvLayoutHeaderView;

public class LikeServiceActivity_ViewBinding implements Unbinder {
  private LikeServiceActivity target;

  public LikeServiceActivity_ViewBinding(LikeServiceActivity target) {
    // Uses the window's decor view as the root, which needs the content view to be set first.
    this(target, target.getWindow().getDecorView());
  }

  public LikeServiceActivity_ViewBinding(LikeServiceActivity target, View source) {
    this.target = target;

    // Fails with the field name in its message if the id is absent or the view has another type.
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", IBtnTvLayoutHeaderView.class);
    target.rlv_like_service = Utils.findRequiredViewAsType(source, R.id.rlv_like_service, "field 'rlv_like_service'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.no_detail_layout = Utils.findRequiredViewAsType(source, R.id.no_detail_layout, "field 'no_detail_layout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    LikeServiceActivity target = this.target;
    // The target field doubles as the bound flag, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.rlv_like_service = null;
    target.refreshLayout = null;
    target.no_detail_layout = null;
  }
}
