/*
 * Binds each WorksListInfo into a list row: a cover image loaded through GlideUtils, the work's
 * name, and a type icon picked from the item's type string. The isEdit flag passed to the
 * constructor applies to every row. When it is true, the more button is shown and a tap on it is
 * reported to the listener registered with setOnMoreClickListener. When it is false, the button is
 * removed from the layout and no click handler is attached.
 */
package com.selvivio.mails.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivio.mails.R;
import com.selvivio.mails.model.entity.WorksListInfo;
import com.selvivio.mails.ui.view.RoundImageView;
import com.selvivio.mails.utils.glide.GlideUtils;

import java.util.List;

public class OpeningWorksAdapter extends BaseQuickAdapter<WorksListInfo, BaseViewHolder> {

    private OnMoreClickListener mOnMoreClickListener;
    private boolean isEdit = true;

    public OpeningWorksAdapter(int layoutResId, List<WorksListInfo> data, boolean isEdit) {
        super(layoutResId, data);
        this.isEdit = isEdit;
    }

    @Override
    protected void convert(final BaseViewHolder helper, WorksListInfo item) {
        RoundImageView mRoundImageView = helper.getView(R.id.riv_works_cover);
        GlideUtils.load(mContext, item.getCover_pic(),mRoundImageView);
        helper.setText(R.id.tv_works_name, item.getName());

        // Type "1" gets the article icon and "2" the video icon; any other value, including null,
        // gets the picture icon. A null type cannot throw because equals is called on the literal.
        if ("1".equals(item.getType())) {
            helper.setBackgroundRes(R.id.iv_works_item_icon, R.drawable.ic_works_item_article_icon);
        } else if ("2".equals(item.getType())) {
            helper.setBackgroundRes(R.id.iv_works_item_icon, R.drawable.ic_works_item_video_icon);
        } else {
            helper.setBackgroundRes(R.id.iv_works_item_icon, R.drawable.ic_works_item_pic_icon);
        }
        final ImageView mMoreLayout = helper.getView(R.id.rl_more_layout);
        if (isEdit) {
            mMoreLayout.setVisibility(View.VISIBLE);
            mMoreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens, not at bind time, so it still
                    // matches the row after items are inserted or removed above it.
                    mOnMoreClickListener.onMoreClick(helper.getAdapterPosition());
                }
            });
        } else {
            mMoreLayout.setVisibility(View.GONE);
        }
    }

    public interface OnMoreClickListener {
        void onMoreClick(int position);
    }

    public void setOnMoreClickListener(OnMoreClickListener mOnMoreClickListener) {
        this.mOnMoreClickListener = mOnMoreClickListener;
    }
}
