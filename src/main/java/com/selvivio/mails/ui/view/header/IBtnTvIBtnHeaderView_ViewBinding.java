/*
 * Binds and later clears the view fields of an IBtnTvIBtnHeaderView. The constructor looks up
 * seven views by id under the source view and casts each one to the type its field declares. It
 * stores them straight into the target's fields, and unbind nulls those same fields. Construction
 * must come before unbind. Unbind works only once per instance, because the first call clears the
 * stored target and a second call then throws.
 */
package com.selvivio.mails.ui.view.header;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvivio.mails.R;

public class IBtnTvIBtnHeaderView_ViewBinding implements Unbinder {
  private IBtnTvIBtnHeaderView target;

  /**
   * Uses the target itself as the search root, so the target must already hold the header's child
   * views when this runs.
   */
  public IBtnTvIBtnHeaderView_ViewBinding(IBtnTvIBtnHeaderView target) {
    this(target, target);
  }

  public IBtnTvIBtnHeaderView_ViewBinding(IBtnTvIBtnHeaderView target, View source) {
    this.target = target;

    target.ibtnRight = Utils.findRequiredViewAsType(source, R.id.o_ibtn_right, "field 'ibtnRight'", RelativeLayout.class);
    target.ibtnBack = Utils.findRequiredViewAsType(source, R.id.o_ibtn_back, "field 'ibtnBack'", RelativeLayout.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.iv_right = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'iv_right'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.o_tv_title, "field 'tvTitle'", TextView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.o_tv_left, "field 'tvLeft'", TextView.class);
    target.mRlContent = Utils.findRequiredViewAsType(source, R.id.o_rl_content, "field 'mRlContent'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    IBtnTvIBtnHeaderView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibtnRight = null;
    target.ibtnBack = null;
    target.iv_back = null;
    target.iv_right = null;
    target.tvTitle = null;
    target.tvLeft = null;
    target.mRlContent = null;
  }
}
