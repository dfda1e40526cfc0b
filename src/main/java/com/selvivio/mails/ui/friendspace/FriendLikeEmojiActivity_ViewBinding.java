/*
 * Looks up the activity's header, grid, refresh layout and empty-text views by id and stores them
 * in its four fields, then sets those fields to null again in unbind.
 */
package com.selvivio.mails.ui.friendspace;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selvivio.mails.R;
import com.selvivio.mails.ui.view.IBtnTvLayoutHeaderView;

public class FriendLikeEmojiActivity_ViewBinding implements Unbinder {
  private FriendLikeEmojiActivity target;

  public FriendLikeEmojiActivity_ViewBinding(FriendLikeEmojiActivity target) {
    // With no source view given, the lookups search the activity window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public FriendLikeEmojiActivity_ViewBinding(FriendLikeEmojiActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // without these views fails at bind time.
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", IBtnTvLayoutHeaderView.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
  }

  @Override
  public void unbind() {
    FriendLikeEmojiActivity target = this.target;
    // The target is cleared on the first call, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.recycler_view = null;
    target.refreshLayout = null;
    target.tv_empty = null;
  }
}
