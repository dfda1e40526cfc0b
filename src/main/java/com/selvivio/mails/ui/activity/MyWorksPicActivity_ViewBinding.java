/*
 * Sets the four view fields of MyWorksPicActivity from a layout and clears them again. Each lookup
 * uses findRequiredViewAsType, whose quoted field description names the field when the view is
 * missing or of the wrong type. unbind can run only once per binding.
 */
package com.selvivio.mails.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.selvivio.mails.R;
import com.selvivio.mails.ui.view.header.IBtnLeftTvIBtnHeaderView;

public class MyWorksPicActivity_ViewBinding implements Unbinder {
    private MyWorksPicActivity target;

    public MyWorksPicActivity_ViewBinding(MyWorksPicActivity target) {
        // With no source view given, lookups search the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public MyWorksPicActivity_ViewBinding(MyWorksPicActivity target, View source) {
        this.target = target;

        target.rlv_exclusive_services = Utils.findRequiredViewAsType(source, R.id.rlv_exclusive_services, "field 'rlv_exclusive_services'", RecyclerView.class);
        target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", IBtnLeftTvIBtnHeaderView.class);
        target.twinklingRefreshLayout = Utils.findRequiredViewAsType(source, R.id.twinklingRefreshLayout, "field 'twinklingRefreshLayout'", TwinklingRefreshLayout.class);
        target.no_detail_txt = Utils.findRequiredViewAsType(source, R.id.no_detail_txt, "field 'no_detail_txt'", TextView.class);
    }

    @Override
    public void unbind() {
        MyWorksPicActivity target = this.target;
        // target is cleared before the fields, so a second unbind throws here instead of clearing
        // the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlv_exclusive_services = null;
        target.headerView = null;
        target.twinklingRefreshLayout = null;
        target.no_detail_txt = null;
    }
}
