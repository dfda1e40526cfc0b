/*
 * Binds four views of the liked-service-user screen into the activity's fields: a header, a
 * RecyclerView, a refresh layout and a no-details layout. unbind clears them again. Each lookup is
 * required, so a layout lacking one of these ids makes construction fail instead of leaving a null
 * field.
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

public class LikeServiceUserActivity_ViewBinding implements Unbinder {
  private LikeServiceUserActivity target;

  public LikeServiceUserActivity_ViewBinding(LikeServiceUserActivity target) {
    // The single-argument form uses the activity window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  public LikeServiceUserActivity_ViewBinding(final LikeServiceUserActivity target, View source) {
    this.target = target;

    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", IBtnTvLayoutHeaderView.class);
    target.rlv_like_service = Utils.findRequiredViewAsType(source, R.id.rlv_like_service, "field 'rlv_like_service'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.no_detail_layout = Utils.findRequiredViewAsType(source, R.id.no_detail_layout, "field 'no_detail_layout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    LikeServiceUserActivity target = this.target;
    // Calling unbind twice throws here, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.rlv_like_service = null;
    target.refreshLayout = null;
    target.no_detail_layout = null;
  }
}
