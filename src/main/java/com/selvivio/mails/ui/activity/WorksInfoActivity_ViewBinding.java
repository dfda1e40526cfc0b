/*
 * Binds WorksInfoActivity's views by id into its fields and routes taps on the back container to
 * onLeftClick. Every lookup goes through the ButterKnife Utils helpers, which fail with the quoted
 * field description when an id is missing from the source tree or has the wrong type. The
 * one-argument constructor uses the window's decor view as that tree, so the content view must
 * already be set. unbind reverses the work: it clears every bound field and the stored click
 * listener, and may run only once.
 */
package com.selvivio.mails.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.selvivio.mails.R;

public class WorksInfoActivity_ViewBinding implements Unbinder {
  private WorksInfoActivity target;

  /**
   * Keeps the back view after construction so unbind can detach its click listener.
   */
  private View view7f09036a;

  public WorksInfoActivity_ViewBinding(WorksInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WorksInfoActivity_ViewBinding(final WorksInfoActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.o_ibtn_back, "field 'o_ibtn_back' and method 'onLeftClick'");
    target.o_ibtn_back = Utils.castView(view, R.id.o_ibtn_back, "field 'o_ibtn_back'", RelativeLayout.class);
    // The same view is both assigned to the field and remembered here, because it is the only view
    // in this binding that gets a listener.
    view7f09036a = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a double tap calls onLeftClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeftClick();
      }
    });
    target.o_tv_title = Utils.findRequiredViewAsType(source, R.id.o_tv_title, "field 'o_tv_title'", TextView.class);
    target.o_ibtn_right = Utils.findRequiredViewAsType(source, R.id.o_ibtn_right, "field 'o_ibtn_right'", RelativeLayout.class);
    target.iv_right_like = Utils.findRequiredViewAsType(source, R.id.iv_right_like, "field 'iv_right_like'", ImageView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    // The field names and ids differ here: tablayout comes from R.id.tab and, below,
    // tv_works_info_tag comes from R.id.tv_works_info_tag_1.
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tablayout'", TabLayout.class);
    target.iv_works_info_top = Utils.findRequiredViewAsType(source, R.id.iv_works_info_top, "field 'iv_works_info_top'", ImageView.class);
    target.tv_works_info_name = Utils.findRequiredViewAsType(source, R.id.tv_works_info_name, "field 'tv_works_info_name'", TextView.class);
    target.tv_works_info_count = Utils.findRequiredViewAsType(source, R.id.tv_works_info_count, "field 'tv_works_info_count'", TextView.class);
    target.tv_works_info_tag = Utils.findRequiredViewAsType(source, R.id.tv_works_info_tag_1, "field 'tv_works_info_tag'", TextView.class);
  }

  @Override
  public void unbind() {
    WorksInfoActivity target = this.target;
    // Clearing target before the fields are nulled makes any second call fail at this check
    // instead of touching the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.o_ibtn_back = null;
    target.o_tv_title = null;
    target.o_ibtn_right = null;
    target.iv_right_like = null;
    target.viewpager = null;
    target.tablayout = null;
    target.iv_works_info_top = null;
    target.tv_works_info_name = null;
    target.tv_works_info_count = null;
    target.tv_works_info_tag = null;

    view7f09036a.setOnClickListener(null);
    view7f09036a = null;
  }
}
