/*
 * Binds ChatSetBgActivity's header and its three option rows by view id, then wires each row's
 * click to the matching activity method. It uses ButterKnife's DebouncingOnClickListener, which
 * drops a click that arrives too soon after the previous one, so a double tap does not open a
 * picker twice. Each row view is kept in its own field so unbind can detach its listener. unbind
 * also nulls the activity's bound fields, and a second call throws IllegalStateException.
 */
package com.selvivio.mails.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvivio.mails.R;
import com.selvivio.mails.ui.view.header.ImgTvImgHeaderView;

public class ChatSetBgActivity_ViewBinding implements Unbinder {
  private ChatSetBgActivity target;

  /**
   * Kept only so unbind can remove the click listeners after the activity's own fields are
   * cleared.
   */
  private View rlSetBgResourceView;
  private View rlSetBgAlbumView;
  private View rlSetBgCameraView;

  @UiThread
  public ChatSetBgActivity_ViewBinding(ChatSetBgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatSetBgActivity_ViewBinding(final ChatSetBgActivity target, View source) {
    this.target = target;

    View view;
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", ImgTvImgHeaderView.class);
    // A required lookup fails with this description if the id is missing; castView then checks
    // that the view is a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.rl_set_bg_resource, "field 'rl_set_bg_resource' and method 'setBgByResource'");
    target.rl_set_bg_resource = Utils.castView(view, R.id.rl_set_bg_resource, "field 'rl_set_bg_resource'", RelativeLayout.class);
    rlSetBgResourceView = view;
    // Calls back into the activity's package-private click method through the final target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBgByResource();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_set_bg_album, "field 'rl_set_bg_album' and method 'setBgByAlbum'");
    target.rl_set_bg_album = Utils.castView(view, R.id.rl_set_bg_album, "field 'rl_set_bg_album'", RelativeLayout.class);
    rlSetBgAlbumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBgByAlbum();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_set_bg_camera, "field 'rl_set_bg_camera' and method 'setBgByCamera'");
    target.rl_set_bg_camera = Utils.castView(view, R.id.rl_set_bg_camera, "field 'rl_set_bg_camera'", RelativeLayout.class);
    rlSetBgCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBgByCamera();
      }
    });
  }

  @Override
  public void unbind() {
    ChatSetBgActivity target = this.target;
    // The target reference is the bound flag; clearing it first makes any later call fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.rl_set_bg_resource = null;
    target.rl_set_bg_album = null;
    target.rl_set_bg_camera = null;

    // Removes each listener so the row views no longer hold the anonymous listener that refers to
    // the activity.
    rlSetBgResourceView.setOnClickListener(null);
    rlSetBgResourceView = null;
    rlSetBgAlbumView.setOnClickListener(null);
    rlSetBgAlbumView = null;
    rlSetBgCameraView.setOnClickListener(null);
    rlSetBgCameraView = null;
  }
}
