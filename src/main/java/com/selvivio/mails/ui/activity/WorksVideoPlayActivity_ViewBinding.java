/*
 * Connects a WorksVideoPlayActivity to its layout. The constructor finds each required view under
 * the given root, stores it in the activity's fields, and attaches debounced click listeners to
 * four of them that call the activity's handlers. unbind reverses all of this once: it clears the
 * fields and removes the listeners through the views kept for that purpose.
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

public class WorksVideoPlayActivity_ViewBinding implements Unbinder {
  private WorksVideoPlayActivity target;

  /**
   * These four fields keep the views that received listeners, so unbind can detach those listeners
   * after the activity's fields are nulled.
   */
  private View ibtnBackClickView;

  private View commentClickView;

  private View rlCommentClickView;

  private View forwardClickView;

  public WorksVideoPlayActivity_ViewBinding(WorksVideoPlayActivity target) {
    // Searches the window's decor view, so the activity's layout must already be inflated; a
    // missing id makes the lookup throw IllegalStateException naming the quoted field.
    this(target, target.getWindow().getDecorView());
  }

  public WorksVideoPlayActivity_ViewBinding(final WorksVideoPlayActivity target, View source) {
    this.target = target;

    View view;
    // The back view is found untyped, stored as a RelativeLayout, and wired to onLeftClick. Its
    // description names both the field and the method, so a lookup failure points at both.
    view = Utils.findRequiredView(source, R.id.ibtn_back, "field 'ibtn_back' and method 'onLeftClick'");
    target.ibtn_back = Utils.castView(view, R.id.ibtn_back, "field 'ibtn_back'", RelativeLayout.class);
    ibtnBackClickView = view;
    // The debounced listener ignores taps that come before the main thread re-enables it, which
    // keeps a double tap from finishing the activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other handlers, onLeftClick receives the clicked view.
        target.onLeftClick(p0);
      }
    });
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.ll_rank_title = Utils.findRequiredViewAsType(source, R.id.ll_rank_title, "field 'll_rank_title'", LinearLayout.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", TextView.class);
    target.rlv_video_snap_play = Utils.findRequiredViewAsType(source, R.id.rlv_video_snap_play, "field 'rlv_video_snap_play'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_pic_detail_comment, "field 'tv_pic_detail_comment' and method 'onClickComment'");
    target.tv_pic_detail_comment = Utils.castView(view, R.id.tv_pic_detail_comment, "field 'tv_pic_detail_comment'", TextView.class);
    commentClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickComment();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_works_pic_detail_comment, "field 'rl_works_pic_detail_comment' and method 'onCommonDetail'");
    target.rl_works_pic_detail_comment = Utils.castView(view, R.id.rl_works_pic_detail_comment, "field 'rl_works_pic_detail_comment'", RelativeLayout.class);
    rlCommentClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommonDetail();
      }
    });
    target.tv_works_pic_content = Utils.findRequiredViewAsType(source, R.id.tv_works_pic_content, "field 'tv_works_pic_content'", TextView.class);
    // The forward icon calls worksVideoDetailForward, which starts the network request for the
    // forwarding data.
    view = Utils.findRequiredView(source, R.id.iv_works_video_detail_forward, "field 'iv_works_video_detail_forward' and method 'worksVideoDetailForward'");
    target.iv_works_video_detail_forward = Utils.castView(view, R.id.iv_works_video_detail_forward, "field 'iv_works_video_detail_forward'", ImageView.class);
    forwardClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.worksVideoDetailForward();
      }
    });
  }

  @Override
  public void unbind() {
    WorksVideoPlayActivity target = this.target;
    // Because target is cleared just below, a second unbind fails here before any field is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibtn_back = null;
    target.iv_back = null;
    target.ll_rank_title = null;
    target.indicator = null;
    target.rlv_video_snap_play = null;
    target.tv_pic_detail_comment = null;
    target.rl_works_pic_detail_comment = null;
    target.tv_works_pic_content = null;
    target.iv_works_video_detail_forward = null;

    // Each listener holds target, so removing them stops these views from keeping the activity
    // reachable once it is gone.
    ibtnBackClickView.setOnClickListener(null);
    ibtnBackClickView = null;
    commentClickView.setOnClickListener(null);
    commentClickView = null;
    rlCommentClickView.setOnClickListener(null);
    rlCommentClickView = null;
    forwardClickView.setOnClickListener(null);
    forwardClickView = null;
  }
}
