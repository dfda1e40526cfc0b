/*
 * Binds ChatSetBgByResourceActivity's header and background grid by view id, using required
 * lookups that throw when an id is missing or the view has another type. unbind nulls both fields
 * and the stored target, so a second call throws IllegalStateException.
 */
package com.selvivio.mails.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvivio.mails.R;
import com.selvivio.mails.ui.view.header.ImgTvImgHeaderView;

public class ChatSetBgByResourceActivity_ViewBinding implements Unbinder {
  private ChatSetBgByResourceActivity target;

  @UiThread
  public ChatSetBgByResourceActivity_ViewBinding(ChatSetBgByResourceActivity target) {
    // Uses the activity window's decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatSetBgByResourceActivity_ViewBinding(ChatSetBgByResourceActivity target, View source) {
    this.target = target;

    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", ImgTvImgHeaderView.class);
    target.rv_choose_chat_bg = Utils.findRequiredViewAsType(source, R.id.rv_choose_chat_bg, "field 'rv_choose_chat_bg'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChatSetBgByResourceActivity target = this.target;
    // The target reference acts as the bound flag and is cleared before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.rv_choose_chat_bg = null;
  }
}
