/*
 * Binds the views of a FriendSpaceActivity layout to the activity's fields and later clears them.
 * The constructor looks up each view by id under a root view and assigns it to the matching field,
 * and unbind reverses this by nulling every field it set. An instance binds once and can be
 * unbound once, after which it holds no reference to the activity.
 */
package com.selvivio.mails.ui.friendspace;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selvivio.mails.R;
import com.selvivio.mails.ui.view.RoundImageView;

public class FriendSpaceActivity_ViewBinding implements Unbinder {
  private FriendSpaceActivity target;

  @UiThread
  public FriendSpaceActivity_ViewBinding(FriendSpaceActivity target) {
    // With no root given, the activity's window decor view is searched, so the layout must already
    // be set through setContentView before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendSpaceActivity_ViewBinding(FriendSpaceActivity target, View source) {
    this.target = target;

    // Each lookup is required: if the id is absent from the tree or the view is not of the stated
    // class, the library throws, and the quoted field name appears in the error message.
    target.iv_friend_avatar = Utils.findRequiredViewAsType(source, R.id.iv_friend_avatar, "field 'iv_friend_avatar'", RoundImageView.class);
    target.tv_friend_name = Utils.findRequiredViewAsType(source, R.id.tv_friend_name, "field 'tv_friend_name'", TextView.class);
    target.tv_user_birthday = Utils.findRequiredViewAsType(source, R.id.tv_user_birthday, "field 'tv_user_birthday'", TextView.class);
    target.tv_user_mobile = Utils.findRequiredViewAsType(source, R.id.tv_user_mobile, "field 'tv_user_mobile'", TextView.class);
    target.rv_friend_common = Utils.findRequiredViewAsType(source, R.id.rv_friend_common, "field 'rv_friend_common'", RecyclerView.class);
    target.tv_friend_like_title = Utils.findRequiredViewAsType(source, R.id.tv_friend_like_title, "field 'tv_friend_like_title'", TextView.class);
    target.rv_friend_like = Utils.findRequiredViewAsType(source, R.id.rv_friend_like, "field 'rv_friend_like'", RecyclerView.class);
    target.rv_friend_share = Utils.findRequiredViewAsType(source, R.id.rv_friend_share, "field 'rv_friend_share'", RecyclerView.class);
    target.smart_refresh_layout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smart_refresh_layout'", SmartRefreshLayout.class);
    target.no_detail_layout = Utils.findRequiredViewAsType(source, R.id.no_detail_layout, "field 'no_detail_layout'", RelativeLayout.class);
    target.no_detail_txt = Utils.findRequiredViewAsType(source, R.id.no_detail_txt, "field 'no_detail_txt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendSpaceActivity target = this.target;
    // A second call throws instead of doing nothing, because the target reference was already
    // released by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_friend_avatar = null;
    target.tv_friend_name = null;
    target.tv_user_birthday = null;
    target.tv_user_mobile = null;
    target.rv_friend_common = null;
    target.tv_friend_like_title = null;
    target.rv_friend_like = null;
    target.rv_friend_share = null;
    target.smart_refresh_layout = null;
    target.no_detail_layout = null;
    target.no_detail_txt = null;
  }
}
