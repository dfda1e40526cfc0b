/*
 * Looks up CommentWorksListActivity's header, comment list, refresh layout and empty-state text by
 * id, filling its four view fields, and nulls them again in unbind. The one-argument constructor
 * searches the window decor view, so the layout must already be set; a missing view makes the
 * lookup throw, naming the field in the message.
 */
package com.selvivio.mails.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selvivio.mails.R;
import com.selvivio.mails.ui.view.header.ImgTvImgHeaderView;

public class CommentWorksListActivity_ViewBinding implements Unbinder {
  private CommentWorksListActivity target;

  public CommentWorksListActivity_ViewBinding(CommentWorksListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommentWorksListActivity_ViewBinding(CommentWorksListActivity target, View source) {
    this.target = target;

    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", ImgTvImgHeaderView.class);
    target.rlv_comment = Utils.findRequiredViewAsType(source, R.id.rlv_comment, "field 'rlv_comment'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.no_detail_txt = Utils.findRequiredViewAsType(source, R.id.no_detail_txt, "field 'no_detail_txt'", TextView.class);
  }

  @Override
  public void unbind() {
    CommentWorksListActivity target = this.target;
    // Unbind works once; a second call throws because the first cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.rlv_comment = null;
    target.refreshLayout = null;
    target.no_detail_txt = null;
  }
}
