/*
 * Binds CommentArticleActivity's editor and routes clicks on the send button and the outside
 * layout to its handlers. Each click handler is a DebouncingOnClickListener, which ignores rapid
 * repeat clicks. unbind clears the field and removes both listeners.
 */
package com.selvivio.mails.ui.activity;

import android.view.View;
import android.widget.EditText;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.selvivio.mails.R;

public class CommentArticleActivity_ViewBinding implements Unbinder {
  private CommentArticleActivity target;

  /**
   * The clicked views are kept so unbind can remove their listeners.
   */
  private View view_btn_send_comment;

  private View view_rl_comment_layout;

  public CommentArticleActivity_ViewBinding(CommentArticleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommentArticleActivity_ViewBinding(final CommentArticleActivity target, View source) {
    this.target = target;

    View view;
    target.edit_comment = Utils.findRequiredViewAsType(source, R.id.edit_comment, "field 'edit_comment'", EditText.class);
    // Throws, naming the handler, if the layout has no btn_send_comment.
    view = Utils.findRequiredView(source, R.id.btn_send_comment, "method 'onSendClick'");
    view_btn_send_comment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_comment_layout, "method 'onOutsideClick'");
    view_rl_comment_layout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOutsideClick();
      }
    });
  }

  @Override
  public void unbind() {
    CommentArticleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit_comment = null;

    // Removing the listeners stops the views from holding a reference to the finished activity.
    view_btn_send_comment.setOnClickListener(null);
    view_btn_send_comment = null;
    view_rl_comment_layout.setOnClickListener(null);
    view_rl_comment_layout = null;
  }
}
