/*
 * Binds the picture-entry screen's views into CreateMyWorksPicActivity and wires the picture and
 * delete buttons to onPictureClick and onDeleteClick. The two clicked views are also kept in this
 * object. After nulling the activity's fields, unbind uses them to remove their listeners, and the
 * binding can be undone only once.
 */
package com.selvivio.mails.ui.activity;

import android.view.View;
import android.widget.EditText;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.selvivio.mails.R;
import com.selvivio.mails.ui.view.RoundImageView;
import com.selvivio.mails.ui.view.header.ImgTvImgHeaderView;

public class CreateMyWorksPicActivity_ViewBinding implements Unbinder {
  private CreateMyWorksPicActivity target;

  /**
   * Held only so unbind can drop its listener; the activity has no field for the picture button.
   */
  private View view_ibtn_picture;

  private View view_iv_delete;

  public CreateMyWorksPicActivity_ViewBinding(CreateMyWorksPicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CreateMyWorksPicActivity_ViewBinding(final CreateMyWorksPicActivity target, View source) {
    this.target = target;

    View view;
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", ImgTvImgHeaderView.class);
    target.et_pic_content = Utils.findRequiredViewAsType(source, R.id.et_pic_content, "field 'et_pic_content'", EditText.class);
    target.riv_works_pic = Utils.findRequiredViewAsType(source, R.id.riv_works_pic, "field 'riv_works_pic'", RoundImageView.class);
    // A view bound only to a click method still must exist; the quoted text names that method in
    // the error.
    view = Utils.findRequiredView(source, R.id.ibtn_picture, "method 'onPictureClick'");
    view_ibtn_picture = view;
    // DebouncingOnClickListener drops clicks that follow another before it re-enables on the main
    // thread, so a quick double tap opens the picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPictureClick();
      }
    });
    // One lookup serves both the iv_delete field and its click handler.
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'iv_delete' and method 'onDeleteClick'");
    // castView checks the found view against the field's type before it is stored.
    target.iv_delete = Utils.castView(view, R.id.iv_delete, "field 'iv_delete'", View.class);
    view_iv_delete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClick();
      }
    });
  }

  @Override
  public void unbind() {
    CreateMyWorksPicActivity target = this.target;
    // The binding is single-use; a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.et_pic_content = null;
    target.riv_works_pic = null;
    target.iv_delete = null;

    // Listeners are removed after the fields are nulled, so the views no longer call back into the
    // released activity.
    view_ibtn_picture.setOnClickListener(null);
    view_ibtn_picture = null;
    view_iv_delete.setOnClickListener(null);
    view_iv_delete = null;
  }
}
