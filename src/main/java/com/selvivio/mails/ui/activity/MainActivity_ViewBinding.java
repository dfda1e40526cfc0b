/*
 * Butter Knife binding for MainActivity. The constructor finds each annotated view by id in the
 * given root and fails with the quoted field name if one is missing or of the wrong type. It
 * routes clicks on the five tab labels to onClickTab through debouncing listeners. The tab views
 * are also kept in fields of their own so unbind can detach those listeners. unbind nulls the
 * activity's view fields and may run only once.
 */
package com.selvivio.mails.ui.activity;

import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.selvivio.mails.R;
import com.selvivio.mails.ui.widget.ScanScrollViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View view_tv_tab_friends;

  private View view_tv_tab_main;

  private View view_tv_tab_like;

  private View view_tv_tab_discover;

  private View view_tv_tab_mine;

  public MainActivity_ViewBinding(MainActivity target) {
    // The window's decor view is used as the root, so this must run after the activity's content
    // view is set.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view is not of the given class,
    // naming the field in the message.
    target.vp_main = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'vp_main'", ScanScrollViewPager.class);
    target.tv_friends_count = Utils.findRequiredViewAsType(source, R.id.tv_friends_count, "field 'tv_friends_count'", TextView.class);
    target.tv_main_count = Utils.findRequiredViewAsType(source, R.id.tv_main_count, "field 'tv_main_count'", TextView.class);
    target.tv_like_count = Utils.findRequiredViewAsType(source, R.id.tv_like_count, "field 'tv_like_count'", TextView.class);
    target.tv_mine_count = Utils.findRequiredViewAsType(source, R.id.tv_mine_count, "field 'tv_mine_count'", TextView.class);
    // The description names both the field and the click method, so an error points at either use
    // of the id.
    view = Utils.findRequiredView(source, R.id.tv_tab_friends, "field 'tv_tab_friends' and method 'onClickTab'");
    target.tv_tab_friends = Utils.castView(view, R.id.tv_tab_friends, "field 'tv_tab_friends'", TextView.class);
    view_tv_tab_friends = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap runs onClickTab once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTab(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_main, "field 'tv_tab_main' and method 'onClickTab'");
    target.tv_tab_main = Utils.castView(view, R.id.tv_tab_main, "field 'tv_tab_main'", TextView.class);
    view_tv_tab_main = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTab(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_like, "field 'tv_tab_like' and method 'onClickTab'");
    target.tv_tab_like = Utils.castView(view, R.id.tv_tab_like, "field 'tv_tab_like'", TextView.class);
    view_tv_tab_like = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTab(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_discover, "field 'tv_tab_discover' and method 'onClickTab'");
    target.tv_tab_discover = Utils.castView(view, R.id.tv_tab_discover, "field 'tv_tab_discover'", TextView.class);
    view_tv_tab_discover = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTab(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_mine, "field 'tv_tab_mine' and method 'onClickTab'");
    target.tv_tab_mine = Utils.castView(view, R.id.tv_tab_mine, "field 'tv_tab_mine'", TextView.class);
    view_tv_tab_mine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTab(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp_main = null;
    target.tv_tab_friends = null;
    target.tv_tab_main = null;
    target.tv_tab_like = null;
    target.tv_tab_discover = null;
    target.tv_tab_mine = null;
    target.tv_friends_count = null;
    target.tv_main_count = null;
    target.tv_like_count = null;
    target.tv_mine_count = null;

    // The listeners are removed so these views can no longer call back into an activity whose
    // bindings are gone.
    view_tv_tab_friends.setOnClickListener(null);
    view_tv_tab_friends = null;
    view_tv_tab_main.setOnClickListener(null);
    view_tv_tab_main = null;
    view_tv_tab_like.setOnClickListener(null);
    view_tv_tab_like = null;
    view_tv_tab_discover.setOnClickListener(null);
    view_tv_tab_discover = null;
    view_tv_tab_mine.setOnClickListener(null);
    view_tv_tab_mine = null;
  }
}
