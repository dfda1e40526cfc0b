/*
 * Binds views of VideoPlayActivity under a root view into its fields and wires three of them to
 * its click handlers. Each clicked view is also kept in a field of its own so that unbind can
 * detach its listener. All lookups happen in the constructor and unbind reverses them, so unbind
 * must come after construction and may run only once.
 */
package com.selvivio.mails.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvivio.mails.R;
import com.selvivio.mails.ui.view.RoundImageView;
import com.selvivio.mails.ui.view.header.ImgTvImgHeaderView;

public class VideoPlayActivity_ViewBinding implements Unbinder {
  private VideoPlayActivity target;

  private View view7f090229;

  private View view7f090516;

  private View view7f0901af;

  /**
   * Uses the window's decor view as the root, so each id is searched for in the whole activity
   * layout.
   */
  public VideoPlayActivity_ViewBinding(VideoPlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoPlayActivity_ViewBinding(final VideoPlayActivity target, View source) {
    this.target = target;

    View view;
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", ImgTvImgHeaderView.class);
    // findRequiredView throws when the id is absent from the layout; the text names the field and
    // method that needed it in that error.
    view = Utils.findRequiredView(source, R.id.iv_header, "field 'iv_header' and method 'setheaderClick'");
    target.iv_header = Utils.castView(view, R.id.iv_header, "field 'iv_header'", RoundImageView.class);
    view7f090229 = view;
    // The debouncing listener drops further clicks until the main thread has handled the first
    // one, so a double tap calls setheaderClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setheaderClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_header, "field 'rl_header' and method 'onClickRlHeader'");
    target.rl_header = Utils.castView(view, R.id.rl_header, "field 'rl_header'", RelativeLayout.class);
    view7f090516 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRlHeader();
      }
    });
    target.iv_like = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'iv_like'", ImageView.class);
    target.video_view = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'video_view'", VideoView.class);
    target.iv_video_view = Utils.findRequiredViewAsType(source, R.id.iv_video_view, "field 'iv_video_view'", ImageView.class);
    // ibtn_like is bound only for its click, so no activity field is set; only view7f0901af keeps
    // the view.
    view = Utils.findRequiredView(source, R.id.ibtn_like, "method 'onClickLike'");
    view7f0901af = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLike();
      }
    });
  }

  @Override
  public void unbind() {
    VideoPlayActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.iv_header = null;
    target.rl_header = null;
    target.iv_like = null;
    target.video_view = null;
    target.iv_video_view = null;

    // Listeners capture target, so they are cleared to stop the views from keeping the activity
    // reachable.
    view7f090229.setOnClickListener(null);
    view7f090229 = null;
    view7f090516.setOnClickListener(null);
    view7f090516 = null;
    view7f0901af.setOnClickListener(null);
    view7f0901af = null;
  }
}
