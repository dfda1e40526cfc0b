/*
 * Binds each blocked user to a row with a round avatar and the nickname as stored, with no
 * decoding. Taps on the row's remove button go to OnDeleteListener with the adapter position; the
 * listener carries out the removal.
 */
package com.selvivio.mails.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivio.mails.R;
import com.selvivio.mails.model.entity.BlackListData;
import com.selvivio.mails.ui.view.RoundImageView;
import com.selvivio.mails.utils.glide.GlideUtils;

import java.util.List;

public class BlackListAdapter extends BaseQuickAdapter<BlackListData, BaseViewHolder> {
    private OnDeleteListener mOnDeleteListener;

    public BlackListAdapter(int layoutID, List<BlackListData> data) {
        super(layoutID, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, BlackListData item) {
        RoundImageView head_iv = helper.getView(R.id.iv_friend_head_img);
        GlideUtils.loadRoundImg(helper.itemView.getContext(), item.getAvatar(), head_iv);
        helper.setText(R.id.tv_friend_name, item.getNickname());
        ((LinearLayout) helper.getView(R.id.ll_del_black_list)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Called without a null check, so setOnDeleteListener must run before rows can be
                // tapped; the position is read at tap time so it matches the current list.
                mOnDeleteListener.onDelete(helper.getAdapterPosition());
            }
        });
    }

    public interface OnDeleteListener {
        void onDelete(int position);
    }

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        mOnDeleteListener = onDeleteListener;
    }
}
