/*
 * Shows discover labels as chips, each with its name and a background that marks whether the label
 * is selected.
 */
package com.selvivio.mails.ui.adapter;

import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivio.mails.R;
import com.selvivio.mails.model.entity.LabelBean;

import java.util.List;

public class DiscoverLabelAdapter extends BaseQuickAdapter<LabelBean,BaseViewHolder> {
    public DiscoverLabelAdapter(int layoutResId, @Nullable List<LabelBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LabelBean item) {
        helper.setText(R.id.tv_label_name,item.getLabelName());
        LinearLayout ll_label =helper.getView(R.id.ll_label);
        // Both branches set the background, so a recycled chip never keeps the previous label's
        // selection look.
        if (item.isSelected()){
            ll_label.setBackgroundResource(R.drawable.bg_discover_label_item_selected);
        }else {
            ll_label.setBackgroundResource(R.drawable.bg_label_item);
        }
    }
}
