/*
 * Binds OtherPersonalActivity's profile views from a layout root: head image, name, company,
 * gender, follow and chat controls, label and friend lists, tabs, pager and title bar. Seven
 * clickable views are wired to handlers on the activity that take no arguments; each handler
 * ignores the clicked view and calls one fixed method. unbind nulls every bound field, then
 * detaches the seven listeners through the view references this class holds.
 */
package com.selvivio.mails.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.ruffian.library.widget.RTextView;
import com.selvivio.mails.R;
import com.selvivio.mails.ui.view.RoundImageView;

public class OtherPersonalActivity_ViewBinding implements Unbinder {
  private OtherPersonalActivity target;

  /**
   * One reference per click-wired view, kept so that unbind can remove listeners independently of
   * the target's own fields.
   */
  private View view_o_ibtn_back;

  private View view_ll_service_like_container;

  private View view_o_ibtn_right;

  private View view_tv_chat;

  private View view_btn_follow;

  private View view_iv_follow_more;

  private View view_iv_head_image;

  public OtherPersonalActivity_ViewBinding(OtherPersonalActivity target) {
    // Uses the activity window's decor view as the search root, so the content view must be set
    // beforehand.
    this(target, target.getWindow().getDecorView());
  }

  public OtherPersonalActivity_ViewBinding(final OtherPersonalActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException, naming the field in its message, when the
    // id is absent or the view is not of the requested class.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.iv_right = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'iv_right'", ImageView.class);
    target.iv_right_like = Utils.findRequiredViewAsType(source, R.id.iv_right_like, "field 'iv_right_like'", ImageView.class);
    target.app_bar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'app_bar'", AppBarLayout.class);
    target.other_toolbar = Utils.findRequiredViewAsType(source, R.id.other_toolbar, "field 'other_toolbar'", Toolbar.class);
    // iv_head_image_top is only a field; the clickable head image is iv_head_image, bound further
    // down.
    target.iv_head_image_top = Utils.findRequiredViewAsType(source, R.id.iv_head_image_top, "field 'iv_head_image_top'", RoundImageView.class);
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.tv_companyname = Utils.findRequiredViewAsType(source, R.id.tv_companyname, "field 'tv_companyname'", TextView.class);
    target.iv_gender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'iv_gender'", ImageView.class);
    target.ll_follow = Utils.findRequiredViewAsType(source, R.id.ll_follow, "field 'll_follow'", LinearLayout.class);
    target.ll_service_name = Utils.findRequiredViewAsType(source, R.id.ll_service_name, "field 'll_service_name'", LinearLayout.class);
    target.tv_service_name = Utils.findRequiredViewAsType(source, R.id.tv_service_name, "field 'tv_service_name'", TextView.class);
    target.tv_brand_name = Utils.findRequiredViewAsType(source, R.id.tv_brand_name, "field 'tv_brand_name'", TextView.class);
    target.rv_other_label = Utils.findRequiredViewAsType(source, R.id.rv_other_label, "field 'rv_other_label'", RecyclerView.class);
    target.rv_other_friend = Utils.findRequiredViewAsType(source, R.id.rv_other_friend, "field 'rv_other_friend'", RecyclerView.class);
    // The tablayout field comes from the tab id.
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tablayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.tv_count_like_service = Utils.findRequiredViewAsType(source, R.id.tv_count_like_service, "field 'tv_count_like_service'", TextView.class);
    target.o_tv_title = Utils.findRequiredViewAsType(source, R.id.o_tv_title, "field 'o_tv_title'", TextView.class);
    target.iv_other_bg = Utils.findRequiredViewAsType(source, R.id.iv_other_bg, "field 'iv_other_bg'", ImageView.class);
    // o_ibtn_back is cast to RelativeLayout, so the back-button area must be a RelativeLayout in
    // the layout; iv_back is also bound separately.
    view = Utils.findRequiredView(source, R.id.o_ibtn_back, "field 'o_ibtn_back' and method 'onLeftClick'");
    target.o_ibtn_back = Utils.castView(view, R.id.o_ibtn_back, "field 'o_ibtn_back'", RelativeLayout.class);
    view_o_ibtn_back = view;
    // Debouncing ignores further clicks until a re-enable posted to the main thread runs, so a
    // double tap calls onLeftClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeftClick();
      }
    });
    // This container is only wired for clicks: the activity has no field for it, so the
    // description names just the method and no cast is made.
    view = Utils.findRequiredView(source, R.id.ll_service_like_container, "method 'onLikeService'");
    view_ll_service_like_container = view;
    // Any tap in the container, not only the like count inside it, calls onLikeService.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLikeService();
      }
    });
    view = Utils.findRequiredView(source, R.id.o_ibtn_right, "field 'o_ibtn_right' and method 'onRightClick'");
    target.o_ibtn_right = Utils.castView(view, R.id.o_ibtn_right, "field 'o_ibtn_right'", RelativeLayout.class);
    view_o_ibtn_right = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRightClick();
      }
    });
    // tv_chat must be an RTextView in the layout, not a plain TextView, or castView throws.
    view = Utils.findRequiredView(source, R.id.tv_chat, "field 'tv_chat' and method 'onToChat'");
    target.tv_chat = Utils.castView(view, R.id.tv_chat, "field 'tv_chat'", RTextView.class);
    view_tv_chat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToChat();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_follow, "field 'btn_follow' and method 'onFollowClick'");
    target.btn_follow = Utils.castView(view, R.id.btn_follow, "field 'btn_follow'", TextView.class);
    view_btn_follow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFollowClick();
      }
    });
    // iv_follow_more has its own handler, onFollowClickMore, separate from btn_follow's
    // onFollowClick.
    view = Utils.findRequiredView(source, R.id.iv_follow_more, "field 'iv_follow_more' and method 'onFollowClickMore'");
    target.iv_follow_more = Utils.castView(view, R.id.iv_follow_more, "field 'iv_follow_more'", ImageView.class);
    view_iv_follow_more = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFollowClickMore();
      }
    });
    // Clicks go to the round head image, not to the iv_head_image_top view bound above.
    view = Utils.findRequiredView(source, R.id.iv_head_image, "field 'iv_head_image' and method 'onHeadClick'");
    target.iv_head_image = Utils.castView(view, R.id.iv_head_image, "field 'iv_head_image'", RoundImageView.class);
    view_iv_head_image = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHeadClick();
      }
    });
  }

  @Override
  public void unbind() {
    OtherPersonalActivity target = this.target;
    // A second unbind throws because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled before listeners are removed. The listener removal below uses this class's
    // own references, so this order does not affect it.
    target.iv_back = null;
    target.iv_right = null;
    target.iv_right_like = null;
    target.app_bar = null;
    target.other_toolbar = null;
    target.iv_head_image_top = null;
    target.iv_head_image = null;
    target.tv_nickname = null;
    target.tv_companyname = null;
    target.iv_gender = null;
    target.ll_follow = null;
    target.btn_follow = null;
    target.tv_chat = null;
    target.iv_follow_more = null;
    target.ll_service_name = null;
    target.tv_service_name = null;
    target.tv_brand_name = null;
    target.rv_other_label = null;
    target.rv_other_friend = null;
    target.tablayout = null;
    target.viewpager = null;
    target.tv_count_like_service = null;
    target.o_ibtn_back = null;
    target.o_ibtn_right = null;
    target.o_tv_title = null;
    target.iv_other_bg = null;

    // Removing the listeners stops the views from calling back into the released activity through
    // the anonymous listeners, which capture target.
    view_o_ibtn_back.setOnClickListener(null);
    view_o_ibtn_back = null;
    view_ll_service_like_container.setOnClickListener(null);
    view_ll_service_like_container = null;
    view_o_ibtn_right.setOnClickListener(null);
    view_o_ibtn_right = null;
    view_tv_chat.setOnClickListener(null);
    view_tv_chat = null;
    view_btn_follow.setOnClickListener(null);
    view_btn_follow = null;
    view_iv_follow_more.setOnClickListener(null);
    view_iv_follow_more = null;
    view_iv_head_image.setOnClickListener(null);
    view_iv_head_image = null;
  }
}
