/*
 * Binds the activity's ibtn_back field to the RelativeLayout with ID ibtn_back and clears it again
 * on unbind.
 */
package com.selvivio.mails.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvivio.mails.R;

public class EmojiPagerActivity_ViewBinding implements Unbinder {
  private EmojiPagerActivity target;

  @UiThread
  public EmojiPagerActivity_ViewBinding(EmojiPagerActivity target) {
    // Uses the window's decor view as the search root, so the whole content view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EmojiPagerActivity_ViewBinding(EmojiPagerActivity target, View source) {
    this.target = target;

    target.ibtn_back = Utils.findRequiredViewAsType(source, R.id.ibtn_back, "field 'ibtn_back'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmojiPagerActivity target = this.target;
    // A second unbind call throws, since the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibtn_back = null;
  }
}
