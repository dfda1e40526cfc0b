/*
 * Binds a list of short-push works with cover, name and type label, plus a more button only in
 * edit mode. isEdit is fixed by the constructor, so changing mode needs a new adapter. Taps on the
 * more button go to OnMoreClickListener with the adapter position read at tap time, and that
 * listener must be set before a tap.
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

public class ShortPushOpeningAdapter extends BaseQuickAdapter<WorksListInfo, BaseViewHolder> {
    private OnMoreClickListener mOnMoreClickListener;
    private boolean isEdit;

    public ShortPushOpeningAdapter(int layoutResId, List<WorksListInfo> data,boolean isEdit) {
        super(layoutResId, data);
        this.isEdit = isEdit;
    }

    @Override
    protected void convert(BaseViewHolder helper, WorksListInfo item) {
        RoundImageView ivLogo = helper.getView(R.id.riv_short_push_cover);
        // The cover loads through GlideUtils.load, and the name is shown exactly as delivered,
        // with no decode step.
        GlideUtils.load(mContext,item.getCover_pic(),ivLogo);
        helper.setText(R.id.tv_short_push_name, item.getName());
        // Type "1" and "2" have their own labels; everything else, null included, falls to the
        // third.
        if("1".equals(item.getType())){
            helper.setText(R.id.tv_short_push_type, "#全新商品");
        }else if("2".equals(item.getType())){
            helper.setText(R.id.tv_short_push_type, "#二手闲杂");
        }else {
            helper.setText(R.id.tv_short_push_type, "#广告营销");
        }

        ImageView mRlMoreLayout = helper.getView(R.id.rl_more_layout);
        if (isEdit){
            mRlMoreLayout.setVisibility(View.VISIBLE);
            mRlMoreLayout.setOnClickListener(new View.OnClickListener() {
                                      @Override
                                      public void onClick(View v) {
                                          mOnMoreClickListener.onMoreClick(helper.getAdapterPosition());
                                      }
                                  });
        }else {
            // Outside edit mode the button is GONE and no click listener is attached during this
            // bind.
            mRlMoreLayout.setVisibility(View.GONE);
        }

    }



    public void setOnMoreClickListener(OnMoreClickListener onMoreClickListener) {
        mOnMoreClickListener = onMoreClickListener;
    }
    public interface OnMoreClickListener {
        void onMoreClick(int position);
    }
}
