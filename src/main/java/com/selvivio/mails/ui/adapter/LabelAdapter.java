/*
 * Binds tag rows, each showing the label name with a background chosen by its selected flag.
 */
package com.selvivio.mails.ui.adapter;

import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivio.mails.R;
import com.selvivio.mails.model.entity.LabelBean;

import java.util.List;

public class LabelAdapter extends BaseQuickAdapter<LabelBean, BaseViewHolder> {

    public LabelAdapter(int layoutResId, List<LabelBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LabelBean item) {
        helper.setText(R.id.tv_label_name, item.getLabelName());
        LinearLayout llLabelItem = helper.getView(R.id.ll_label);
        // Both branches set the background, so a recycled row never keeps the other state's
        // drawable.
        if (item.isSelected()) {
            llLabelItem.setBackgroundResource(R.drawable.bg_label_item_selected);
        } else {
            llLabelItem.setBackgroundResource(R.drawable.bg_label_item);
        }
    }
}
