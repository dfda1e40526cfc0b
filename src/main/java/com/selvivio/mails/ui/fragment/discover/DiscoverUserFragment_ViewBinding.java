/*
 * Connects DiscoverUserFragment's four view fields to views found by id in the given root view,
 * and sets them back to null on unbind. Each lookup is required and typed, so a missing id or a
 * view of the wrong class fails in the constructor with a message naming the field.
 */
package com.selvivio.mails.ui.fragment.discover;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selvivio.mails.R;

public class DiscoverUserFragment_ViewBinding implements Unbinder {
    private DiscoverUserFragment target;

    public DiscoverUserFragment_ViewBinding(DiscoverUserFragment target, View source) {
        this.target = target;

        target.rlv_user_search = Utils.findRequiredViewAsType(source, R.id.rlv_user_search, "field 'rlv_user_search'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.no_detail_layout = Utils.findRequiredViewAsType(source, R.id.no_detail_layout, "field 'no_detail_layout'", RelativeLayout.class);
        target.no_detail_txt = Utils.findRequiredViewAsType(source, R.id.no_detail_txt, "field 'no_detail_txt'", TextView.class);
    }

    @Override
    public void unbind() {
        DiscoverUserFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields means a second unbind call hits the guard above and
        // throws IllegalStateException.
        this.target = null;

        target.rlv_user_search = null;
        target.refreshLayout = null;
        target.no_detail_layout = null;
        target.no_detail_txt = null;
    }
}
