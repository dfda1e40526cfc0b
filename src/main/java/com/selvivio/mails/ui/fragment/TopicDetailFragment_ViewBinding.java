/*
 * Binds the list, refresh layout and no-data views of a TopicDetailFragment's layout into the
 * fragment's @BindView fields, and sets them back to null in unbind. No click handlers are bound,
 * so unbind only clears fields. A second call to unbind throws IllegalStateException.
 */
package com.selvivio.mails.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selvivio.mails.R;

public class TopicDetailFragment_ViewBinding implements Unbinder {
    private TopicDetailFragment target;

    public TopicDetailFragment_ViewBinding(TopicDetailFragment target, View source) {
        this.target = target;

        // Each id must exist under source with the stated type; otherwise the lookup throws an
        // error naming the quoted field.
        target.rlv_topic = Utils.findRequiredViewAsType(source, R.id.rlv_topic, "field 'rlv_topic'", RecyclerView.class);
        target.smart_refresh_layout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smart_refresh_layout'", SmartRefreshLayout.class);
        target.no_detail_layout = Utils.findRequiredViewAsType(source, R.id.no_detail_layout, "field 'no_detail_layout'", RelativeLayout.class);
        target.no_detail_txt = Utils.findRequiredViewAsType(source, R.id.no_detail_txt, "field 'no_detail_txt'", TextView.class);
    }

    @Override
    public void unbind() {
        TopicDetailFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlv_topic = null;
        target.smart_refresh_layout = null;
        target.no_detail_layout = null;
        target.no_detail_txt = null;

    }
}
