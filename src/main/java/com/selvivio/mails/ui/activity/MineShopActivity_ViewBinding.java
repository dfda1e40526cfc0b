/*
 * Binds MineShopActivity's header view and shop list from a layout root, and unbind nulls both
 * fields again. The list field is filled from the rlv_like_shop id, not from an id named after the
 * field.
 */
package com.selvivio.mails.ui.activity;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.selvivio.mails.R;
import com.selvivio.mails.ui.view.header.IBtnTvIBtnHeaderView;

public class MineShopActivity_ViewBinding implements Unbinder {
  private MineShopActivity target;

  public MineShopActivity_ViewBinding(MineShopActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MineShopActivity_ViewBinding(final MineShopActivity target, View source) {
    this.target = target;

    target.header_view = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'header_view'", IBtnTvIBtnHeaderView.class);
    target.rlv_shops = Utils.findRequiredViewAsType(source, R.id.rlv_like_shop, "field 'rlv_shops'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MineShopActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header_view = null;
    target.rlv_shops = null;
  }
}
