/*
 * Binds the header view and the member RecyclerView of the delete-members screen from its layout,
 * and clears both fields in unbind. Either view missing from the layout makes the constructor
 * fail.
 */
package com.selvivio.mails.ui.activity;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.selvivio.mails.R;
import com.selvivio.mails.ui.view.header.ImgTvImgHeaderView;

public class GroupDeleteContactsActivity_ViewBinding implements Unbinder {
  private GroupDeleteContactsActivity target;

  public GroupDeleteContactsActivity_ViewBinding(GroupDeleteContactsActivity target) {
    // With no root given, the lookup runs over the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public GroupDeleteContactsActivity_ViewBinding(final GroupDeleteContactsActivity target, View source) {
    this.target = target;

    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", ImgTvImgHeaderView.class);
    target.rlv_group_members = Utils.findRequiredViewAsType(source, R.id.rlv_group_members, "field 'rlv_group_members'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GroupDeleteContactsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind call hits the check above and throws.
    this.target = null;

    target.headerView = null;
    target.rlv_group_members = null;
  }
}
