/*
 * Binds LoginActivity's two input fields and sends clicks on the login button to onClickLogin;
 * unbind drops the fields and the click listener.
 */
package com.selvivio.mails.ui.activity;

import android.view.View;
import android.widget.EditText;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.selvivio.mails.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Kept so unbind can remove the listener set on it.
   */
  private View view_btn_login;

  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Lookups throw IllegalStateException naming the field or method if the id is missing.
    target.et_login_mobile = Utils.findRequiredViewAsType(source, R.id.et_login_mobile, "field 'et_login_mobile'", EditText.class);
    target.et_login_password = Utils.findRequiredViewAsType(source, R.id.et_login_password, "field 'et_login_password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onClickLogin'");
    view_btn_login = view;
    // The debouncing listener lets one click through and ignores further clicks on bound views
    // until its reset posted to the main thread runs, so a double tap sends one login.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLogin();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_login_mobile = null;
    target.et_login_password = null;

    // The listener holds the activity, so clearing it stops the button from referencing it.
    view_btn_login.setOnClickListener(null);
    view_btn_login = null;
  }
}
