/*
 * Binds the fragment's eight view fields from the inflated layout and clears them again. The
 * constructor looks up each id with Butter Knife's findRequiredViewAsType, which throws when a
 * view is missing or has the wrong type. unbind nulls every bound field and the stored target, so
 * the fragment must not touch those views afterwards.
 */
package com.selvivio.mails.ui.fragment.discover;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvivio.mails.R;
import com.selvivio.mails.ui.view.RoundImageView;

public class DiscoverLabelFragment_ViewBinding implements Unbinder {
  private DiscoverLabelFragment target;

  public DiscoverLabelFragment_ViewBinding(DiscoverLabelFragment target, View source) {
    this.target = target;

    target.cl_label_user = Utils.findRequiredViewAsType(source, R.id.cl_label_user, "field 'cl_label_user'", ConstraintLayout.class);
    target.iv_label_user_avatar = Utils.findRequiredViewAsType(source, R.id.iv_label_user_avatar, "field 'iv_label_user_avatar'", RoundImageView.class);
    target.tv_label_user_name = Utils.findRequiredViewAsType(source, R.id.tv_label_user_name, "field 'tv_label_user_name'", TextView.class);
    target.iv_label_user_gender = Utils.findRequiredViewAsType(source, R.id.iv_label_user_gender, "field 'iv_label_user_gender'", ImageView.class);
    target.rv_label = Utils.findRequiredViewAsType(source, R.id.rv_label, "field 'rv_label'", RecyclerView.class);
    target.tv_label_user_next = Utils.findRequiredViewAsType(source, R.id.tv_label_user_next, "field 'tv_label_user_next'", TextView.class);
    target.tv_label_user_follow = Utils.findRequiredViewAsType(source, R.id.tv_label_user_follow, "field 'tv_label_user_follow'", TextView.class);
    target.no_detail_layout = Utils.findRequiredViewAsType(source, R.id.no_detail_layout, "field 'no_detail_layout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    DiscoverLabelFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cl_label_user = null;
    target.iv_label_user_avatar = null;
    target.tv_label_user_name = null;
    target.iv_label_user_gender = null;
    target.rv_label = null;
    target.tv_label_user_next = null;
    target.tv_label_user_follow = null;
    target.no_detail_layout = null;
  }
}
