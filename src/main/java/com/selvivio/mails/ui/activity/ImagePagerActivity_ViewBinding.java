/*
 * Binds the image pager screen's views and its four click handlers. Views that are both a field
 * and a click target are found once, cast to their type, and stored in a view_ field. Two click
 * targets are looked up only by raw resource number and are kept in fields named after it. Every
 * click goes through a debouncing listener to a method on the activity. unbind nulls every bound
 * field and detaches each of the four listeners, so those views no longer call the activity.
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

public class ImagePagerActivity_ViewBinding implements Unbinder {
  private ImagePagerActivity target;

  /**
   * The four view fields below exist so that unbind can reach the views whose listeners it must
   * remove.
   */
  private View view_rl_header;

  private View view2131296809;

  private View view2131296687;

  private View view_ibtn_back;

  public ImagePagerActivity_ViewBinding(ImagePagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ImagePagerActivity_ViewBinding(final ImagePagerActivity target, View source) {
    this.target = target;

    // Reused holder for each view that needs a listener and, in two cases, also a typed field.
    View view;
    target.mRlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'mRlRoot'", RelativeLayout.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", TextView.class);
    target.ibtn_like = Utils.findRequiredViewAsType(source, R.id.ibtn_like, "field 'ibtn_like'", RelativeLayout.class);
    target.ibtn_share = Utils.findRequiredViewAsType(source, R.id.ibtn_share, "field 'ibtn_share'", RelativeLayout.class);
    target.ibtn_dislike = Utils.findRequiredViewAsType(source, R.id.ibtn_dislike, "field 'ibtn_dislike'", RelativeLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", GFViewPager.class);
    target.iv_header = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'iv_header'", RoundImageView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.iv_like = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'iv_like'", ImageView.class);
    target.tv_likes = Utils.findRequiredViewAsType(source, R.id.tv_likes, "field 'tv_likes'", TextView.class);
    target.tv_tops = Utils.findRequiredViewAsType(source, R.id.tv_tops, "field 'tv_tops'", TextView.class);
    // findRequiredView followed by castView, rather than one typed lookup, keeps the untyped view
    // for the listener and fills the field from a single search.
    view = Utils.findRequiredView(source, R.id.rl_header, "field 'rl_header' and method 'onClickRlHeader'");
    target.rl_header = Utils.castView(view, R.id.rl_header, "field 'rl_header'", RelativeLayout.class);
    view_rl_header = view;
    // The debouncing listener ignores a click that follows too quickly on the last one, so quick
    // double taps call onClickRlHeader once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRlHeader();
      }
    });
    // This view gets no field; only its click handler is wired.
    view = Utils.findRequiredView(source, 2131296809, "method 'setheaderClick'");
    view2131296809 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setheaderClick();
      }
    });
    view = Utils.findRequiredView(source, 2131296687, "method 'onClickLike'");
    view2131296687 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLike();
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_back, "field 'ibtn_back' and method 'onClickBack'");
    target.ibtn_back = Utils.castView(view, R.id.ibtn_back, "field 'ibtn_back'", RelativeLayout.class);
    view_ibtn_back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    ImagePagerActivity target = this.target;
    // A second unbind call throws here, before the view fields, already nulled, are used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlRoot = null;
    target.indicator = null;
    target.ibtn_like = null;
    target.ibtn_share = null;
    target.ibtn_dislike = null;
    target.ibtn_back = null;
    target.mViewPager = null;
    target.iv_header = null;
    target.tv_user_name = null;
    target.rl_header = null;
    target.iv_like = null;
    target.tv_likes = null;
    target.tv_tops = null;

    // Detaching each listener before dropping the reference means a late click on these views no
    // longer calls into the activity.
    view_rl_header.setOnClickListener(null);
    view_rl_header = null;
    view2131296809.setOnClickListener(null);
    view2131296809 = null;
    view2131296687.setOnClickListener(null);
    view2131296687 = null;
    view_ibtn_back.setOnClickListener(null);
    view_ibtn_back = null;
  }
}
