/*
 * Connects AllLikeVideoDetailsFragment to its inflated layout: the constructor looks up each view
 * by id in source, casts it to the field's type, stores it on the fragment and attaches debouncing
 * click listeners that call the fragment's handlers. Clickable views are also kept in this object
 * so unbind can detach their listeners. The constructor must run before the fragment touches any
 * bound field, and unbind clears both the fragment's fields and these references.
 */
package com.selvivio.mails.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvivio.mails.R;
import com.selvivio.mails.ui.view.RoundImageView;

public class AllLikeVideoDetailsFragment_ViewBinding implements Unbinder {
  private AllLikeVideoDetailsFragment target;

  private View view7f090229;

  private View view7f090516;

  private View view7f0906d5;

  private View view7f0901ae;

  private View view7f0901b5;

  private View view7f0901af;

  /**
   * findRequiredView and findRequiredViewAsType throw if the id is missing from source or the view
   * has another type; the quoted descriptions name the field or method in that error.
   */
  public AllLikeVideoDetailsFragment_ViewBinding(final AllLikeVideoDetailsFragment target,
      View source) {
    this.target = target;

    View view;
    target.rlv_video_snap_play = Utils.findRequiredViewAsType(source, R.id.rlv_video_snap_play, "field 'rlv_video_snap_play'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_header, "field 'iv_header' and method 'setheaderClick'");
    target.iv_header = Utils.castView(view, R.id.iv_header, "field 'iv_header'", RoundImageView.class);
    view7f090229 = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap calls the handler once.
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
    view = Utils.findRequiredView(source, R.id.tv_likes, "field 'tv_likes' and method 'onShowLikeUser'");
    target.tv_likes = Utils.castView(view, R.id.tv_likes, "field 'tv_likes'", TextView.class);
    view7f0906d5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowLikeUser();
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_dislike, "field 'ibtn_dislike' and method 'onDisLikeClick'");
    target.ibtn_dislike = Utils.castView(view, R.id.ibtn_dislike, "field 'ibtn_dislike'", RelativeLayout.class);
    view7f0901ae = view;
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
    view7f0901b5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShare();
      }
    });
    target.tv_video_title = Utils.findRequiredViewAsType(source, R.id.tv_video_title, "field 'tv_video_title'", TextView.class);
    // ibtn_like has no field on the fragment, so its view is only looked up and kept here for its
    // listener.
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
    AllLikeVideoDetailsFragment target = this.target;
    // unbind may run only once: the first call nulls target, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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

    // Listeners are removed before the references are dropped, so the views no longer hold
    // callbacks into the fragment.
    view7f090229.setOnClickListener(null);
    view7f090229 = null;
    view7f090516.setOnClickListener(null);
    view7f090516 = null;
    view7f0906d5.setOnClickListener(null);
    view7f0906d5 = null;
    view7f0901ae.setOnClickListener(null);
    view7f0901ae = null;
    view7f0901b5.setOnClickListener(null);
    view7f0901b5 = null;
    view7f0901af.setOnClickListener(null);
    view7f0901af = null;
  }
}
