/*
 * Binds the views of an AddFollowActivity layout into that activity's fields and hooks up its two
 * click handlers. The constructor looks up every required view under a source view, casts it to
 * the field's type and stores it on the target. The right and clear buttons also get debounced
 * listeners that call setSearchClick and onClear. unbind reverses this once: it nulls the target's
 * fields and detaches both listeners, so the constructor must have run first.
 */
package com.selvivio.mails.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selvivio.mails.R;
import com.selvivio.mails.ui.view.header.ImgTvImgHeaderView;

public class AddFollowActivity_ViewBinding implements Unbinder {
  private AddFollowActivity target;

  /**
   * Kept only so unbind can remove the click listeners set on these two buttons.
   */
  private View ibtnRightView;
  private View ibtnClearView;

  public AddFollowActivity_ViewBinding(AddFollowActivity target) {
    // With no explicit source, views are looked up under the window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AddFollowActivity_ViewBinding(final AddFollowActivity target, View source) {
    this.target = target;

    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", ImgTvImgHeaderView.class);
    target.edit_search = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'edit_search'", EditText.class);
    // A missing id makes the lookup throw with this description, so the layout must contain every
    // bound view.
    View view = Utils.findRequiredView(source, R.id.ibtn_right, "field 'ibtn_right' and method 'setSearchClick'");
    target.ibtn_right = Utils.castView(view, R.id.ibtn_right, "field 'ibtn_right'", ImageView.class);
    ibtnRightView = view;
    // The debouncing listener ignores further taps until the first one has been handled, so a
    // quick double tap runs setSearchClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setSearchClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_clear, "field 'ibtn_clear' and method 'onClear'");
    target.ibtn_clear = Utils.castView(view, R.id.ibtn_clear, "field 'ibtn_clear'", ImageView.class);
    ibtnClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClear();
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rlv_add_follow = Utils.findRequiredViewAsType(source, R.id.rlv_add_follow, "field 'rlv_add_follow'", RecyclerView.class);
    target.rl_no_data = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rl_no_data'", RelativeLayout.class);
    target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
  }

  @Override
  public void unbind() {
    AddFollowActivity target = this.target;
    // Clearing target first makes a second unbind call fail here instead of touching the views
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.edit_search = null;
    target.ibtn_right = null;
    target.ibtn_clear = null;
    target.refreshLayout = null;
    target.rlv_add_follow = null;
    target.rl_no_data = null;
    target.tv_no_data = null;

    ibtnRightView.setOnClickListener(null);
    ibtnRightView = null;
    ibtnClearView.setOnClickListener(null);
    ibtnClearView = null;
  }
}
