/*
 * Binds FriendsFragment's list, count text, add icon, two refresh layouts and no-data text to its
 * fields, and wires a click on the add-friend row to onAddFriendClick. unbind clears the fields
 * and detaches that click listener, and it may run only once.
 */
package com.selvivio.mails.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selvivio.mails.R;

public class FriendsFragment_ViewBinding implements Unbinder {
  private FriendsFragment target;

  /**
   * Kept so unbind can remove the click listener set on it; until then, the listener holds a
   * reference to the fragment.
   */
  private View rlFriendAddView;

  public FriendsFragment_ViewBinding(final FriendsFragment target, View source) {
    this.target = target;

    target.rlv_friend_list = Utils.findRequiredViewAsType(source, R.id.rlv_friend_list, "field 'rlv_friend_list'", RecyclerView.class);
    target.tv_friend_count = Utils.findRequiredViewAsType(source, R.id.tv_friend_count, "field 'tv_friend_count'", TextView.class);
    target.iv_friend_add = Utils.findRequiredViewAsType(source, R.id.iv_friend_add, "field 'iv_friend_add'", ImageView.class);
    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
    target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
    target.twinklingRefreshLayout = Utils.findRequiredViewAsType(source, R.id.twinklingRefreshLayout, "field 'twinklingRefreshLayout'", TwinklingRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_friend_add, "method 'onAddFriendClick'");
    rlFriendAddView = view;
    // DebouncingOnClickListener drops clicks that follow closely on one it has just accepted, so a
    // burst of taps calls onAddFriendClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAddFriendClick();
      }
    });
  }

  @Override
  public void unbind() {
    FriendsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlv_friend_list = null;
    target.tv_friend_count = null;
    target.iv_friend_add = null;
    target.refresh_layout = null;
    target.tv_no_data = null;
    target.twinklingRefreshLayout = null;

    // The listener is removed before the view reference is dropped, so the view no longer calls
    // into the cleared fragment.
    rlFriendAddView.setOnClickListener(null);
    rlFriendAddView = null;
  }
}
