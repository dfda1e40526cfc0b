/*
 * Binds RecentContactsActivity's header, contact list and empty-data placeholder from a layout
 * root, with no click handlers, and unbind nulls the three fields again.
 */
package com.selvivio.mails.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.selvivio.mails.R;
import com.selvivio.mails.ui.view.header.IBtnTvIBtnHeaderView;

public class RecentContactsActivity_ViewBinding implements Unbinder {
  private RecentContactsActivity target;

  public RecentContactsActivity_ViewBinding(RecentContactsActivity target) {
    // The decor view is the search root, so the activity's layout must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  public RecentContactsActivity_ViewBinding(final RecentContactsActivity target, View source) {
    this.target = target;

    // A missing id, or a view of another class, makes the lookup throw IllegalStateException
    // naming the field.
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", IBtnTvIBtnHeaderView.class);
    target.rlv_recent_contacts = Utils.findRequiredViewAsType(source, R.id.rlv_recent_contacts, "field 'rlv_recent_contacts'", RecyclerView.class);
    target.rl_no_data = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rl_no_data'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    RecentContactsActivity target = this.target;
    // Calling unbind twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.rlv_recent_contacts = null;
    target.rl_no_data = null;
  }
}
