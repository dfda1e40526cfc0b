/*
 * Binds ChatGroupEditActivity's back icon, avatar, name field and confirm button by view id. It
 * uses ButterKnife's required lookups, which throw when an id is missing or the view has another
 * type. unbind nulls those fields and the stored target, so a second call throws
 * IllegalStateException.
 */
package com.selvivio.mails.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvivio.mails.R;
import com.selvivio.mails.ui.view.RoundImageView;

public class ChatGroupEditActivity_ViewBinding implements Unbinder {
  private ChatGroupEditActivity target;

  @UiThread
  public ChatGroupEditActivity_ViewBinding(ChatGroupEditActivity target) {
    // Uses the activity window's decor view as the root for all id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatGroupEditActivity_ViewBinding(ChatGroupEditActivity target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.iv_group_avatar = Utils.findRequiredViewAsType(source, R.id.iv_group_avatar, "field 'iv_group_avatar'", RoundImageView.class);
    target.et_group_name = Utils.findRequiredViewAsType(source, R.id.et_group_name, "field 'et_group_name'", EditText.class);
    target.tv_confirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
  }

  @Override
  public void unbind() {
    ChatGroupEditActivity target = this.target;
    // The target reference doubles as the bound flag; it is cleared before the fields so a repeat
    // call fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.iv_group_avatar = null;
    target.et_group_name = null;
    target.tv_confirm = null;
  }
}
