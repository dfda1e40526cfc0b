/*
 * Butter Knife binding for MineQrCodeActivity. It assigns the header, avatar, nickname and code
 * image views by id, each required and checked against its class, and sets no click handlers.
 * unbind nulls those fields and throws if the bindings were already cleared.
 */
package com.selvivio.mails.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.selvivio.mails.R;
import com.selvivio.mails.ui.view.RoundImageView;
import com.selvivio.mails.ui.view.header.IBtnTvIBtnHeaderView;

public class MineQrCodeActivity_ViewBinding implements Unbinder {
  private MineQrCodeActivity target;

  public MineQrCodeActivity_ViewBinding(MineQrCodeActivity target) {
    // The decor view is used as the search root, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public MineQrCodeActivity_ViewBinding(final MineQrCodeActivity target, View source) {
    this.target = target;

    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", IBtnTvIBtnHeaderView.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", RoundImageView.class);
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.iv_qr_code = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'iv_qr_code'", ImageView.class);
  }

  @Override
  public void unbind() {
    MineQrCodeActivity target = this.target;
    // Clearing target first is what makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.iv_avatar = null;
    target.tv_nickname = null;
    target.iv_qr_code = null;
  }
}
