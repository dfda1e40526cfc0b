/*
 * Binds each of the header's ten view fields by id from a source view, failing if any is missing
 * or of the wrong type. unbind nulls them again and may be called only once.
 */
package com.selvivio.mails.ui.view.header;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvivio.mails.R;

public class IBtnLeftTvIBtnHeaderView_ViewBinding implements Unbinder {
  private IBtnLeftTvIBtnHeaderView target;

  public IBtnLeftTvIBtnHeaderView_ViewBinding(IBtnLeftTvIBtnHeaderView target) {
    // The single-argument form searches within the target view itself.
    this(target, target);
  }

  public IBtnLeftTvIBtnHeaderView_ViewBinding(IBtnLeftTvIBtnHeaderView target, View source) {
    // Kept so unbind can clear the same object's fields later.
    this.target = target;

    // The field names in these messages appear in the error raised for a missing or mistyped view.
    target.ibtnRight = Utils.findRequiredViewAsType(source, R.id.o_ibtn_right, "field 'ibtnRight'", RelativeLayout.class);
    target.ibtnRightTwo = Utils.findRequiredViewAsType(source, R.id.o_ibtn_right_two, "field 'ibtnRightTwo'", RelativeLayout.class);
    target.ibtnRightThree = Utils.findRequiredViewAsType(source, R.id.o_ibtn_right_three, "field 'ibtnRightThree'", RelativeLayout.class);
    target.ibtnBack = Utils.findRequiredViewAsType(source, R.id.o_ibtn_back, "field 'ibtnBack'", RelativeLayout.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.iv_right = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'iv_right'", ImageView.class);
    target.iv_right_two = Utils.findRequiredViewAsType(source, R.id.iv_right_two, "field 'iv_right_two'", ImageView.class);
    target.iv_right_three = Utils.findRequiredViewAsType(source, R.id.iv_right_three, "field 'iv_right_three'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.o_tv_title, "field 'tvTitle'", TextView.class);
    target.mRlContent = Utils.findRequiredViewAsType(source, R.id.o_rl_content, "field 'mRlContent'", RelativeLayout.class);
  }

  /**
   * Drops every view reference held by the target's bound fields.
   */
  @Override
  public void unbind() {
    IBtnLeftTvIBtnHeaderView target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding stops holding the view.
    this.target = null;

    target.ibtnRight = null;
    target.ibtnRightTwo = null;
    target.ibtnRightThree = null;
    target.ibtnBack = null;
    target.iv_back = null;
    target.iv_right = null;
    target.iv_right_two = null;
    target.iv_right_three = null;
    target.tvTitle = null;
    target.mRlContent = null;
  }
}
