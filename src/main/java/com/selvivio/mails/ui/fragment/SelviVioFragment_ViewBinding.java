/*
 * Binds four views from a SelviVioFragment's layout into the fragment's fields when built with the
 * fragment and its root view, and sets those fields back to null in unbind. Each binding can be
 * unbound only once: unbind clears the stored target, so a second call throws.
 */
package com.selvivio.mails.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selvivio.mails.R;

public class SelviVioFragment_ViewBinding implements Unbinder {
    private SelviVioFragment target;

    public SelviVioFragment_ViewBinding(SelviVioFragment target, View source) {
        this.target = target;

        // Each lookup finds the view by id under source and casts it to the given class. The
        // quoted text names the field in the error raised when the view is missing or has another
        // type.
        target.rlv_short_mail = Utils.findRequiredViewAsType(source, R.id.rlv_short_mail, "field 'rlv_short_mail'", RecyclerView.class);
        target.smart_refresh_layout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smart_refresh_layout'", SmartRefreshLayout.class);
        target.twinklingRefreshLayout = Utils.findRequiredViewAsType(source, R.id.twinklingRefreshLayout, "field 'twinklingRefreshLayout'", TwinklingRefreshLayout.class);
        target.rl_no_data = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rl_no_data'", RelativeLayout.class);


    }

    @Override
    public void unbind() {
        SelviVioFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlv_short_mail = null;
        target.smart_refresh_layout = null;
        target.twinklingRefreshLayout = null;
        target.rl_no_data = null;

    }
}
