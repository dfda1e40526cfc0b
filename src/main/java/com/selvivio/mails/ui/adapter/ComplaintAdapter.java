/*
 * Lists complaint reasons and lets the user toggle any number of them. Each row click flips the
 * item's selected flag, swaps the check icon, and adds or removes the reason text in chooseStrs.
 * getChooseStrs hands that list to the caller.
 */
package com.selvivio.mails.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivio.mails.R;
import com.selvivio.mails.model.entity.ComplaintInfo;

import java.util.ArrayList;
import java.util.List;

public class ComplaintAdapter extends BaseQuickAdapter<ComplaintInfo, BaseViewHolder> {

    /**
     * Holds the selected reason texts in click order. Removal drops the first equal string, so two
     * items with the same text add two entries and a deselect removes one of them.
     */
    private List<String> chooseStrs = new ArrayList<>();
    boolean isChoose = false;
    public ComplaintAdapter(int layoutResId, @Nullable List<ComplaintInfo> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, ComplaintInfo item) {
        TextView tv_complaint_text = helper.getView(R.id.tv_complaint_text);
        tv_complaint_text.setText(item.getContent());

        ImageView iv_complaint_click = helper.getView(R.id.iv_complaint_click);

        isChoose = false;

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The item's own selected flag decides which way the toggle goes, which keeps the
                // list and the flag in step for each item.
                if(!item.isSelected()){
                    chooseStrs.add(item.getContent());
                    iv_complaint_click.setImageResource(R.mipmap.icon_choose_in);
                    item.setSelected(true);
                }else{
                    chooseStrs.remove(item.getContent());
                    iv_complaint_click.setImageResource(R.mipmap.icon_choose);
                    item.setSelected(false);
                }

            }
        });
    }

    public List<String> getChooseStrs() {
        return chooseStrs;
    }
}
