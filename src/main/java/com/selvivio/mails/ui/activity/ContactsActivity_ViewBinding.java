/*
 * Binds the contacts screen's views into the fields of a ContactsActivity, and later clears them.
 * The constructor looks up each view by id under a root view and stores it in the activity,
 * failing at once if any view is absent or of the wrong class. unbind nulls the same seven fields
 * and may run only once.
 */
package com.selvivio.mails.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.selvivio.mails.R;
import com.selvivio.mails.ui.view.LetterBar;
import com.selvivio.mails.ui.view.header.ImgTvImgHeaderView;

public class ContactsActivity_ViewBinding implements Unbinder {
  private ContactsActivity target;

  /**
   * With no root given, the lookup searches the activity's whole window decor view, so the content
   * view must already be set.
   */
  public ContactsActivity_ViewBinding(ContactsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ContactsActivity_ViewBinding(final ContactsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is not of the given class,
    // and the quoted field name appears in its message.
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", ImgTvImgHeaderView.class);
    target.rl_lately_contacts = Utils.findRequiredViewAsType(source, R.id.rl_lately_contacts, "field 'rl_lately_contacts'", RelativeLayout.class);
    target.rlv_follow = Utils.findRequiredViewAsType(source, R.id.rlv_follow, "field 'rlv_follow'", RecyclerView.class);
    target.mLetterBar = Utils.findRequiredViewAsType(source, R.id.letter_bar, "field 'mLetterBar'", LetterBar.class);
    target.tvFirstLetter = Utils.findRequiredViewAsType(source, R.id.tv_first_letter, "field 'tvFirstLetter'", TextView.class);
    target.no_detail_layout = Utils.findRequiredViewAsType(source, R.id.no_detail_layout, "field 'no_detail_layout'", RelativeLayout.class);
    target.no_detail_txt = Utils.findRequiredViewAsType(source, R.id.no_detail_txt, "field 'no_detail_txt'", TextView.class);
  }

  @Override
  public void unbind() {
    ContactsActivity target = this.target;
    // A second unbind finds target already null and throws, rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.rl_lately_contacts = null;
    target.rlv_follow = null;
    target.mLetterBar = null;
    target.tvFirstLetter = null;
    target.no_detail_layout = null;
    target.no_detail_txt = null;
  }
}
