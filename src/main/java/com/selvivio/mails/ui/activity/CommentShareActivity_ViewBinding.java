/*
 * Wires CommentShareActivity's comment field, send button and outer layout to their views, and
 * routes clicks on the button to clickSendComment and on the layout to onLayoutClick. The clicked
 * views are kept in the two numbered fields so unbind can detach their listeners as well as clear
 * every bound field; unbind may run only once.
 */
package com.selvivio.mails.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvivio.mails.R;

public class CommentShareActivity_ViewBinding implements Unbinder {
  private CommentShareActivity target;

  /**
   * Holds the send button so unbind can remove its click listener.
   */
  private View view2131296417;

  private View view2131297523;

  public CommentShareActivity_ViewBinding(CommentShareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommentShareActivity_ViewBinding(final CommentShareActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type, quoting
    // the field name in the message.
    target.edit_comment = Utils.findRequiredViewAsType(source, R.id.edit_comment, "field 'edit_comment'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_send_comment, "field 'btn_send_comment' and method 'clickSendComment'");
    target.btn_send_comment = Utils.castView(view, R.id.btn_send_comment, "field 'btn_send_comment'", Button.class);
    view2131296417 = view;
    // DebouncingOnClickListener drops a click that arrives while another one is still being
    // handled, so a quick double tap reaches clickSendComment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSendComment();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_comment_layout, "field 'rl_comment_layout' and method 'onLayoutClick'");
    target.rl_comment_layout = Utils.castView(view, R.id.rl_comment_layout, "field 'rl_comment_layout'", RelativeLayout.class);
    view2131297523 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutClick();
      }
    });
  }

  @Override
  public void unbind() {
    CommentShareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit_comment = null;
    target.btn_send_comment = null;
    target.rl_comment_layout = null;

    view2131296417.setOnClickListener(null);
    view2131296417 = null;
    view2131297523.setOnClickListener(null);
    view2131297523 = null;
  }
}
