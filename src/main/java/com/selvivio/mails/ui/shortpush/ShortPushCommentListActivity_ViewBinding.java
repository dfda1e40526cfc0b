/*
 * Binds ShortPushCommentListActivity's four annotated views by id from a source view, which
 * defaults to the window decor view, and unbind sets those fields back to null. No click listeners
 * are wired here, because the activity registers itself as the header's HeaderListener.
 */
package com.selvivio.mails.ui.shortpush;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selvivio.mails.R;
import com.selvivio.mails.ui.view.header.ImgTvImgHeaderView;

public class ShortPushCommentListActivity_ViewBinding implements Unbinder {
    private ShortPushCommentListActivity target;

    @UiThread
    public ShortPushCommentListActivity_ViewBinding(ShortPushCommentListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShortPushCommentListActivity_ViewBinding(ShortPushCommentListActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or its view isn't of the requested class, so the
        // layout and the field types must agree.
        target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", ImgTvImgHeaderView.class);
        target.rlv_comment = Utils.findRequiredViewAsType(source, R.id.rlv_comment, "field 'rlv_comment'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.no_detail_txt = Utils.findRequiredViewAsType(source, R.id.no_detail_txt, "field 'no_detail_txt'", TextView.class);
    }

    @Override
    public void unbind() {
        ShortPushCommentListActivity target = this.target;
        if (target == null) {
            // Calling unbind a second time throws instead of repeating the clearing.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.headerView = null;
        target.rlv_comment = null;
        target.refreshLayout = null;
        target.no_detail_txt = null;
    }
}
