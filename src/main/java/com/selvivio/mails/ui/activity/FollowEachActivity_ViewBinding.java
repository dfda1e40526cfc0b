/*
 * Finds each view of `FollowEachActivity` by id under a source view and assigns it to the matching
 * field. If a view is missing or of the wrong type, the lookup fails with the quoted field name.
 * `unbind` clears all six fields and the target.
 */
package com.selvivio.mails.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selvivio.mails.R;
import com.selvivio.mails.ui.view.header.ImgTvImgHeaderView;
import com.selvivio.mails.utils.indexlist.IndexStickyView;

public class FollowEachActivity_ViewBinding implements Unbinder {
    private FollowEachActivity target;

    public FollowEachActivity_ViewBinding(FollowEachActivity target) {
        // Uses the window's decor view as the source, so the activity's content must already be
        // set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    public FollowEachActivity_ViewBinding(FollowEachActivity target, View source) {
        this.target = target;

        target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", ImgTvImgHeaderView.class);
        target.rl_lately_contacts = Utils.findRequiredViewAsType(source, R.id.rl_lately_contacts, "field 'rl_lately_contacts'", RelativeLayout.class);
        target.rlv_add_frirend_list = Utils.findRequiredViewAsType(source, R.id.rlv_add_frirend_list, "field 'rlv_add_frirend_list'", IndexStickyView.class);
        target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
        target.no_detail_layout = Utils.findRequiredViewAsType(source, R.id.no_detail_layout, "field 'no_detail_layout'", RelativeLayout.class);
        target.no_detail_txt = Utils.findRequiredViewAsType(source, R.id.no_detail_txt, "field 'no_detail_txt'", TextView.class);
    }

    @Override
    public void unbind() {
        FollowEachActivity target = this.target;
        // A second unbind throws, because the first one sets the target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headerView = null;
        target.rl_lately_contacts = null;
        target.rlv_add_frirend_list = null;
        target.refresh_layout = null;
        target.no_detail_layout = null;
        target.no_detail_txt = null;
    }
}
