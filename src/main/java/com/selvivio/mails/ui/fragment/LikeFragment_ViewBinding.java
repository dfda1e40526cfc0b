/*
 * Looks up the views of a LikeFragment's layout from an inflated root view, stores them into the
 * fragment's fields, and routes clicks on nine views to the fragment's handler methods. The
 * constructor does all the binding at once, so it must run after the layout is inflated, and the
 * given root must contain every listed id. Each clickable view is also kept in a private field
 * here so that unbind can later detach its listener. unbind reverses this work and may run only
 * once per instance.
 */
package com.selvivio.mails.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvivio.mails.R;
import com.selvivio.mails.ui.view.RoundImageView;
import com.selvivio.mails.ui.view.header.ImgTvImgHeaderView;

public class LikeFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views; it becomes null once unbind has run, which is how a second
   * unbind is detected.
   */
  private LikeFragment target;

  /**
   * Clickable views are kept only so unbind can remove their listeners; each is assigned in the
   * constructor next to the listener it gets.
   */
  private View view2131296776;

  private View view2131297445;

  private View view2131297654;

  private View view2131297598;

  private View view2131297597;

  private View view2131297453;

  private View view2131297455;

  private View view2131297596;

  private View view2131296877;

  /**
   * target is final because every anonymous click listener below captures it, so those listeners
   * keep the fragment reachable until unbind clears them. If source lacks any required id,
   * ButterKnife throws with the quoted description naming the field or method, so a layout that
   * drops or renames an id fails here rather than later with a null field.
   */
  public LikeFragment_ViewBinding(final LikeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType both finds the view and casts it, and fails if the view at that id is
    // not an ImgTvImgHeaderView.
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", ImgTvImgHeaderView.class);
    // For views that are both stored and clickable, the lookup is split from the cast so the same
    // untyped reference can be saved for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.rl_like_exclusive_services, "field 'rl_like_exclusive_services' and method 'clickExclusiveServices'");
    target.rl_like_exclusive_services = Utils.castView(view, R.id.rl_like_exclusive_services, "field 'rl_like_exclusive_services'", RelativeLayout.class);
    view2131296776 = view;
    // A click on any debounced view blocks further debounced clicks until the main thread
    // re-enables them, so a fast double tap runs clickExclusiveServices once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickExclusiveServices();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_like_picture, "field 'rl_like_picture' and method 'clickPicture'");
    target.rl_like_picture = Utils.castView(view, R.id.rl_like_picture, "field 'rl_like_picture'", RelativeLayout.class);
    view2131297445 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPicture();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_like_video, "field 'rl_like_video' and method 'clickVideo'");
    target.rl_like_video = Utils.castView(view, R.id.rl_like_video, "field 'rl_like_video'", RelativeLayout.class);
    view2131297654 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickVideo();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_like_emoji, "field 'rl_like_emoji' and method 'clickEmoji'");
    target.rl_like_emoji = Utils.castView(view, R.id.rl_like_emoji, "field 'rl_like_emoji'", RelativeLayout.class);
    view2131297598 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEmoji();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_like_shop, "field 'rl_like_shop' and method 'clickLikeShop'");
    target.rl_like_shop = Utils.castView(view, R.id.rl_like_shop, "field 'rl_like_shop'", RelativeLayout.class);
    view2131297597 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLikeShop();
      }
    });
    // Views with no click handler are looked up and cast in one call, with no reference kept here.
    target.tv_exclusive_service = Utils.findRequiredViewAsType(source, R.id.tv_exclusive_service, "field 'tv_exclusive_service'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_like_works_comment, "field 'tv_like_works_comment' and method 'onClickLikeWorksComment'");
    target.tv_like_works_comment = Utils.castView(view, R.id.tv_like_works_comment, "field 'tv_like_works_comment'", TextView.class);
    view2131297453 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLikeWorksComment();
      }
    });
    target.iv_like_works_author_avatar = Utils.findRequiredViewAsType(source, R.id.iv_like_works_author_avatar, "field 'iv_like_works_author_avatar'", RoundImageView.class);
    // Kept as a plain View, so no cast is done and a view of any class at this id is accepted.
    target.v_like_works_new_count = Utils.findRequiredView(source, R.id.v_like_works_new_count, "field 'v_like_works_new_count'");
    target.tv_shop = Utils.findRequiredViewAsType(source, R.id.tv_shop, "field 'tv_shop'", TextView.class);
    target.iv_shop = Utils.findRequiredViewAsType(source, R.id.iv_shop, "field 'iv_shop'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_like_short_push_comment, "field 'tv_like_short_push_comment' and method 'onClickLikeShortPushComment'");
    target.tv_like_short_push_comment = Utils.castView(view, R.id.tv_like_short_push_comment, "field 'tv_like_short_push_comment'", TextView.class);
    view2131297455 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLikeShortPushComment();
      }
    });
    target.v_like_short_push_new_count = Utils.findRequiredView(source, R.id.v_like_short_push_new_count, "field 'v_like_short_push_new_count'");
    target.iv_like_short_push_author_avatar = Utils.findRequiredViewAsType(source, R.id.iv_like_short_push_author_avatar, "field 'iv_like_short_push_author_avatar'", RoundImageView.class);
    target.iv_exclusive_service = Utils.findRequiredViewAsType(source, R.id.iv_exclusive_service, "field 'iv_exclusive_service'", ImageView.class);
    target.tv_bang = Utils.findRequiredViewAsType(source, R.id.tv_bang, "field 'tv_bang'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_like_service, "field 'rl_like_service' and method 'clickLikeService'");
    target.rl_like_service = Utils.castView(view, R.id.rl_like_service, "field 'rl_like_service'", RelativeLayout.class);
    view2131297596 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLikeService();
      }
    });
    target.tv_service = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'tv_service'", TextView.class);
    target.iv_service = Utils.findRequiredViewAsType(source, R.id.iv_service, "field 'iv_service'", ImageView.class);
    // The fragment has no field for rl_bang, so only the listener is attached and the description
    // names just the method; the reference is still saved so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.rl_bang, "method 'clickBang'");
    view2131296877 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBang();
      }
    });
  }

  /**
   * Calling unbind a second time throws IllegalStateException, because target is cleared before
   * any other work.
   */
  @Override
  public void unbind() {
    LikeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks this instance as used, so a later call fails fast instead of
    // repeating the cleanup.
    this.target = null;

    // Nulling the fragment's fields drops its references to the view tree, so those views can be
    // collected while the fragment lives on; code that reads these fields after unbind sees null.
    target.headerView = null;
    target.rl_like_exclusive_services = null;
    target.rl_like_picture = null;
    target.rl_like_video = null;
    target.rl_like_emoji = null;
    target.rl_like_shop = null;
    target.tv_exclusive_service = null;
    target.tv_like_works_comment = null;
    target.iv_like_works_author_avatar = null;
    target.v_like_works_new_count = null;
    target.tv_shop = null;
    target.iv_shop = null;
    target.tv_like_short_push_comment = null;
    target.v_like_short_push_new_count = null;
    target.iv_like_short_push_author_avatar = null;
    target.iv_exclusive_service = null;
    target.tv_bang = null;
    target.rl_like_service = null;
    target.tv_service = null;
    target.iv_service = null;

    // Detaching the listeners matters because each listener holds the fragment; each view
    // reference is then nulled so this object keeps no view either.
    view2131296776.setOnClickListener(null);
    view2131296776 = null;
    view2131297445.setOnClickListener(null);
    view2131297445 = null;
    view2131297654.setOnClickListener(null);
    view2131297654 = null;
    view2131297598.setOnClickListener(null);
    view2131297598 = null;
    view2131297597.setOnClickListener(null);
    view2131297597 = null;
    view2131297453.setOnClickListener(null);
    view2131297453 = null;
    view2131297455.setOnClickListener(null);
    view2131297455 = null;
    view2131297596.setOnClickListener(null);
    view2131297596 = null;
    view2131296877.setOnClickListener(null);
    view2131296877 = null;
  }
}
