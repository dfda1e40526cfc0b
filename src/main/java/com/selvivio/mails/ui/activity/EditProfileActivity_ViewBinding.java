/*
 * Connects EditProfileActivity's annotated view fields to views found under a root view, and
 * attaches click listeners that call the activity's handler methods. The one-argument constructor
 * uses the activity window's decor view as the root. Each view given a listener is also kept in
 * its own field, so unbind can detach it. unbind clears the target and all these fields, and a
 * second call throws.
 */
package com.selvivio.mails.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvivio.mails.R;
import com.selvivio.mails.ui.view.header.ImgTvImgHeaderView;

public class EditProfileActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which makes a second unbind detectable.
   */
  private EditProfileActivity target;

  /**
   * This and the next five fields keep each view that received a click listener, so unbind can
   * remove the listener later.
   */
  private View view7f090140;

  private View view7f09014a;

  private View view7f090145;

  private View view7f0902cc;

  private View view7f0902fa;

  private View view7f0902e9;

  public EditProfileActivity_ViewBinding(EditProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditProfileActivity_ViewBinding(final EditProfileActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with a message naming the field when the view is missing or has the
    // wrong type, so layout mismatches surface at bind time.
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", ImgTvImgHeaderView.class);
    // The view is found once as a plain View. It is cast for the activity field and also kept
    // uncast for listener cleanup.
    view = Utils.findRequiredView(source, R.id.et_nickname, "field 'et_nickname' and method 'editNickName'");
    target.et_nickname = Utils.castView(view, R.id.et_nickname, "field 'et_nickname'", EditText.class);
    view7f090140 = view;
    // The debouncing listener ignores further clicks that arrive before the current one is
    // handled, so a quick double tap opens one editor.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editNickName();
      }
    });
    target.et_mine_gender = Utils.findRequiredViewAsType(source, R.id.et_mine_gender, "field 'et_mine_gender'", TextView.class);
    target.et_card_number = Utils.findRequiredViewAsType(source, R.id.et_card_number, "field 'et_card_number'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_service_name, "field 'et_service_name' and method 'editService'");
    target.et_service_name = Utils.castView(view, R.id.et_service_name, "field 'et_service_name'", EditText.class);
    view7f09014a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editService();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_related_brand, "field 'et_related_brand' and method 'editRelatedBrand'");
    target.et_related_brand = Utils.castView(view, R.id.et_related_brand, "field 'et_related_brand'", EditText.class);
    view7f090145 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editRelatedBrand();
      }
    });
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_gender, "field 'll_gender' and method 'selectGender'");
    target.ll_gender = Utils.castView(view, R.id.ll_gender, "field 'll_gender'", RelativeLayout.class);
    view7f0902cc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectGender();
      }
    });
    target.ll_user_mobile = Utils.findRequiredViewAsType(source, R.id.ll_user_mobile, "field 'll_user_mobile'", RelativeLayout.class);
    target.tv_user_mobile = Utils.findRequiredViewAsType(source, R.id.tv_user_mobile, "field 'tv_user_mobile'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_user_birthday, "field 'll_user_birthday' and method 'onSetUserBirthday'");
    target.ll_user_birthday = Utils.castView(view, R.id.ll_user_birthday, "field 'll_user_birthday'", RelativeLayout.class);
    view7f0902fa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetUserBirthday();
      }
    });
    target.tv_user_birthday = Utils.findRequiredViewAsType(source, R.id.tv_user_birthday, "field 'tv_user_birthday'", TextView.class);
    // The activity has no field for this row, only a handler, so the view is found without a cast
    // and kept only here for cleanup.
    view = Utils.findRequiredView(source, R.id.ll_service_label, "method 'onAddLabelClick'");
    view7f0902e9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddLabelClick();
      }
    });
  }

  @Override
  public void unbind() {
    EditProfileActivity target = this.target;
    // Throws instead of unbinding twice, because the fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding views after unbind.
    target.headerView = null;
    target.et_nickname = null;
    target.et_mine_gender = null;
    target.et_card_number = null;
    target.et_service_name = null;
    target.et_related_brand = null;
    target.tv_tips = null;
    target.ll_gender = null;
    target.ll_user_mobile = null;
    target.tv_user_mobile = null;
    target.ll_user_birthday = null;
    target.tv_user_birthday = null;

    // Removing each listener stops the views from calling back into an activity that is no longer
    // bound.
    view7f090140.setOnClickListener(null);
    view7f090140 = null;
    view7f09014a.setOnClickListener(null);
    view7f09014a = null;
    view7f090145.setOnClickListener(null);
    view7f090145 = null;
    view7f0902cc.setOnClickListener(null);
    view7f0902cc = null;
    view7f0902fa.setOnClickListener(null);
    view7f0902fa = null;
    view7f0902e9.setOnClickListener(null);
    view7f0902e9 = null;
  }
}
