/*
 * Binds the friend picker's header, sticky index list and no-data label from the layout into the
 * activity's fields, and sets those fields back to null on unbind.
 */
package com.selvivio.mails.ui.activity;

import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.selvivio.mails.R;
import com.selvivio.mails.ui.view.IBtnTvLayoutHeaderView;
import com.selvivio.mails.utils.indexlist.IndexStickyView;

public class SelectFriendsActivity_ViewBinding implements Unbinder {
  private SelectFriendsActivity target;

  public SelectFriendsActivity_ViewBinding(SelectFriendsActivity target) {
    // Uses the window's decor view as the search root, so this only works after the content view
    // is set; each required lookup throws if its view is absent.
    this(target, target.getWindow().getDecorView());
  }

  public SelectFriendsActivity_ViewBinding(final SelectFriendsActivity target, View source) {
    this.target = target;

    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", IBtnTvLayoutHeaderView.class);
    target.index_sticky_view = Utils.findRequiredViewAsType(source, R.id.index_sticky_view, "field 'index_sticky_view'", IndexStickyView.class);
    target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectFriendsActivity target = this.target;
    // The target is cleared first, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.index_sticky_view = null;
    target.tv_no_data = null;
  }
}
