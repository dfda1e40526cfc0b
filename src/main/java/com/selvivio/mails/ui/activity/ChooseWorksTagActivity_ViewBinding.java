/*
 * Fills ChooseWorksTagActivity's header and tag-input fields from a view tree and clears them
 * again on unbind.
 */
package com.selvivio.mails.ui.activity;

import android.view.View;
import android.widget.EditText;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.selvivio.mails.R;
import com.selvivio.mails.ui.view.header.ImgTvImgHeaderView;

public class ChooseWorksTagActivity_ViewBinding implements Unbinder {
  private ChooseWorksTagActivity target;

  public ChooseWorksTagActivity_ViewBinding(ChooseWorksTagActivity target) {
    // The activity form searches the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ChooseWorksTagActivity_ViewBinding(final ChooseWorksTagActivity target, View source) {
    this.target = target;

    // Throws with this description when the id is missing or the view has another type.
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", ImgTvImgHeaderView.class);
    target.et_works_tag = Utils.findRequiredViewAsType(source, R.id.et_works_tag, "field 'et_works_tag'", EditText.class);
  }

  @Override
  public void unbind() {
    ChooseWorksTagActivity target = this.target;
    // A second unbind throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.et_works_tag = null;
  }
}
