/*
 * Binds views of VideoPlayerNewActivity under a root view into its ten @BindView fields. It wires
 * iv_header, rl_header and iv_like to setheaderClick, onClickRlHeader and onClickLike, keeping
 * each clicked view in a field of its own so that unbind can remove its listener. The back arrow
 * is not wired here, since initView sets its click itself. unbind clears every field and may run
 * only once.
 */
package com.selvivio.mails.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvivio.mails.R;
import com.selvivio.mails.ui.view.QiNiuVideoPlayView;
import com.selvivio.mails.ui.view.RoundImageView;

public class VideoPlayerNewActivity_ViewBinding implements Unbinder {
  private VideoPlayerNewActivity target;

  private View view7f090229;

  private View view7f090516;

  private View view7f090238;

  /**
   * Uses the window's decor view as the root, so ids are searched for in the whole activity
   * layout.
   */
  public VideoPlayerNewActivity_ViewBinding(VideoPlayerNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoPlayerNewActivity_ViewBinding(final VideoPlayerNewActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent, naming the field and method in the message,
    // so a layout missing one of these views fails when binding rather than later.
    view = Utils.findRequiredView(source, R.id.iv_header, "field 'iv_header' and method 'setheaderClick'");
    target.iv_header = Utils.castView(view, R.id.iv_header, "field 'iv_header'", RoundImageView.class);
    view7f090229 = view;
    // The debouncing listener ignores further clicks until the main thread has handled the first,
    // so a double tap triggers one call.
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
    target.iv_video_player_back = Utils.findRequiredViewAsType(source, R.id.iv_video_player_back, "field 'iv_video_player_back'", ImageView.class);
    target.tv_tops = Utils.findRequiredViewAsType(source, R.id.tv_tops, "field 'tv_tops'", TextView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_likes = Utils.findRequiredViewAsType(source, R.id.tv_likes, "field 'tv_likes'", TextView.class);
    // iv_like is both a field and the like button, so the icon changes in onClickLike act on the
    // clicked view itself.
    view = Utils.findRequiredView(source, R.id.iv_like, "field 'iv_like' and method 'onClickLike'");
    target.iv_like = Utils.castView(view, R.id.iv_like, "field 'iv_like'", ImageView.class);
    view7f090238 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLike();
      }
    });
    target.iv_dislike = Utils.findRequiredViewAsType(source, R.id.iv_dislike, "field 'iv_dislike'", ImageView.class);
    target.videoPlayView = Utils.findRequiredViewAsType(source, R.id.video_play_view, "field 'videoPlayView'", QiNiuVideoPlayView.class);
    target.tv_video_title = Utils.findRequiredViewAsType(source, R.id.tv_video_title, "field 'tv_video_title'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoPlayerNewActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_header = null;
    target.rl_header = null;
    target.iv_video_player_back = null;
    target.tv_tops = null;
    target.tv_user_name = null;
    target.tv_likes = null;
    target.iv_like = null;
    target.iv_dislike = null;
    target.videoPlayView = null;
    target.tv_video_title = null;

    // The listeners capture target, so they are cleared to drop the views' references to the
    // activity.
    view7f090229.setOnClickListener(null);
    view7f090229 = null;
    view7f090516.setOnClickListener(null);
    view7f090516 = null;
    view7f090238.setOnClickListener(null);
    view7f090238 = null;
  }
}
