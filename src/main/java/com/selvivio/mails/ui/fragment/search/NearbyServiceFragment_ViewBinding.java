/*
 * Looks up the four views that NearbyServiceFragment uses by their layout IDs, assigns them to its
 * fields, and clears those fields again on unbind. The constructor must run against the inflated
 * layout before any field is used, and findRequiredViewAsType fails if a view is missing or has
 * the wrong type. unbind can run only once; a second call throws IllegalStateException because
 * target is already null.
 */
package com.selvivio.mails.ui.fragment.search;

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

public class NearbyServiceFragment_ViewBinding implements Unbinder {
    /**
     * Held between construction and unbind; null marks the bindings as cleared.
     */
    private NearbyServiceFragment target;

    @UiThread
    public NearbyServiceFragment_ViewBinding(NearbyServiceFragment target, View source) {
        this.target = target;

        target.rlv_nearby_service = Utils.findRequiredViewAsType(source, R.id.rlv_nearby_service, "field 'rlv_nearby_service'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.no_detail_layout = Utils.findRequiredViewAsType(source, R.id.no_detail_layout, "field 'no_detail_layout'", RelativeLayout.class);
        target.no_detail_txt = Utils.findRequiredViewAsType(source, R.id.no_detail_txt, "field 'no_detail_txt'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NearbyServiceFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlv_nearby_service = null;
        target.refreshLayout = null;
        target.no_detail_layout = null;
        target.no_detail_txt = null;
    }
}
