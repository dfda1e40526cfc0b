/*
 * Connects DiscoverFragment's six view fields to views found under a given root and routes taps on
 * the two icon buttons to setSearchClick and onClear. The two clickable views are also kept in
 * fields of their own, so unbind can remove their listeners after nulling the fragment's fields. A
 * second unbind throws, because target is already cleared.
 */
package com.selvivio.mails.ui.fragment.discover;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.selvivio.mails.R;
import com.selvivio.mails.ui.view.header.ImgTvImgHeaderView;

public class DiscoverFragment_ViewBinding implements Unbinder {
  private DiscoverFragment target;

  private View ibtnRightView;
  private View ibtnClearView;

  public DiscoverFragment_ViewBinding(DiscoverFragment target, View source) {
    this.target = target;

    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", ImgTvImgHeaderView.class);
    target.edit_search = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'edit_search'", EditText.class);
    View view;
    // For the clickable ids, the view is found untyped, cast for the field, and kept, since the
    // same view also receives the click listener.
    view = Utils.findRequiredView(source, R.id.ibtn_right, "field 'ibtn_right' and method 'setSearchClick'");
    target.ibtn_right = Utils.castView(view, R.id.ibtn_right, "field 'ibtn_right'", ImageView.class);
    ibtnRightView = view;
    // ButterKnife's debouncing listener ignores a click that arrives while an earlier one is still
    // pending, so a quick double tap runs the method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSearchClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_clear, "field 'ibtn_clear' and method 'onClear'");
    target.ibtn_clear = Utils.castView(view, R.id.ibtn_clear, "field 'ibtn_clear'", ImageView.class);
    ibtnClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClear();
      }
    });
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tablayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    DiscoverFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.edit_search = null;
    target.ibtn_right = null;
    target.ibtn_clear = null;
    target.viewpager = null;
    target.tablayout = null;

    // Removing the listeners stops the buttons from calling into the fragment after unbind.
    ibtnRightView.setOnClickListener(null);
    ibtnRightView = null;
    ibtnClearView.setOnClickListener(null);
    ibtnClearView = null;
  }
}
