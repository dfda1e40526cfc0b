/*
 * Connects AddLabelActivity to its layout: the constructor looks up each view by id, stores it in
 * the activity's matching field, and routes clicks on the add-label button to addLabels through a
 * debouncing listener. unbind reverses this by clearing those fields and detaching the click
 * listener from the button.
 */
package com.selvivio.mails.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvivio.mails.R;
import com.selvivio.mails.ui.view.header.ImgTvImgHeaderView;

public class AddLabelActivity_ViewBinding implements Unbinder {
  private AddLabelActivity target;

  /**
   * Keeps the button so unbind can still remove its listener after the activity's btn_add_label
   * field has been set to null.
   */
  private View view7f09008a;

  public AddLabelActivity_ViewBinding(AddLabelActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public AddLabelActivity_ViewBinding(final AddLabelActivity target, View source) {
    this.target = target;

    View view;
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", ImgTvImgHeaderView.class);
    target.rlv_my_labels = Utils.findRequiredViewAsType(source, R.id.rlv_my_labels, "field 'rlv_my_labels'", RecyclerView.class);
    target.rlv_recommend_labels = Utils.findRequiredViewAsType(source, R.id.rlv_recommend_labels, "field 'rlv_recommend_labels'", RecyclerView.class);
    target.et_label = Utils.findRequiredViewAsType(source, R.id.et_label, "field 'et_label'", EditText.class);
    // A required lookup, so binding fails if the layout lacks this id; the description names both
    // the field and the click method for the error message.
    view = Utils.findRequiredView(source, R.id.btn_add_label, "field 'btn_add_label' and method 'addLabels'");
    target.btn_add_label = Utils.castView(view, R.id.btn_add_label, "field 'btn_add_label'", Button.class);
    view7f09008a = view;
    // Each click the debouncing listener passes on calls the activity's addLabels.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addLabels();
      }
    });
  }

  @Override
  public void unbind() {
    AddLabelActivity target = this.target;
    // Bindings can be cleared only once: target is set to null first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.rlv_my_labels = null;
    target.rlv_recommend_labels = null;
    target.et_label = null;
    target.btn_add_label = null;

    view7f09008a.setOnClickListener(null);
    view7f09008a = null;
  }
}
