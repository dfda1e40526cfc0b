/*
 * Binds rows of liked short-push works. Each row shows a relative update time, a read or unread
 * marker, avatar, cover, decoded title and a type label. Avatar and row taps go to two listeners
 * with the adapter position read at tap time; both are called without a null check, so they must
 * be set first. getUpdateTime turns a seconds timestamp into a just-now, hours-ago or formatted
 * date string.
 */
package com.selvivio.mails.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivio.mails.R;
import com.selvivio.mails.model.entity.WorksLikeData;
import com.selvivio.mails.ui.view.RoundImageView;
import com.selvivio.mails.utils.AppUtils;
import com.selvivio.mails.utils.TimeUtils;
import com.selvivio.mails.utils.glide.GlideUtils;

import java.util.List;

public class ShortPushLikeAdapter extends BaseQuickAdapter<WorksLikeData, BaseViewHolder> {

    private OnHeaderClickListener mOnHeaderClickListener;
    private OnItemViewClickListener mOnItemViewClickListener;
    Context mContext;

    public ShortPushLikeAdapter(Context context, int layoutResId, List<WorksLikeData> data) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, WorksLikeData item) {
        //短推作品更新时间，显示为刚刚、几小时前或日期
        if (!TextUtils.isEmpty(item.getUpdate_time())){
            helper.setVisible(R.id.tv_like_works_time, true);
            // update_time is a Unix timestamp in seconds; a non-numeric value makes Long.parseLong
            // throw out of convert.
            helper.setText(R.id.tv_like_works_time, getUpdateTime(Long.parseLong(item.getUpdate_time())));
        }else {
            // setVisible with false makes the view INVISIBLE, so the time slot keeps its space in
            // the layout.
            helper.setVisible(R.id.tv_like_works_time, false);
        }

        //是否已读，更改状态
        if(!TextUtils.isEmpty(item.getIs_read()) && "0".equals(item.getIs_read())) {
            helper.setBackgroundRes(R.id.iv_like_works_time, R.drawable.bg_c_ee732f_5);
        }else{
            helper.setBackgroundRes(R.id.iv_like_works_time, R.drawable.bg_c_b7b7b7_5);
        }

        //头像url
        RoundImageView ivHeadImage = helper.getView(R.id.iv_head_image);
        GlideUtils.loadRoundImg(helper.itemView.getContext(),item.getAuthor_avatar(), ivHeadImage);

        //短推封面url
        ImageView ivCoverImage = helper.getView(R.id.iv_like_works_main);
        GlideUtils.loadRoundImg(helper.itemView.getContext(), item.getCover_pic(), ivCoverImage);

        //标题
        TextView tvTitle = helper.getView(R.id.tv_like_works_title);
        String strTitle;
        if(!TextUtils.isEmpty(item.getName())) {
            strTitle = AppUtils.decode(item.getName());
            tvTitle.setText(strTitle);
        }else{
            // A missing name shows the literal text [null] rather than an empty line.
            tvTitle.setText("[null]");
        }

        //短推类型
        String workType;
        if("1".equals(item.getType())){
            workType = "#全新商品";
        }else if("2".equals(item.getType())){
            workType = "#二手闲杂";
        }else {
            workType = "#广告营销";
        }
        helper.setText(R.id.tv_short_push_type, workType);

        ivHeadImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnHeaderClickListener.onHeaderClick(helper.getAdapterPosition());
            }
        });

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemViewClickListener.onItemViewClick(helper.getAdapterPosition());
            }
        });
    }

    public void setOnHeaderClickListener(OnHeaderClickListener onHeaderClickListener) {
        mOnHeaderClickListener = onHeaderClickListener;
    }

    public interface OnHeaderClickListener {
        void onHeaderClick(int position);
    }

    public void setOnItemViewClickListener(OnItemViewClickListener onItemViewClickListener) {
        mOnItemViewClickListener = onItemViewClickListener;
    }

    public interface OnItemViewClickListener {
        void onItemViewClick(int position);
    }

    public String getUpdateTime(long time){
        // Whole hours elapsed, truncated: a timestamp 7300 s in the past gives 7300 / 3600 = 2.
        long hours = ((System.currentTimeMillis()/1000) - time) / 3600;
        if (hours == 0 ){
            // Less than one full hour reads as "just now".
            return "刚刚";
        }else if (hours <= 24){
            // From 1 to 24 hours the count is shown with an hours-ago suffix, so exactly 24 still
            // reads as 24 hours ago.
            return hours + "小时前";
        }else {
            // Anything older is converted back to milliseconds for TimeUtils.formatDate5.
            return TimeUtils.formatDate5(time * 1000);
        }
    }

}
