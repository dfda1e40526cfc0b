/*
 * Binds LocalImagePagerActivity's root layout, pager and counter fields to views found by id, and
 * sets them back to null on unbind.
 */
package com.selvivio.mails.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.selvivio.mails.R;
import com.selvivio.mails.third.widget.GFViewPager;

public class LocalImagePagerActivity_ViewBinding implements Unbinder {
  private LocalImagePagerActivity target;

  /**
   * With no root given, the window's decor view is searched.
   */
  public LocalImagePagerActivity_ViewBinding(LocalImagePagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LocalImagePagerActivity_ViewBinding(final LocalImagePagerActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the id is missing or the view
    // has another type, such as a pager that is not a GFViewPager.
    target.mRlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'mRlRoot'", RelativeLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", GFViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", TextView.class);
  }

  @Override
  public void unbind() {
    LocalImagePagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw.
    this.target = null;

    target.mRlRoot = null;
    target.mViewPager = null;
    target.indicator = null;
  }
}
