/*
 * Binds rows of liked works with a relative update time, a read-state background, avatar and cover
 * images, a decoded title and a type icon. getUpdateTime turns a timestamp in seconds into
 * just-now text, an hours-ago label up to 24 hours, or a formatted date after that. Avatar and row
 * taps go to two listeners, with the adapter position read at tap time; both are called unchecked
 * and must be set before the list is tapped.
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

public class WorksLikeAdapter extends BaseQuickAdapter<WorksLikeData, BaseViewHolder> {

    /**
     * Set from the constructor argument; inside this class the name hides the base adapter's field
     * of the same name.
     */
    Context mContext;
    private OnHeaderClickListener mOnHeaderClickListener;
    private OnItemViewClickListener mOnItemViewClickListener;

    public WorksLikeAdapter(Context context, int layoutResId, List<WorksLikeData> data) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, WorksLikeData data) {
        // A non-empty update_time is parsed with Long.parseLong as seconds, so it must be numeric;
        // an empty or null one hides the time view.
        if (!TextUtils.isEmpty(data.getUpdate_time())) {
            helper.setVisible(R.id.tv_like_works_time, true);
            helper.setText(R.id.tv_like_works_time, getUpdateTime(Long.parseLong(data.getUpdate_time())));
        } else {
            helper.setVisible(R.id.tv_like_works_time, false);
        }
        // Only an is_read of exactly "0" picks bg_c_ee732f_5; empty, null and every other value
        // fall back to bg_c_b7b7b7_5.
        if (!TextUtils.isEmpty(data.getIs_read()) && "0".equals(data.getIs_read())) {
            helper.setBackgroundRes(R.id.iv_like_works_time, R.drawable.bg_c_ee732f_5);
        } else {
            helper.setBackgroundRes(R.id.iv_like_works_time, R.drawable.bg_c_b7b7b7_5);
        }

        String headPic = data.getAuthor_avatar();
        RoundImageView ivHeadImage = helper.getView(R.id.iv_head_image);
        GlideUtils.loadRoundImg(helper.itemView.getContext(), headPic, ivHeadImage);
        String mainPic = data.getCover_pic();
        ImageView ivMain = helper.getView(R.id.iv_like_works_main);
        GlideUtils.loadRoundImg(helper.itemView.getContext(), mainPic, ivMain);
        TextView tv_like_works_title = helper.getView(R.id.tv_like_works_title);

        // An empty or null name shows the literal text "[null]" instead of clearing the title.
        if (!TextUtils.isEmpty(data.getName())) {
            tv_like_works_title.setText(AppUtils.decode(data.getName()));
        } else {
            tv_like_works_title.setText("[null]");
        }

        // "1" selects the article icon, "2" the video icon, and any other value including null the
        // picture icon.
        if ("1".equals(data.getType())) {
            helper.setBackgroundRes(R.id.iv_works_item_icon, R.drawable.ic_works_item_article_icon);
        } else if ("2".equals(data.getType())) {
            helper.setBackgroundRes(R.id.iv_works_item_icon, R.drawable.ic_works_item_video_icon);
        } else {
            helper.setBackgroundRes(R.id.iv_works_item_icon, R.drawable.ic_works_item_pic_icon);
        }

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
        this.mOnHeaderClickListener = onHeaderClickListener;
    }

    public void setOnItemViewClickListener(OnItemViewClickListener onItemViewClickListener) {
        this.mOnItemViewClickListener = onItemViewClickListener;
    }

    /**
     * Expects seconds since the epoch, matching nowTime, which divides the millisecond clock by
     * 1000; the date branch multiplies back by 1000 for TimeUtils.formatDate5.
     */
    public String getUpdateTime(long updateTime) {
        long nowTime = System.currentTimeMillis() / 1000;
        long second = nowTime - updateTime;
        // Integer division floors the elapsed hours: 1800 s gives 0 and the just-now text, 5400 s
        // gives 1 and "1小时前", 86400 s gives 24 and still an hours label, and 90000 s gives 25 and
        // a formatted date.
        long hours = second / 3600;

        if (hours == 0) {
            return "刚刚";
        } else if (hours <= 24) {
            return hours + "小时前";
        } else {
            return TimeUtils.formatDate5(updateTime * 1000);
        }

    }

    /**
     * 作品条目的回调接口
     */
    public interface OnItemViewClickListener {
        void onItemViewClick(int position);
    }

    /**
     * 作品头像的回调接口
     */
    public interface OnHeaderClickListener {
        void onHeaderClick(int position);
    }

}
