/*
 * Binds the three annotated view fields of CreateMyShopActivity to views found by id, under either
 * the window's decor view or a given root, and nulls them again on unbind.
 * Utils.findRequiredViewAsType fails if a view is missing or has another type.
 */
package com.selvivio.mails.ui.activity;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvivio.mails.R;
import com.selvivio.mails.ui.view.header.ImgTvImgHeaderView;

public class CreateMyShopActivity_ViewBinding implements Unbinder {
  private CreateMyShopActivity target;

  public CreateMyShopActivity_ViewBinding(CreateMyShopActivity target) {
    // Searches the whole window, so it must run after the activity's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public CreateMyShopActivity_ViewBinding(CreateMyShopActivity target, View source) {
    this.target = target;

    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", ImgTvImgHeaderView.class);
    target.rlv_receipt_pics = Utils.findRequiredViewAsType(source, R.id.rlv_receipt_pics, "field 'rlv_receipt_pics'", RecyclerView.class);
    target.et_share_content = Utils.findRequiredViewAsType(source, R.id.et_share_content, "field 'et_share_content'", EditText.class);
  }

  @Override
  public void unbind() {
    CreateMyShopActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.rlv_receipt_pics = null;
    target.et_share_content = null;
  }
}
