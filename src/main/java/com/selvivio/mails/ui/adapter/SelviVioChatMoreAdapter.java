/*
 * Shows labeled icons for a "more" menu, pairing each label with the icon at the same index.
 */
package com.selvivio.mails.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivio.mails.R;

import java.util.List;

public class SelviVioChatMoreAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    int[] icons;

    public SelviVioChatMoreAdapter(int layoutResId, List<String> data, int[] icons) {
        super(layoutResId, data);
        this.icons = icons;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView iv_more = helper.getView(R.id.iv_more);
        // icons must have at least as many entries as the data list, because the adapter position
        // indexes it directly.
        iv_more.setImageResource(icons[helper.getAdapterPosition()]);
        helper.setText(R.id.tv_more, item.toString());
    }
}
