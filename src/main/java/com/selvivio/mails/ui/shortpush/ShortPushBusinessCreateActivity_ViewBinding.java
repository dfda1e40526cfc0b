/*
 * Binds a ShortPushBusinessCreateActivity to its layout. The constructor looks up each required
 * view in the source hierarchy and assigns it to the activity's fields. It also attaches click
 * handlers to four of those views, which forward to the activity's picture, content, link and
 * location methods. These four views are kept in this object's own fields so that unbind can
 * remove their listeners later. unbind clears the activity fields and the listeners, and it may
 * run only once per instance; a second call throws.
 */
package com.selvivio.mails.ui.shortpush;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvivio.mails.R;
import com.selvivio.mails.ui.view.header.ImgTvImgHeaderView;
import com.selvivio.mails.ui.widget.imageBanner.ImageBannerView;

public class ShortPushBusinessCreateActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from construction until unbind. unbind sets it to null and uses that null
   * to tell that the bindings are already cleared.
   */
  private ShortPushBusinessCreateActivity target;

  /**
   * Each of the four view fields is the same object stored in one of the activity's fields. They
   * are kept here so that unbind can remove the click listener even after the activity's fields
   * are nulled.
   */
  private View view7f09054e;

  private View view7f090152;

  private View view7f09054f;

  private View view7f090550;

  public ShortPushBusinessCreateActivity_ViewBinding(ShortPushBusinessCreateActivity target) {
    // Binds against the window's decor view, so the activity's content must already be set.
    // Otherwise the required lookups find nothing and fail.
    this(target, target.getWindow().getDecorView());
  }

  public ShortPushBusinessCreateActivity_ViewBinding(final ShortPushBusinessCreateActivity target,
      View source) {
    this.target = target;

    View view;
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", ImgTvImgHeaderView.class);
    // One lookup serves both the field and the click handler. The description string names both,
    // so a missing id reports everything that depended on it.
    view = Utils.findRequiredView(source, R.id.rl_short_push, "field 'rl_short_push' and method 'onPictureClick'");
    target.rl_short_push = Utils.castView(view, R.id.rl_short_push, "field 'rl_short_push'", RelativeLayout.class);
    view7f09054e = view;
    // The debounced listener forwards taps to onPictureClick. It captures target, so it keeps a
    // reference to the activity until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPictureClick();
      }
    });
    target.view_banner_image = Utils.findRequiredViewAsType(source, R.id.view_banner_image, "field 'view_banner_image'", ImageBannerView.class);
    target.tv_short_push_image_add = Utils.findRequiredViewAsType(source, R.id.tv_short_push_image_add, "field 'tv_short_push_image_add'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_short_push_content, "field 'et_short_push_content' and method 'onContentClick'");
    target.et_short_push_content = Utils.castView(view, R.id.et_short_push_content, "field 'et_short_push_content'", EditText.class);
    view7f090152 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContentClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_short_push_link, "field 'rl_short_push_link' and method 'onLinkClick'");
    target.rl_short_push_link = Utils.castView(view, R.id.rl_short_push_link, "field 'rl_short_push_link'", RelativeLayout.class);
    view7f09054f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLinkClick();
      }
    });
    target.tv_short_push_link = Utils.findRequiredViewAsType(source, R.id.tv_short_push_link, "field 'tv_short_push_link'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_short_push_location, "field 'rl_short_push_location' and method 'onLocationClick'");
    target.rl_short_push_location = Utils.castView(view, R.id.rl_short_push_location, "field 'rl_short_push_location'", RelativeLayout.class);
    view7f090550 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLocationClick();
      }
    });
    target.tv_short_push_location = Utils.findRequiredViewAsType(source, R.id.tv_short_push_location, "field 'tv_short_push_location'", TextView.class);
  }

  @Override
  public void unbind() {
    ShortPushBusinessCreateActivity target = this.target;
    // A second call throws instead of doing nothing, because target is the only record of whether
    // the bindings are still live.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.rl_short_push = null;
    target.view_banner_image = null;
    target.tv_short_push_image_add = null;
    target.et_short_push_content = null;
    target.rl_short_push_link = null;
    target.tv_short_push_link = null;
    target.rl_short_push_location = null;
    target.tv_short_push_location = null;

    // Listeners are detached through the stored views, since the activity's fields were nulled
    // just above.
    view7f09054e.setOnClickListener(null);
    view7f09054e = null;
    view7f090152.setOnClickListener(null);
    view7f090152 = null;
    view7f09054f.setOnClickListener(null);
    view7f09054f = null;
    view7f090550.setOnClickListener(null);
    view7f090550 = null;
  }
}
