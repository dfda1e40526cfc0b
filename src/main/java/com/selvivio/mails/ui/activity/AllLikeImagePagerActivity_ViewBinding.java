/*
 * Attaches the views of an AllLikeImagePagerActivity layout to that activity's fields, routes six
 * of them to its click methods, and undoes both in unbind. The constructor looks up each view by
 * id under source. It throws an exception naming the field if a view is absent or of the wrong
 * type. Views that carry a listener are also kept in this object's own fields, because unbind must
 * still reach them after the activity's fields are cleared. A binding can be unbound only once.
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
import com.selvivio.mails.ui.view.RoundImageView;

public class AllLikeImagePagerActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a null value marks the binding as already released.
   */
  private AllLikeImagePagerActivity target;

  /**
   * This field and the next five hold only the views that got a click listener, so unbind can
   * detach each listener.
   */
  private View ibtnBackView;

  private View ibtnLikeView;

  private View rlHeaderView;

  private View ivHeaderView;

  private View tvLikesView;

  private View ibtnShareView;

  public AllLikeImagePagerActivity_ViewBinding(AllLikeImagePagerActivity target) {
    // Uses the window's decor view as the search root, so a view anywhere in the activity window
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  public AllLikeImagePagerActivity_ViewBinding(final AllLikeImagePagerActivity target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", GFViewPager.class);
    target.mRlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'mRlRoot'", RelativeLayout.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", TextView.class);
    // A view with both a field and a click method is fetched once as a plain View and then cast,
    // so the field and the listener share one instance. The description text names both for the
    // error message.
    view = Utils.findRequiredView(source, R.id.ibtn_back, "field 'ibtn_back' and method 'onClickBack'");
    target.ibtn_back = Utils.castView(view, R.id.ibtn_back, "field 'ibtn_back'", RelativeLayout.class);
    ibtnBackView = view;
    // ButterKnife's debouncing listener ignores another click that arrives before a reset posted
    // to the main thread has run, so a quick double tap calls onClickBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_like, "field 'ibtn_like' and method 'onClickLike'");
    target.ibtn_like = Utils.castView(view, R.id.ibtn_like, "field 'ibtn_like'", RelativeLayout.class);
    ibtnLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLike();
      }
    });
    // iv_like is bound as a field only, with no click method.
    target.iv_like = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'iv_like'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_header, "field 'rl_header' and method 'onClickRlHeader'");
    target.rl_header = Utils.castView(view, R.id.rl_header, "field 'rl_header'", RelativeLayout.class);
    rlHeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRlHeader();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_header, "field 'iv_header' and method 'setheaderClick'");
    target.iv_header = Utils.castView(view, R.id.iv_header, "field 'iv_header'", RoundImageView.class);
    ivHeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setheaderClick();
      }
    });
    target.tv_tops = Utils.findRequiredViewAsType(source, R.id.tv_tops, "field 'tv_tops'", TextView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_likes, "field 'tv_likes' and method 'onShowLikeUser'");
    target.tv_likes = Utils.castView(view, R.id.tv_likes, "field 'tv_likes'", TextView.class);
    tvLikesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowLikeUser();
      }
    });
    // ibtn_dislike is also bound without a click method.
    target.ibtn_dislike = Utils.findRequiredViewAsType(source, R.id.ibtn_dislike, "field 'ibtn_dislike'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ibtn_share, "field 'ibtn_share' and method 'onShare'");
    target.ibtn_share = Utils.castView(view, R.id.ibtn_share, "field 'ibtn_share'", RelativeLayout.class);
    ibtnShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShare();
      }
    });
    target.tv_image_title = Utils.findRequiredViewAsType(source, R.id.tv_image_title, "field 'tv_image_title'", TextView.class);
  }

  @Override
  public void unbind() {
    AllLikeImagePagerActivity target = this.target;
    // The target is read into a local and the field is nulled first, so a second unbind call
    // throws instead of touching the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the activity's references to its views.
    target.mViewPager = null;
    target.mRlRoot = null;
    target.indicator = null;
    target.ibtn_back = null;
    target.ibtn_like = null;
    target.iv_like = null;
    target.rl_header = null;
    target.iv_header = null;
    target.tv_tops = null;
    target.tv_user_name = null;
    target.tv_likes = null;
    target.ibtn_dislike = null;
    target.ibtn_share = null;
    target.tv_image_title = null;

    // Listeners are removed through the stored views because the activity's fields were nulled
    // above. Removing them also drops each anonymous listener's hold on target.
    ibtnBackView.setOnClickListener(null);
    ibtnBackView = null;
    ibtnLikeView.setOnClickListener(null);
    ibtnLikeView = null;
    rlHeaderView.setOnClickListener(null);
    rlHeaderView = null;
    ivHeaderView.setOnClickListener(null);
    ivHeaderView = null;
    tvLikesView.setOnClickListener(null);
    tvLikesView = null;
    ibtnShareView.setOnClickListener(null);
    ibtnShareView = null;
  }
}
