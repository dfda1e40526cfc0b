/*
 * Binds CancelAccountActivity's header and four text views to its fields by id and nulls them in
 * unbind. A missing view, or one of another type, makes the constructor throw with a message
 * naming the field.
 */
package com.selvivio.mails.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvivio.mails.R;
import com.selvivio.mails.ui.view.header.ImgTvImgHeaderView;

public class CancelAccountActivity_ViewBinding implements Unbinder {
  private CancelAccountActivity target;

  public CancelAccountActivity_ViewBinding(CancelAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CancelAccountActivity_ViewBinding(CancelAccountActivity target, View source) {
    this.target = target;

    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", ImgTvImgHeaderView.class);
    // The field names differ from the layout ids, which are spelled tiitle for the two title
    // views, so renaming either side means updating this lookup.
    target.tv_alert_title = Utils.findRequiredViewAsType(source, R.id.tv_cancel_account_alert_tiitle, "field 'tv_alert_title'", TextView.class);
    target.tv_alert_content = Utils.findRequiredViewAsType(source, R.id.tv_cancel_account_alert_content, "field 'tv_alert_content'", TextView.class);
    target.tv_confirm_title = Utils.findRequiredViewAsType(source, R.id.tv_cancel_account_confirm_tiitle, "field 'tv_confirm_title'", TextView.class);
    target.tv_confirm_content = Utils.findRequiredViewAsType(source, R.id.tv_cancel_account_confirm_content, "field 'tv_confirm_content'", TextView.class);
  }

  @Override
  public void unbind() {
    CancelAccountActivity target = this.target;
    // A second unbind call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.tv_alert_title = null;
    target.tv_alert_content = null;
    target.tv_confirm_title = null;
    target.tv_confirm_content = null;
  }
}
