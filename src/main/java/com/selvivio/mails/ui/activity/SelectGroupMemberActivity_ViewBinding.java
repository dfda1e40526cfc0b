/*
 * Binds the header and member list from the layout into the group member picker's fields, and sets
 * them back to null on unbind.
 */
package com.selvivio.mails.ui.activity;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.selvivio.mails.R;
import com.selvivio.mails.ui.view.IBtnTvLayoutHeaderView;

public class SelectGroupMemberActivity_ViewBinding implements Unbinder {
  private SelectGroupMemberActivity target;

  public SelectGroupMemberActivity_ViewBinding(SelectGroupMemberActivity target) {
    // Searches the decor view, so the content view must already be set; a missing view throws.
    this(target, target.getWindow().getDecorView());
  }

  public SelectGroupMemberActivity_ViewBinding(final SelectGroupMemberActivity target, View source) {
    this.target = target;

    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", IBtnTvLayoutHeaderView.class);
    target.rlv_group_member = Utils.findRequiredViewAsType(source, R.id.rlv_group_member, "field 'rlv_group_member'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectGroupMemberActivity target = this.target;
    // Clearing the target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.rlv_group_member = null;
  }
}
