/*
 * Binds the four views of ShortPushLikeActivity by id under a root view, casting each to its field
 * type and failing with the quoted field description when one is missing; unbind clears those
 * fields and can run only once.
 */
package com.selvivio.mails.ui.shortpush;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selvivio.mails.R;
import com.selvivio.mails.ui.view.IBtnTvLayoutHeaderView;

public class ShortPushLikeActivity_ViewBinding implements Unbinder {
    private ShortPushLikeActivity target;

    @UiThread
    public ShortPushLikeActivity_ViewBinding(ShortPushLikeActivity target) {
        // The window's decor view serves as the root, so every view in the activity's content is
        // reachable.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShortPushLikeActivity_ViewBinding(ShortPushLikeActivity target, View source) {
        this.target = target;

        target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", IBtnTvLayoutHeaderView.class);
        target.rlv_exclusive_services = Utils.findRequiredViewAsType(source, R.id.rlv_exclusive_services, "field 'rlv_exclusive_services'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.rl_no_data = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rl_no_data'", RelativeLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ShortPushLikeActivity target = this.target;
        // Nulling target before clearing the fields makes any later unbind call throw
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headerView = null;
        target.rlv_exclusive_services = null;
        target.refreshLayout = null;
        target.rl_no_data = null;
    }
}
