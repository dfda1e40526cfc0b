/*
 * Binds a create screen's two lists, fit-window header, share text field and picture button into
 * CreateSelviVioActivity, and routes picture-button clicks to onPictureClick. Only the picture
 * button gets a listener, so after nulling five fields unbind has just one listener to remove. The
 * binding can be undone only once.
 */
package com.selvivio.mails.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.selvivio.mails.R;
import com.selvivio.mails.ui.view.header.ImgTvImgfitWindowHeaderView;

public class CreateSelviVioActivity_ViewBinding implements Unbinder {
  private CreateSelviVioActivity target;

  /**
   * Held so unbind can clear the picture button's listener.
   */
  private View view_ibtn_picture;

  public CreateSelviVioActivity_ViewBinding(CreateSelviVioActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CreateSelviVioActivity_ViewBinding(final CreateSelviVioActivity target, View source) {
    this.target = target;

    View view;
    // Each required view must exist under source with the stated class, or binding throws naming
    // the field.
    target.rlv_receipt_pics = Utils.findRequiredViewAsType(source, R.id.rlv_receipt_pics, "field 'rlv_receipt_pics'", RecyclerView.class);
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", ImgTvImgfitWindowHeaderView.class);
    target.rlv_contact_list = Utils.findRequiredViewAsType(source, R.id.rlv_contact_list, "field 'rlv_contact_list'", RecyclerView.class);
    target.et_share_content = Utils.findRequiredViewAsType(source, R.id.et_share_content, "field 'et_share_content'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ibtn_picture, "field 'ibtn_picture' and method 'onPictureClick'");
    // castView checks that the found view is a RelativeLayout, the type of the activity's field;
    // the same view then receives the click listener.
    target.ibtn_picture = Utils.castView(view, R.id.ibtn_picture, "field 'ibtn_picture'", RelativeLayout.class);
    view_ibtn_picture = view;
    // Debouncing drops a click that follows another before re-enabling, so a double tap calls
    // onPictureClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPictureClick();
      }
    });
  }

  @Override
  public void unbind() {
    CreateSelviVioActivity target = this.target;
    // The binding is single-use; a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlv_receipt_pics = null;
    target.headerView = null;
    target.rlv_contact_list = null;
    target.ibtn_picture = null;
    target.et_share_content = null;

    // The listener is removed last, after the fields are nulled, so the button no longer calls
    // into the released activity.
    view_ibtn_picture.setOnClickListener(null);
    view_ibtn_picture = null;
  }
}
