/*
 * Fills the six bound fields of an ImgTvImgfitWindowHeaderView, including head_image_right, by
 * looking up each id under a source view and casting it. unbind nulls the same fields.
 * ButterKnife's required lookup throws IllegalStateException with the given field text if an id is
 * missing or the view type differs. The fits-window layout must therefore contain every one of
 * these ids.
 */
package com.selvivio.mails.ui.view.header;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvivio.mails.R;
import com.selvivio.mails.ui.view.RoundImageView;

public class ImgTvImgfitWindowHeaderView_ViewBinding implements Unbinder {
  private ImgTvImgfitWindowHeaderView target;

  public ImgTvImgfitWindowHeaderView_ViewBinding(ImgTvImgfitWindowHeaderView target) {
    this(target, target);
  }

  public ImgTvImgfitWindowHeaderView_ViewBinding(ImgTvImgfitWindowHeaderView target, View source) {
    this.target = target;

    target.ibtnBack = Utils.findRequiredViewAsType(source, R.id.ibtn_back, "field 'ibtnBack'", RelativeLayout.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", Button.class);
    target.mRlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'mRlContent'", RelativeLayout.class);
    target.head_image_right = Utils.findRequiredViewAsType(source, R.id.head_image_right, "field 'head_image_right'", RoundImageView.class);
  }

  @Override
  public void unbind() {
    ImgTvImgfitWindowHeaderView target = this.target;
    // The target is cleared before its fields are nulled, so unbind succeeds once and every later
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibtnBack = null;
    target.iv_back = null;
    target.tvTitle = null;
    target.btnRight = null;
    target.mRlContent = null;
    target.head_image_right = null;
  }
}
