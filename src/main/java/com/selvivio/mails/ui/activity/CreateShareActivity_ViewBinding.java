/*
 * Wires a CreateShareActivity to its layout. The constructor looks up each required view under a
 * root view, stores it in the activity's fields, and attaches click listeners that forward taps to
 * the activity's handler methods. The four clicked views are also kept in this binder so that
 * unbind can later remove their listeners. unbind may run only once; it nulls the activity's view
 * fields and listener references so the views stop reaching the activity.
 */
package com.selvivio.mails.ui.activity;

import android.view.View;
import android.widget.EditText;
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
import com.selvivio.mails.ui.view.header.ImgTvImgHeaderView;

public class CreateShareActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null means the bindings were already cleared.
   */
  private CreateShareActivity target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View view7f0905c9;

  private View view7f090557;

  private View view7f090702;

  private View view7f090283;

  public CreateShareActivity_ViewBinding(CreateShareActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up in the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  public CreateShareActivity_ViewBinding(final CreateShareActivity target, View source) {
    this.target = target;

    View view;
    // Throws with the quoted field description if the id is missing or the view is of another
    // type.
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", ImgTvImgHeaderView.class);
    target.rlv_receipt_pics = Utils.findRequiredViewAsType(source, R.id.rlv_receipt_pics, "field 'rlv_receipt_pics'", RecyclerView.class);
    target.iv_choose_share_type = Utils.findRequiredViewAsType(source, R.id.iv_choose_share_type, "field 'iv_choose_share_type'", ImageView.class);
    // One lookup serves both the field and the click handler, which is why the description string
    // names both.
    view = Utils.findRequiredView(source, R.id.share_type_layout, "field 'share_type_layout' and method 'onShareTypeClick'");
    target.share_type_layout = Utils.castView(view, R.id.share_type_layout, "field 'share_type_layout'", LinearLayout.class);
    view7f0905c9 = view;
    // The debouncing listener ignores rapid repeat taps before forwarding to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareTypeClick();
      }
    });
    target.et_share_content = Utils.findRequiredViewAsType(source, R.id.et_share_content, "field 'et_share_content'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rl_video_cover, "field 'rl_video_cover' and method 'onVideoClick'");
    target.rl_video_cover = Utils.castView(view, R.id.rl_video_cover, "field 'rl_video_cover'", RelativeLayout.class);
    view7f090557 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVideoClick();
      }
    });
    target.riv_video_cover = Utils.findRequiredViewAsType(source, R.id.riv_video_cover, "field 'riv_video_cover'", RoundImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_select_video_cover, "field 'tv_select_video_cover' and method 'onSelectVideoCover'");
    target.tv_select_video_cover = Utils.castView(view, R.id.tv_select_video_cover, "field 'tv_select_video_cover'", TextView.class);
    view7f090702 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectVideoCover();
      }
    });
    // Bound only for its click; the activity gets no field for this view.
    view = Utils.findRequiredView(source, R.id.iv_video_delete, "method 'onVideoDelete'");
    view7f090283 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVideoDelete();
      }
    });
  }

  @Override
  public void unbind() {
    CreateShareActivity target = this.target;
    // A second unbind call fails here instead of clearing nulls again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.rlv_receipt_pics = null;
    target.iv_choose_share_type = null;
    target.share_type_layout = null;
    target.et_share_content = null;
    target.rl_video_cover = null;
    target.riv_video_cover = null;
    target.tv_select_video_cover = null;

    // Removing each listener drops the anonymous class's hidden reference to the activity.
    view7f0905c9.setOnClickListener(null);
    view7f0905c9 = null;
    view7f090557.setOnClickListener(null);
    view7f090557 = null;
    view7f090702.setOnClickListener(null);
    view7f090702 = null;
    view7f090283.setOnClickListener(null);
    view7f090283 = null;
  }
}
