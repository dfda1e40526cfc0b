/*
 * Binds ShopListActivity's header view and shop RecyclerView by id, searching from the window's
 * decor view unless another root is given. Both lookups throw if a view is missing or has the
 * wrong type. No click listeners are attached here.
 */
package com.selvivio.mails.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvivio.mails.R;
import com.selvivio.mails.ui.view.header.IBtnTvIBtnHeaderView;

public class ShopListActivity_ViewBinding implements Unbinder {
  private ShopListActivity target;

  public ShopListActivity_ViewBinding(ShopListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShopListActivity_ViewBinding(ShopListActivity target, View source) {
    this.target = target;

    target.header_view = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'header_view'", IBtnTvIBtnHeaderView.class);
    target.rlv_shops = Utils.findRequiredViewAsType(source, R.id.rlv_like_shop, "field 'rlv_shops'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ShopListActivity target = this.target;
    // A null target means unbind already ran, so a repeated call throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header_view = null;
    target.rlv_shops = null;
  }
}
