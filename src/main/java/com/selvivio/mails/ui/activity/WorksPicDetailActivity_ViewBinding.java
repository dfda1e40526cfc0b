/*
 * Connects a WorksPicDetailActivity to its layout. The constructor looks up each required view
 * under the given root and stores it in the activity's fields. It also wires five of those views
 * to activity methods through debounced click listeners, and keeps those five views so that unbind
 * can detach the listeners later. unbind may run only once; after it runs, the activity's view
 * fields are null.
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
import com.selvivio.mails.third.widget.GFViewPager;

public class WorksPicDetailActivity_ViewBinding implements Unbinder {
  private WorksPicDetailActivity target;

  /**
   * Each ...ClickView field holds a view that got a listener, so unbind can still remove those
   * exact listeners after the activity's fields have been set to null.
   */
  private View ibtnBackClickView;

  private View rlHeaderClickView;

  private View commentClickView;

  private View rlCommentClickView;

  private View forwardClickView;

  public WorksPicDetailActivity_ViewBinding(WorksPicDetailActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set before this runs; otherwise the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public WorksPicDetailActivity_ViewBinding(final WorksPicDetailActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws IllegalStateException, naming the quoted field, when the id is
    // missing from the layout; the typed variant also fails when the view is not of the given
    // class.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", GFViewPager.class);
    target.mRlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'mRlRoot'", RelativeLayout.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", TextView.class);
    // A clickable view is found untyped, cast separately, and then given its listener. The
    // description text names both the field and the method, so a missing view is reported against
    // both.
    view = Utils.findRequiredView(source, R.id.ibtn_back, "field 'ibtn_back' and method 'onClickBack'");
    target.ibtn_back = Utils.castView(view, R.id.ibtn_back, "field 'ibtn_back'", RelativeLayout.class);
    ibtnBackClickView = view;
    // The debouncing listener ignores taps that arrive before the main thread re-enables it, so a
    // quick double tap calls onClickBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_header, "field 'rl_header' and method 'onClickRlHeader'");
    target.rl_header = Utils.castView(view, R.id.rl_header, "field 'rl_header'", RelativeLayout.class);
    rlHeaderClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRlHeader();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pic_detail_comment, "field 'tv_pic_detail_common' and method 'onClickComment'");
    target.tv_pic_detail_common = Utils.castView(view, R.id.tv_pic_detail_comment, "field 'tv_pic_detail_common'", TextView.class);
    commentClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickComment();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_works_pic_detail_comment, "field 'rl_works_pic_detail_common' and method 'onCommonDetail'");
    target.rl_works_pic_detail_common = Utils.castView(view, R.id.rl_works_pic_detail_comment, "field 'rl_works_pic_detail_common'", RelativeLayout.class);
    rlCommentClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommonDetail();
      }
    });
    target.tv_works_pic_content = Utils.findRequiredViewAsType(source, R.id.tv_works_pic_content, "field 'tv_works_pic_content'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_works_pic_detail_forward, "field 'iv_works_pic_detail_forward' and method 'worksPicDetailForward'");
    target.iv_works_pic_detail_forward = Utils.castView(view, R.id.iv_works_pic_detail_forward, "field 'iv_works_pic_detail_forward'", ImageView.class);
    forwardClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.worksPicDetailForward();
      }
    });
  }

  @Override
  public void unbind() {
    WorksPicDetailActivity target = this.target;
    // Clearing target first makes a second call fail fast here, before any field is touched again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mRlRoot = null;
    target.indicator = null;
    target.ibtn_back = null;
    target.rl_header = null;
    target.tv_pic_detail_common = null;
    target.rl_works_pic_detail_common = null;
    target.tv_works_pic_content = null;
    target.iv_works_pic_detail_forward = null;

    // Each anonymous listener holds target, so removing the listeners cuts the link from these
    // views back to the activity.
    ibtnBackClickView.setOnClickListener(null);
    ibtnBackClickView = null;
    rlHeaderClickView.setOnClickListener(null);
    rlHeaderClickView = null;
    commentClickView.setOnClickListener(null);
    commentClickView = null;
    rlCommentClickView.setOnClickListener(null);
    rlCommentClickView = null;
    forwardClickView.setOnClickListener(null);
    forwardClickView = null;
  }
}
