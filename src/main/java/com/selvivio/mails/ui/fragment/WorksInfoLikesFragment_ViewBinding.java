/*
 * Binds the like list and the no-data layout of a WorksInfoLikesFragment into its fields and sets
 * both back to null in unbind. Calling unbind again afterwards throws.
 */
package com.selvivio.mails.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvivio.mails.R;

public class WorksInfoLikesFragment_ViewBinding implements Unbinder {
    private WorksInfoLikesFragment target;

    public WorksInfoLikesFragment_ViewBinding(WorksInfoLikesFragment target, View source) {
        this.target = target;

        // Each lookup throws an error naming the quoted field if the id is missing or the view has
        // another type.
        target.rlv_works_info_likes = Utils.findRequiredViewAsType(source, R.id.rlv_works_info_likes, "field 'rlv_works_info_likes'", RecyclerView.class);
        target.no_detail_layout = Utils.findRequiredViewAsType(source, R.id.no_detail_layout, "field 'no_detail_layout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        WorksInfoLikesFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlv_works_info_likes = null;
        target.no_detail_layout = null;

    }
}
