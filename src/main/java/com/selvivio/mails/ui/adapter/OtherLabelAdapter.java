/*
 * Binds each LabelBean into a row by writing its label name into tv_label_name; nothing else in
 * the row is touched.
 */
package com.selvivio.mails.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivio.mails.R;
import com.selvivio.mails.model.entity.LabelBean;

import java.util.List;

/**
 * 标签界面适配器
 */

public class OtherLabelAdapter extends BaseQuickAdapter<LabelBean, BaseViewHolder> {
    public OtherLabelAdapter(int layoutResId, List<LabelBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LabelBean item) {

        helper.setText(R.id.tv_label_name, item.getLabelName());
    }
}
