/*
 * Shows a grid of built-in chat background drawables, each described by a ChatSetBgByResourceBean
 * that holds a resource id and a selected flag. The flag only drives the selection overlay. A tap
 * reports the position to OnPickerListener, and the adapter itself never changes a flag, so the
 * listener has to update the beans and refresh before the overlay moves.
 */
package com.selvivio.mails.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivio.mails.R;
import com.selvivio.mails.utils.glide.GlideUtils;

import java.util.List;

public class ChatSetBgByResourceAdapter extends BaseQuickAdapter<ChatSetBgByResourceAdapter.ChatSetBgByResourceBean, BaseViewHolder> {


    private OnPickerListener mOnPickerListener;
    private Context mContext;

    public ChatSetBgByResourceAdapter(Context context, int layoutID, List<ChatSetBgByResourceBean> data) {
        super(layoutID, data);
        mContext = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, ChatSetBgByResourceBean item) {
        ImageView imageView = helper.getView(R.id.iv_image);
        GlideUtils.load(mContext, item.getResourceId(), imageView);
        // setVisible hides with INVISIBLE rather than GONE, so the overlay keeps its space in
        // cells that are not selected.
        helper.setVisible(R.id.rl_bg_selected, item.isSelected());
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No null check: the picker listener must be set before cells are tapped.
                mOnPickerListener.onPicker(helper.getAdapterPosition());
            }
        });
    }

    public interface OnPickerListener {
        void onPicker(int position);
    }

    public void setOnPickerListener(OnPickerListener onPickerListener) {
        mOnPickerListener = onPickerListener;
    }

    /**
     * Mutable, so the selection can be moved by flipping flags on the existing list entries.
     */
    public static class ChatSetBgByResourceBean {
        private int resourceId;
        private boolean isSelected;

        public ChatSetBgByResourceBean(int resourceId, boolean isSelected) {
            this.resourceId = resourceId;
            this.isSelected = isSelected;
        }

        public int getResourceId() {
            return resourceId;
        }

        public void setResourceId(int resourceId) {
            this.resourceId = resourceId;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }
}
