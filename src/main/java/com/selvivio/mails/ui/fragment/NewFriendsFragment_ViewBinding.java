/*
 * Binds five required views of a NewFriendsFragment layout directly onto the fragment's fields: a
 * header, the friend RecyclerView, a LinearLayout and two refresh layouts. No click handlers are
 * attached. unbind nulls the same fields, and a second call throws.
 */
package com.selvivio.mails.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selvivio.mails.R;
import com.selvivio.mails.ui.view.header.IBtnTvIBtnHeaderView;

public class NewFriendsFragment_ViewBinding implements Unbinder {
    private NewFriendsFragment target;

    public NewFriendsFragment_ViewBinding(NewFriendsFragment target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or has the wrong class. The layout must
        // therefore contain both a SmartRefreshLayout and a TwinklingRefreshLayout under their
        // ids.
        target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", IBtnTvIBtnHeaderView.class);
        target.rlv_friend_list = Utils.findRequiredViewAsType(source, R.id.rlv_friend_list, "field 'rlv_friend_list'", RecyclerView.class);
        target.ll_has_new_friends = Utils.findRequiredViewAsType(source, R.id.ll_has_new_friends, "field 'll_has_new_friends'", LinearLayout.class);
        target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
        target.twinklingRefreshLayout = Utils.findRequiredViewAsType(source, R.id.twinklingRefreshLayout, "field 'twinklingRefreshLayout'", TwinklingRefreshLayout.class);
    }

    @Override
    public void unbind() {
        // Copying and then nulling this.target turns the null check into a one-time guard against
        // a repeated unbind.
        NewFriendsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headerView = null;
        target.rlv_friend_list = null;
        target.ll_has_new_friends = null;
        target.refresh_layout = null;
        target.twinklingRefreshLayout = null;
    }
}
