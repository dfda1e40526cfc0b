/*
 * Binds a MainFragment's pager, header and other views from an inflated root into its fields, and
 * sends clicks on three containers to its handler methods. The constructor needs every listed id
 * in source, or ButterKnife throws with a message naming the missing field. unbind then clears
 * those fields and listeners once and throws on a second call.
 */
package com.selvivio.mails.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvivio.mails.R;
import com.selvivio.mails.ui.view.CustomViewPager;
import com.selvivio.mails.ui.view.header.IBtnTvIBtnHeaderView;

public class MainFragment_ViewBinding implements Unbinder {
  private MainFragment target;

  /**
   * These references to the three clickable containers are saved only so unbind can remove their
   * listeners; they are declared in a different order from the one they are bound in, but each is
   * set exactly once.
   */
  private View view2131297568;

  private View view2131297595;

  private View view2131297593;

  /**
   * Each listener captures the final target, so the fragment stays referenced by these views until
   * unbind runs.
   */
  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", CustomViewPager.class);
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", IBtnTvIBtnHeaderView.class);
    // rl_main_rank is wired to clickBang; the lookup and cast are split so the untyped view can be
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.rl_main_rank, "field 'rl_main_rank' and method 'clickBang'");
    target.rl_main_rank = Utils.castView(view, R.id.rl_main_rank, "field 'rl_main_rank'", RelativeLayout.class);
    view2131297568 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBang();
      }
    });
    target.tv_main_rank = Utils.findRequiredViewAsType(source, R.id.tv_main_rank, "field 'tv_main_rank'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_select_short_list, "field 'rl_select_short_list' and method 'setShareListClick'");
    target.rl_select_short_list = Utils.castView(view, R.id.rl_select_short_list, "field 'rl_select_short_list'", RelativeLayout.class);
    view2131297593 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setShareListClick();
      }
    });
    target.select_share_list = Utils.findRequiredViewAsType(source, R.id.select_share_list, "field 'select_share_list'", TextView.class);
    // view_share_red_dot and view_red_dot stay untyped Views, so a view of any class at those ids
    // is accepted.
    target.view_share_red_dot = Utils.findRequiredView(source, R.id.view_share_red_dot, "field 'view_share_red_dot'");
    target.select_short_main = Utils.findRequiredViewAsType(source, R.id.select_short_main, "field 'select_short_main'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_select_short_main, "field 'rl_select_short_main' and method 'setShortMainClick'");
    target.rl_select_short_main = Utils.castView(view, R.id.rl_select_short_main, "field 'rl_select_short_main'", RelativeLayout.class);
    view2131297595 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setShortMainClick();
      }
    });
    target.view_red_dot = Utils.findRequiredView(source, R.id.view_red_dot, "field 'view_red_dot'");
  }

  @Override
  public void unbind() {
    MainFragment target = this.target;
    // target doubles as the bound flag; clearing it before the field work makes a repeated unbind
    // throw instead of touching an already cleared fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.headerView = null;
    target.rl_main_rank = null;
    target.tv_main_rank = null;
    target.rl_select_short_list = null;
    target.select_share_list = null;
    target.view_share_red_dot = null;
    target.select_short_main = null;
    target.rl_select_short_main = null;
    target.view_red_dot = null;

    // Removing the listeners releases the fragment captured by each one; the order relative to
    // nulling the fields does not matter, since neither step reads what the other clears.
    view2131297568.setOnClickListener(null);
    view2131297568 = null;
    view2131297593.setOnClickListener(null);
    view2131297593 = null;
    view2131297595.setOnClickListener(null);
    view2131297595 = null;
  }
}
