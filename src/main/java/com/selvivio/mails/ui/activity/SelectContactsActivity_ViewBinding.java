/*
 * Binds SelectContactsActivity's header, contact list and no-data label to views found by id, and
 * sets those fields back to null on unbind. Each binding object can be unbound only once.
 */
package com.selvivio.mails.ui.activity;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.selvivio.mails.R;
import com.selvivio.mails.ui.view.IBtnTvLayoutHeaderView;

public class SelectContactsActivity_ViewBinding implements Unbinder {
  private SelectContactsActivity target;

  public SelectContactsActivity_ViewBinding(SelectContactsActivity target) {
    // With no explicit root, lookups start from the window's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SelectContactsActivity_ViewBinding(final SelectContactsActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field text if the id is missing from the layout
    // or the view has another type.
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", IBtnTvLayoutHeaderView.class);
    target.rlv_contacts = Utils.findRequiredViewAsType(source, R.id.rlv_contacts, "field 'rlv_contacts'", RecyclerView.class);
    target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is cleared before the fields are, so calling unbind twice throws.
    SelectContactsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.rlv_contacts = null;
    target.tv_no_data = null;
  }
}
