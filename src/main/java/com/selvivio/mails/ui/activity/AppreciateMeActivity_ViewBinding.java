/*
 * Binds the four views of AppreciateMeActivity's layout to its fields by id and clears them again
 * in unbind. Each lookup throws, naming the field, if the view is missing or not of the expected
 * type. No click handlers are attached here.
 */
package com.selvivio.mails.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvivio.mails.R;
import com.selvivio.mails.ui.view.header.ImgTvImgHeaderView;

public class AppreciateMeActivity_ViewBinding implements Unbinder {
  private AppreciateMeActivity target;

  public AppreciateMeActivity_ViewBinding(AppreciateMeActivity target) {
    // Searches the whole window by using its decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  public AppreciateMeActivity_ViewBinding(AppreciateMeActivity target, View source) {
    this.target = target;

    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", ImgTvImgHeaderView.class);
    target.rlv_i_appreciate = Utils.findRequiredViewAsType(source, R.id.rlv_i_appreciate, "field 'rlv_i_appreciate'", RecyclerView.class);
    target.rl_no_data = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rl_no_data'", RelativeLayout.class);
    target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
  }

  @Override
  public void unbind() {
    AppreciateMeActivity target = this.target;
    // A second unbind call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.rlv_i_appreciate = null;
    target.rl_no_data = null;
    target.tv_no_data = null;
  }
}
