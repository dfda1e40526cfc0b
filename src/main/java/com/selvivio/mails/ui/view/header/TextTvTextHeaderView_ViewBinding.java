/*
 * Assigns the six bound view fields of a TextTvTextHeaderView, including the left label tv_cancel,
 * by looking up each id under a source view and casting it. unbind nulls them again. ButterKnife's
 * required lookup throws IllegalStateException, quoting the field text, if an id is absent or has
 * a different view type. The inflated layout must therefore carry all six ids.
 */
package com.selvivio.mails.ui.view.header;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvivio.mails.R;
import com.selvivio.mails.ui.view.RoundImageView;

public class TextTvTextHeaderView_ViewBinding implements Unbinder {
  private TextTvTextHeaderView target;

  public TextTvTextHeaderView_ViewBinding(TextTvTextHeaderView target) {
    this(target, target);
  }

  public TextTvTextHeaderView_ViewBinding(TextTvTextHeaderView target, View source) {
    this.target = target;

    target.ibtnBack = Utils.findRequiredViewAsType(source, R.id.ibtn_back, "field 'ibtnBack'", RelativeLayout.class);
    target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", Button.class);
    target.mRlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'mRlContent'", RelativeLayout.class);
    target.image_right = Utils.findRequiredViewAsType(source, R.id.image_right, "field 'image_right'", RoundImageView.class);
  }

  @Override
  public void unbind() {
    TextTvTextHeaderView target = this.target;
    // Target is nulled before the fields, so only the first unbind succeeds and any repeat throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibtnBack = null;
    target.tv_cancel = null;
    target.tvTitle = null;
    target.btnRight = null;
    target.mRlContent = null;
    target.image_right = null;
  }
}
