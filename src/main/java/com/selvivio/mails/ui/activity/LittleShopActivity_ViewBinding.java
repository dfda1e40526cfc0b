/*
 * Binds LittleShopActivity's header and list fields to views found by id, and sets them back to
 * null on unbind.
 */
package com.selvivio.mails.ui.activity;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.selvivio.mails.R;
import com.selvivio.mails.ui.view.header.IBtnTvIBtnHeaderView;

public class LittleShopActivity_ViewBinding implements Unbinder {
  private LittleShopActivity target;

  /**
   * With no root given, the window's decor view is searched.
   */
  public LittleShopActivity_ViewBinding(LittleShopActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LittleShopActivity_ViewBinding(final LittleShopActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException naming the field if the id is missing or the view has another
    // type.
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", IBtnTvIBtnHeaderView.class);
    target.rlv_like_shop = Utils.findRequiredViewAsType(source, R.id.rlv_like_shop, "field 'rlv_like_shop'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LittleShopActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw.
    this.target = null;

    target.headerView = null;
    target.rlv_like_shop = null;
  }
}
