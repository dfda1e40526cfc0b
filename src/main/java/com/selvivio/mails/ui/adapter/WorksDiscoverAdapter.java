/*
 * Fills each discovered-works row with the author's avatar, a cover image, decoded title and tag,
 * a type icon, a like count and a heart that reflects is_like. The host gets avatar, row and like
 * taps through three listeners set after construction, each handed the adapter position read at
 * tap time. The avatar and row listeners are invoked unchecked and must be set first; the like
 * listener is optional and is further gated by NewIntentUtils.canNewIntent().
 */
package com.selvivio.mails.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivio.mails.R;
import com.selvivio.mails.model.entity.WorksDiscoverData;
import com.selvivio.mails.ui.view.RoundImageView;
import com.selvivio.mails.utils.AppUtils;
import com.selvivio.mails.utils.NewIntentUtils;
import com.selvivio.mails.utils.glide.GlideUtils;

import java.util.List;

public class WorksDiscoverAdapter extends BaseQuickAdapter<WorksDiscoverData, BaseViewHolder> {

    /**
     * Set from the constructor argument; within this class the name hides the base adapter's field
     * of the same name.
     */
    Context mContext;
    private OnHeaderClickListener mOnHeaderClickListener;
    private OnItemViewClickListener mOnItemViewClickListener;
    private OnLikeListener mOnLikeListener;

    public WorksDiscoverAdapter(Context context, int layoutResId, List<WorksDiscoverData> data) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, WorksDiscoverData data) {
        String headPic = data.getAuthor_avatar();
        RoundImageView ivHeadImage = helper.getView(R.id.iv_head_image);
        GlideUtils.loadRoundImg(helper.itemView.getContext(), headPic, ivHeadImage);
        String mainPic = data.getCover_pic();
        ImageView ivMain = helper.getView(R.id.iv_like_works_main);
        GlideUtils.loadRoundImg(helper.itemView.getContext(), mainPic, ivMain);
        TextView tv_like_works_title = helper.getView(R.id.tv_like_works_title);
        // An empty or null name clears the title so a recycled row never shows the previous item's
        // text.
        if (!TextUtils.isEmpty(data.getName())) {
            tv_like_works_title.setText(AppUtils.decode(data.getName()));
        } else {
            tv_like_works_title.setText("");
        }
        // "1" gives the article icon and "2" the video icon; any other value, null included, gives
        // the picture icon without throwing.
        if ("1".equals(data.getType())) {
            helper.setBackgroundRes(R.id.iv_works_item_icon, R.drawable.ic_works_item_article_icon);
        } else if ("2".equals(data.getType())) {
            helper.setBackgroundRes(R.id.iv_works_item_icon, R.drawable.ic_works_item_video_icon);
        } else {
            helper.setBackgroundRes(R.id.iv_works_item_icon, R.drawable.ic_works_item_pic_icon);
        }
        TextView tagTv = helper.getView(R.id.tv_tag);
        // A missing tag sets the view GONE so the row closes the gap; a present one is decoded and
        // shown after the fixed label prefix.
        if (!TextUtils.isEmpty(data.getTag())) {
            tagTv.setVisibility(View.VISIBLE);
            tagTv.setText("标签# " + AppUtils.decode(data.getTag()));
        } else {
            tagTv.setVisibility(View.GONE);
        }

        helper.setText(R.id.tv_like_count, data.getLike_count());


        ImageView ivLike = helper.getView(R.id.iv_islike);
        // is_like must be non-null for every item; only exactly "1" shows the red heart, and both
        // branches set an icon so recycled rows reset.
        if (data.getIs_like().equals("1")) {
            ivLike.setImageResource(R.mipmap.icon_heart_red);
        } else {
            ivLike.setImageResource(R.mipmap.icon_like);

        }

        // The position is looked up when the tap happens, not at bind time, so it stays right
        // after inserts or removals above the row, but it can be RecyclerView.NO_POSITION during a
        // pending removal.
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

        LinearLayout ll_like_short_push_btn = helper.getView(R.id.ll_like_short_push_btn);
        ll_like_short_push_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A false result from NewIntentUtils.canNewIntent() ends the tap before any like
                // callback.
                if (!NewIntentUtils.canNewIntent())
                    return;

                if (mOnLikeListener != null)
                    mOnLikeListener.OnLike(helper.getAdapterPosition());
            }
        });
    }

    /**
     * The handlers read these fields on each tap, so a listener set after binding still reaches
     * rows already on screen.
     */
    public void setOnHeaderClickListener(OnHeaderClickListener onHeaderClickListener) {
        this.mOnHeaderClickListener = onHeaderClickListener;
    }

    public void setOnItemViewClickListener(OnItemViewClickListener onItemViewClickListener) {
        this.mOnItemViewClickListener = onItemViewClickListener;
    }

    public void setOnLikeListener(OnLikeListener onLikeListener) {
        this.mOnLikeListener = onLikeListener;
    }

    /**
     * 作品点赞的回调接口
     */
    public interface OnLikeListener {
        void OnLike(int position);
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
