/*
 * Looks up DiscoverWorksFragment's recycler, empty-text and refresh-layout fields by id in the
 * given root view, and sets them to null on unbind. Lookups are required and typed, so a missing
 * or mistyped view fails at construction. A second unbind throws IllegalStateException because
 * target is already null.
 */
package com.selvivio.mails.ui.fragment.discover;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selvivio.mails.R;

public class DiscoverWorksFragment_ViewBinding implements Unbinder {
    private DiscoverWorksFragment target;

    public DiscoverWorksFragment_ViewBinding(DiscoverWorksFragment target, View source) {
        this.target = target;

        target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
        target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        DiscoverWorksFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycler_view = null;
        target.tv_empty = null;
        target.refreshLayout = null;
    }
}
