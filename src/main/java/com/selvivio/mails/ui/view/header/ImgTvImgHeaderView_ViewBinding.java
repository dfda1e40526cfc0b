/*
 * Assigns the six bound view fields of an ImgTvImgHeaderView by looking up each id under a source
 * view and casting it to the field's type, then nulls them all in unbind. ButterKnife's required
 * lookup throws IllegalStateException, naming the field text passed in, when an id is missing or
 * its view has a different type. The inflated layout must therefore contain all six ids.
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

public class ImgTvImgHeaderView_ViewBinding implements Unbinder {
  private ImgTvImgHeaderView target;

  public ImgTvImgHeaderView_ViewBinding(ImgTvImgHeaderView target) {
    this(target, target);
  }

  public ImgTvImgHeaderView_ViewBinding(ImgTvImgHeaderView target, View source) {
    this.target = target;

    target.ibtnBack = Utils.findRequiredViewAsType(source, R.id.ibtn_back, "field 'ibtnBack'", RelativeLayout.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", Button.class);
    target.mRlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'mRlContent'", RelativeLayout.class);
    target.image_right = Utils.findRequiredViewAsType(source, R.id.image_right, "field 'image_right'", RoundImageView.class);
  }

  @Override
  public void unbind() {
    ImgTvImgHeaderView target = this.target;
    // Because target is cleared before the fields, a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibtnBack = null;
    target.iv_back = null;
    target.tvTitle = null;
    target.btnRight = null;
    target.mRlContent = null;
    target.image_right = null;
  }
}
