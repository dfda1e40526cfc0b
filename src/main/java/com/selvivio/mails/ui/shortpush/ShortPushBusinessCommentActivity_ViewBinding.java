/*
 * Wires ShortPushBusinessCommentActivity to its layout: it assigns the comment field, send button
 * and outer layout, and attaches click listeners that call clickSendComment and onLayoutClick. The
 * clickable views are kept in fields so unbind can detach their listeners after nulling the
 * activity's fields.
 */
package com.selvivio.mails.ui.shortpush;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvivio.mails.R;

public class ShortPushBusinessCommentActivity_ViewBinding implements Unbinder {
  private ShortPushBusinessCommentActivity target;

  private View btnSendCommentView;
  private View rlCommentLayoutView;

  @UiThread
  public ShortPushBusinessCommentActivity_ViewBinding(ShortPushBusinessCommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShortPushBusinessCommentActivity_ViewBinding(final ShortPushBusinessCommentActivity target,
      View source) {
    this.target = target;

    target.edit_comment = Utils.findRequiredViewAsType(source, R.id.edit_comment, "field 'edit_comment'", EditText.class);
    View view;
    // The lookup message names both the field and the click method, so a missing id points at both
    // bindings.
    view = Utils.findRequiredView(source, R.id.btn_send_comment, "field 'btn_send_comment' and method 'clickSendComment'");
    target.btn_send_comment = Utils.castView(view, R.id.btn_send_comment, "field 'btn_send_comment'", Button.class);
    btnSendCommentView = view;
    // The debouncing listener drops taps arriving in quick succession, on top of the activity's
    // own isSendingComment guard.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSendComment();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_comment_layout, "field 'rl_comment_layout' and method 'onLayoutClick'");
    target.rl_comment_layout = Utils.castView(view, R.id.rl_comment_layout, "field 'rl_comment_layout'", RelativeLayout.class);
    rlCommentLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLayoutClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShortPushBusinessCommentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit_comment = null;
    target.btn_send_comment = null;
    target.rl_comment_layout = null;

    // Listeners are removed so the views no longer call back into the released activity; a second
    // unbind throws before reaching here.
    btnSendCommentView.setOnClickListener(null);
    btnSendCommentView = null;
    rlCommentLayoutView.setOnClickListener(null);
    rlCommentLayoutView = null;
  }
}
