/*
 * Connects RankEmojiPagerActivity to its layout by finding each view in a source view and storing
 * it in the matching activity field. Six of those views also get click listeners that call the
 * activity's handlers: back, like, avatar, header, like count and dislike. unbind undoes both the
 * field assignments and the listeners, and it can run once.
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

public class RankEmojiPagerActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null; a later unbind call then throws IllegalStateException.
   */
  private RankEmojiPagerActivity target;

  /**
   * This and the other view fields below keep the clickable views so unbind can detach their
   * listeners.
   */
  private View view2131296682;

  private View view2131296687;

  private View view2131296686;

  private View view2131296809;

  private View view2131297558;

  private View view2131298005;

  public RankEmojiPagerActivity_ViewBinding(RankEmojiPagerActivity target) {
    // Looks views up under the window's decor view, so the activity's layout must already be set
    // or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public RankEmojiPagerActivity_ViewBinding(final RankEmojiPagerActivity target, View source) {
    this.target = target;

    View view;
    // A required view that is missing or of the wrong type makes Butter Knife throw
    // IllegalStateException, naming the field in the given text.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", GFViewPager.class);
    target.mRlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'mRlRoot'", RelativeLayout.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", TextView.class);
    // For a clickable view, the raw View is found first, cast into the field, and stored for
    // unbind before its listener is set.
    view = Utils.findRequiredView(source, R.id.ibtn_back, "field 'ibtn_back' and method 'onClickBack'");
    target.ibtn_back = Utils.castView(view, R.id.ibtn_back, "field 'ibtn_back'", RelativeLayout.class);
    view2131296682 = view;
    // Butter Knife's debouncing listener ignores a click that arrives before its re-enable, posted
    // after the previous click, has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_like, "field 'ibtn_like' and method 'onLikeClick'");
    target.ibtn_like = Utils.castView(view, R.id.ibtn_like, "field 'ibtn_like'", RelativeLayout.class);
    view2131296687 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onLikeClick();
      }
    });
    // Views without click handlers need only the typed lookup.
    target.iv_like = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'iv_like'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_header, "field 'iv_header' and method 'setheaderClick'");
    target.iv_header = Utils.castView(view, R.id.iv_header, "field 'iv_header'", RoundImageView.class);
    view2131296809 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setheaderClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_header, "field 'rl_header' and method 'onClickRlHeader'");
    target.rl_header = Utils.castView(view, R.id.rl_header, "field 'rl_header'", RelativeLayout.class);
    view2131297558 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickRlHeader();
      }
    });
    target.tv_tops = Utils.findRequiredViewAsType(source, R.id.tv_tops, "field 'tv_tops'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_likes, "field 'tv_likes' and method 'onShowLikeUser'");
    target.tv_likes = Utils.castView(view, R.id.tv_likes, "field 'tv_likes'", TextView.class);
    view2131298005 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onShowLikeUser();
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_dislike, "field 'ibtn_dislike' and method 'onDisLikeClick'");
    target.ibtn_dislike = Utils.castView(view, R.id.ibtn_dislike, "field 'ibtn_dislike'", RelativeLayout.class);
    view2131296686 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onDisLikeClick();
      }
    });
    target.iv_dislike = Utils.findRequiredViewAsType(source, R.id.iv_dislike, "field 'iv_dislike'", ImageView.class);
    target.ibtn_share = Utils.findRequiredViewAsType(source, R.id.ibtn_share, "field 'ibtn_share'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    RankEmojiPagerActivity target = this.target;
    // A second call fails here instead of dereferencing views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mRlRoot = null;
    target.indicator = null;
    target.ibtn_back = null;
    target.ibtn_like = null;
    target.iv_like = null;
    target.iv_header = null;
    target.rl_header = null;
    target.tv_tops = null;
    target.tv_likes = null;
    target.ibtn_dislike = null;
    target.iv_dislike = null;
    target.ibtn_share = null;

    // Removing the listeners stops these views from keeping a reference to the activity through
    // the anonymous handlers.
    view2131296682.setOnClickListener(null);
    view2131296682 = null;
    view2131296687.setOnClickListener(null);
    view2131296687 = null;
    view2131296809.setOnClickListener(null);
    view2131296809 = null;
    view2131297558.setOnClickListener(null);
    view2131297558 = null;
    view2131298005.setOnClickListener(null);
    view2131298005 = null;
    view2131296686.setOnClickListener(null);
    view2131296686 = null;
  }
}
