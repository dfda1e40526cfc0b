/*
 * Wires the views of the video snap play layout into fields of a VideoSnapPlayActivity and routes
 * their clicks to the activity's handler methods. The constructor looks up each view under the
 * given root, checks and casts it to its declared type, and stores it on the target. Clickable
 * views also get a DebouncingOnClickListener that calls the matching target method, and they are
 * kept in this object's own fields. unbind, called at most once after construction, undoes both
 * steps: it nulls the target's view fields and detaches every listener set here.
 */
package com.selvivio.mails.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvivio.mails.R;
import com.selvivio.mails.ui.view.RoundImageView;

/**
* 视频列表播放详情
 * */
public class VideoSnapPlayActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the bindings; unbind sets this to null, which is how a second unbind call
   * is detected.
   */
  private VideoSnapPlayActivity target;

  /**
   * This field and the six view fields below each keep a view that was given a click listener, so
   * that unbind can detach it later.
   */
  private View view2131298029;

  private View view2131298083;

  private View view2131297808;

  private View view2131296970;

  private View view2131298238;

  private View view2131296972;

  private View view2131296982;

  public VideoSnapPlayActivity_ViewBinding(VideoSnapPlayActivity target) {
    // Uses the window's decor view as the search root, so every id must be present in the
    // activity's current content; the layout has to be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public VideoSnapPlayActivity_ViewBinding(final VideoSnapPlayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming this description if the id is absent, so a
    // layout without ibtn_back cannot be bound; castView then checks that the view is a
    // RelativeLayout.
    view = Utils.findRequiredView(source, R.id.ibtn_back, "field 'ibtn_back' and method 'onLeftClick'");
    target.ibtn_back = Utils.castView(view, R.id.ibtn_back, "field 'ibtn_back'", RelativeLayout.class);
    view2131298029 = view;
    // The debouncing listener drops clicks that arrive in quick succession. The clicked view is
    // passed on to onLeftClick, while the other handlers take no argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeftClick(p0);
      }
    });
    // Views bound only as fields: findRequiredViewAsType does the lookup and type check in one
    // call, and no reference is kept here because no listener has to be removed.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.ll_rank_title = Utils.findRequiredViewAsType(source, R.id.ll_rank_title, "field 'll_rank_title'", LinearLayout.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", TextView.class);
    target.rlv_video_snap_play = Utils.findRequiredViewAsType(source, R.id.rlv_video_snap_play, "field 'rlv_video_snap_play'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_header, "field 'iv_header' and method 'setheaderClick'");
    target.iv_header = Utils.castView(view, R.id.iv_header, "field 'iv_header'", RoundImageView.class);
    view2131298238 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setheaderClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_header, "field 'rl_header' and method 'onClickRlHeader'");
    target.rl_header = Utils.castView(view, R.id.rl_header, "field 'rl_header'", RelativeLayout.class);
    view2131298083 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRlHeader();
      }
    });
    target.iv_like = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'iv_like'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_likes, "field 'tv_likes' and method 'onShowLikeUser'");
    target.tv_likes = Utils.castView(view, R.id.tv_likes, "field 'tv_likes'", TextView.class);
    view2131297808 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowLikeUser();
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_dislike, "field 'ibtn_dislike' and method 'onDisLikeClick'");
    target.ibtn_dislike = Utils.castView(view, R.id.ibtn_dislike, "field 'ibtn_dislike'", RelativeLayout.class);
    view2131296970 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDisLikeClick();
      }
    });
    target.iv_dislike = Utils.findRequiredViewAsType(source, R.id.iv_dislike, "field 'iv_dislike'", ImageView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_top = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'tv_top'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ibtn_share, "field 'ibtn_share' and method 'onShare'");
    target.ibtn_share = Utils.castView(view, R.id.ibtn_share, "field 'ibtn_share'", RelativeLayout.class);
    view2131296972 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShare();
      }
    });
    target.tv_video_title = Utils.findRequiredViewAsType(source, R.id.tv_video_title, "field 'tv_video_title'", TextView.class);
    // ibtn_like is looked up only to attach its click handler and no activity field receives it,
    // so unbind has nothing of it to null on the target but still detaches its listener.
    view = Utils.findRequiredView(source, R.id.ibtn_like, "method 'onClickLike'");
    view2131296982 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLike();
      }
    });
  }

  @Override
  public void unbind() {
    VideoSnapPlayActivity target = this.target;
    // A second call fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields drops its references into the view hierarchy.
    target.ibtn_back = null;
    target.iv_back = null;
    target.ll_rank_title = null;
    target.indicator = null;
    target.rlv_video_snap_play = null;
    target.iv_header = null;
    target.rl_header = null;
    target.iv_like = null;
    target.tv_likes = null;
    target.ibtn_dislike = null;
    target.iv_dislike = null;
    target.tv_user_name = null;
    target.tv_top = null;
    target.ibtn_share = null;
    target.tv_video_title = null;

    // The listeners capture the activity, so removing them stops the views from keeping it
    // reachable; each held view is then released.
    view2131298029.setOnClickListener(null);
    view2131298029 = null;
    view2131298238.setOnClickListener(null);
    view2131298238 = null;
    view2131298083.setOnClickListener(null);
    view2131298083 = null;
    view2131297808.setOnClickListener(null);
    view2131297808 = null;
    view2131296970.setOnClickListener(null);
    view2131296970 = null;
    view2131296972.setOnClickListener(null);
    view2131296972 = null;
    view2131296982.setOnClickListener(null);
    view2131296982 = null;
  }
}
