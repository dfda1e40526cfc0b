/*
 * Looks up the header, the video list and the no-data layout of AllLikeVideoActivity by id, stores
 * them in its fields and nulls them on unbind. The one-argument constructor searches under the
 * window's decor view, so the content view must already be set. Each lookup throws, naming the
 * field, if the id is absent or the view's type differs.
 */
package com.selvivio.mails.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvivio.mails.R;
import com.selvivio.mails.ui.view.header.ImgTvImgHeaderView;

public class AllLikeVideoActivity_ViewBinding implements Unbinder {
  private AllLikeVideoActivity target;

  public AllLikeVideoActivity_ViewBinding(AllLikeVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AllLikeVideoActivity_ViewBinding(AllLikeVideoActivity target, View source) {
    this.target = target;

    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", ImgTvImgHeaderView.class);
    target.rlv_like_video = Utils.findRequiredViewAsType(source, R.id.rlv_like_video, "field 'rlv_like_video'", RecyclerView.class);
    target.rl_no_data = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rl_no_data'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AllLikeVideoActivity target = this.target;
    // Unbinding twice throws, since the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.rlv_like_video = null;
    target.rl_no_data = null;
  }
}
