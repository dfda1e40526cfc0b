/*
 * Butter Knife view binding for IAppreciateActivity. It assigns the activity's four view fields
 * from its layout and sets them back to null on unbind.
 */
package com.selvivio.mails.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvivio.mails.R;
import com.selvivio.mails.ui.view.header.ImgTvImgHeaderView;

public class IAppreciateActivity_ViewBinding implements Unbinder {
  private IAppreciateActivity target;

  @UiThread
  public IAppreciateActivity_ViewBinding(IAppreciateActivity target) {
    // The window's decor view is the root, so the lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IAppreciateActivity_ViewBinding(IAppreciateActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // field name is only used in that error message.
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", ImgTvImgHeaderView.class);
    target.rlv_i_appreciate = Utils.findRequiredViewAsType(source, R.id.rlv_i_appreciate, "field 'rlv_i_appreciate'", RecyclerView.class);
    target.rl_no_data = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rl_no_data'", RelativeLayout.class);
    target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IAppreciateActivity target = this.target;
    // Clearing target first lets unbind succeed only once. A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.rlv_i_appreciate = null;
    target.rl_no_data = null;
    target.tv_no_data = null;
  }
}
