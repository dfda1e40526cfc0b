/*
 * Shows a list of label strings in one of two modes fixed at construction. When isRecommend equals
 * 1, the labels are pickable suggestions; otherwise they are the user's own labels with a delete
 * button. Taps are reported as adapter positions through the picker and delete listeners
 * registered by the host.
 */
package com.selvivio.mails.ui.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivio.mails.R;

import java.util.List;

public class MyLabelsAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Mode flag read on every bind; only the value 1 selects recommend mode, and any other value
     * gives delete mode.
     */
    private int isRecommend;
    public MyLabelsAdapter(@LayoutRes int layoutResId, @Nullable List<String> data,int isRecommend) {
        super(layoutResId, data);
        this.isRecommend = isRecommend;
    }


    @Override
    protected void convert(BaseViewHolder helper, String item) {
        final TextView tvItem = helper.getView(R.id.tv_labels);
        tvItem.setText(item);
        final ImageButton ibtnDelete = helper.getView(R.id.ibtn_delete);
        // Recommend mode uses the suggestion background and hides the delete button. Tapping the
        // label text reports its current position to the picker listener.
        if (isRecommend == 1) {
            tvItem.setBackgroundResource(R.drawable.bg_loading_layout);
            ibtnDelete.setVisibility(View.GONE);
            tvItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnPickerListener.onPicker(helper.getAdapterPosition());
                }
            });
        } else {
            tvItem.setBackgroundResource(R.drawable.bg_my_labels);
            ibtnDelete.setVisibility(View.VISIBLE);
        }
        // The delete handler is attached in both modes, but in recommend mode the button is GONE,
        // so it cannot be tapped.
        ibtnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnDeleteListener.onDelete(helper.getAdapterPosition());
            }
        });
    }

    public interface OnPickerListener{
        void onPicker(int position);
    }
    private OnPickerListener mOnPickerListener;
    public void setOnPickerListener(OnPickerListener onPickerListener){
        mOnPickerListener = onPickerListener;
    }

    public interface OnDeleteListener{
        void onDelete(int position);
    }
    private OnDeleteListener mOnDeleteListener;
    public void setOnDeleteListener(OnDeleteListener onDeleteListener){
        mOnDeleteListener = onDeleteListener;
    }
}
