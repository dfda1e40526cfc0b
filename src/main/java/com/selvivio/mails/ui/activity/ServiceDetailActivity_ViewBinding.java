/*
 * Binds the service detail's header, owner avatar and name, picture, title and text views from the
 * layout, and routes clicks on the owner block to onAuthorClick. Unbind nulls the view fields and
 * removes that click listener.
 */
package com.selvivio.mails.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.selvivio.mails.R;
import com.selvivio.mails.ui.view.RoundImageView;
import com.selvivio.mails.ui.view.header.IBtnTvIBtnHeaderView;

public class ServiceDetailActivity_ViewBinding implements Unbinder {
  private ServiceDetailActivity target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View view_rl_author;

  public ServiceDetailActivity_ViewBinding(ServiceDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if the view is missing, naming the field or method that needed it.
   */
  public ServiceDetailActivity_ViewBinding(final ServiceDetailActivity target, View source) {
    this.target = target;

    View view;
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", IBtnTvIBtnHeaderView.class);
    target.iv_author_avatar = Utils.findRequiredViewAsType(source, R.id.iv_author_avatar, "field 'iv_author_avatar'", RoundImageView.class);
    target.tv_author_name = Utils.findRequiredViewAsType(source, R.id.tv_author_name, "field 'tv_author_name'", TextView.class);
    target.iv_service_pic = Utils.findRequiredViewAsType(source, R.id.iv_service_pic, "field 'iv_service_pic'", ImageView.class);
    target.tv_service_title = Utils.findRequiredViewAsType(source, R.id.tv_service_title, "field 'tv_service_title'", TextView.class);
    target.tv_service_content = Utils.findRequiredViewAsType(source, R.id.tv_service_content, "field 'tv_service_content'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_author, "method 'onAuthorClick'");
    view_rl_author = view;
    // ButterKnife's debouncing listener drops a rapid second click, so one tap opens one profile.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAuthorClick();
      }
    });
  }

  @Override
  public void unbind() {
    ServiceDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.iv_author_avatar = null;
    target.tv_author_name = null;
    target.iv_service_pic = null;
    target.tv_service_title = null;
    target.tv_service_content = null;

    // Removing the listener drops the view's reference to the activity held by the click handler.
    view_rl_author.setOnClickListener(null);
    view_rl_author = null;
  }
}
