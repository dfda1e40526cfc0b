/*
 * Binds the liked-sticker screen's header, grid, refresh layout and empty-state text from its
 * layout, and releases them in unbind. These are the four fields LikeEmojiActivity reads when it
 * switches between the grid and the empty text.
 */
package com.selvivio.mails.ui.activity;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selvivio.mails.R;
import com.selvivio.mails.ui.view.IBtnTvLayoutHeaderView;

public class LikeEmojiActivity_ViewBinding implements Unbinder {
  private LikeEmojiActivity target;

  public LikeEmojiActivity_ViewBinding(LikeEmojiActivity target) {
    // Without an explicit root, views are searched for in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public LikeEmojiActivity_ViewBinding(final LikeEmojiActivity target, View source) {
    this.target = target;

    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", IBtnTvLayoutHeaderView.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
  }

  @Override
  public void unbind() {
    LikeEmojiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields, so a repeated unbind fails at the check above rather
    // than running twice.
    this.target = null;

    target.headerView = null;
    target.recycler_view = null;
    target.refreshLayout = null;
    target.tv_empty = null;
  }
}
