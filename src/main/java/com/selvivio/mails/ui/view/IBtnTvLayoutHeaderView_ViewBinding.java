/*
 * Assigns the header's six views when constructed and nulls them again in unbind. Each binding
 * instance serves one target.
 */
package com.selvivio.mails.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvivio.mails.R;

/**
 * Binds the views of view_head_ibtn_tv_layout to IBtnTvLayoutHeaderView (the binding ButterKnife
 * looks up by name; the project keeps these binding classes as source).
 */
public class IBtnTvLayoutHeaderView_ViewBinding implements Unbinder {
  private IBtnTvLayoutHeaderView target;

  public IBtnTvLayoutHeaderView_ViewBinding(IBtnTvLayoutHeaderView target) {
    // The header is its own source because its views live inside it.
    this(target, target);
  }

  public IBtnTvLayoutHeaderView_ViewBinding(IBtnTvLayoutHeaderView target, View source) {
    this.target = target;

    // Each lookup throws with the field name when the id is missing or the view has another type.
    target.mRlContent = Utils.findRequiredViewAsType(source, R.id.o_rl_content, "field 'mRlContent'", RelativeLayout.class);
    target.ibtnBack = Utils.findRequiredViewAsType(source, R.id.o_ibtn_back, "field 'ibtnBack'", RelativeLayout.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.o_tv_title, "field 'tvTitle'", TextView.class);
    target.rlRight = Utils.findRequiredViewAsType(source, R.id.o_rl_right, "field 'rlRight'", RelativeLayout.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.o_tv_right, "field 'tvRight'", TextView.class);
  }

  @Override
  public void unbind() {
    IBtnTvLayoutHeaderView target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlContent = null;
    target.ibtnBack = null;
    target.iv_back = null;
    target.tvTitle = null;
    target.rlRight = null;
    target.tvRight = null;
  }
}
