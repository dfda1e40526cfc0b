/*
 * Binds each liked-works row: avatar and cover images, decoded title and tag, a type icon, a rank
 * label, a like count and a red or outlined heart. The host receives avatar, row and like-button
 * taps through three listeners it sets after construction, each given the holder's adapter
 * position read when the tap happens. The avatar and row listeners are called without a null
 * check, so both must be set before the list is tapped; the like listener may stay unset.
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
import com.selvivio.mails.model.entity.WorksAllLikeData;
import com.selvivio.mails.ui.view.RoundImageView;
import com.selvivio.mails.utils.AppUtils;
import com.selvivio.mails.utils.NewIntentUtils;
import com.selvivio.mails.utils.glide.GlideUtils;

import java.util.List;

public class WorksAllLikeAdapter extends BaseQuickAdapter<WorksAllLikeData, BaseViewHolder> {
    /**
     * Set from the constructor argument; inside this class the name hides the base adapter's field
     * of the same name.
     */
    Context mContext;
    private OnHeaderClickListener mOnHeaderClickListener;
    private OnItemViewClickListener mOnItemViewClickListener;
    private OnLikeListener mOnLikeListener;

    public WorksAllLikeAdapter(Context context, int layoutResId, List<WorksAllLikeData> data) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, WorksAllLikeData data) {
        String headPic = data.getAvatar();
        RoundImageView ivHeadImage = helper.getView(R.id.iv_head_image);
        GlideUtils.loadRoundImg(helper.itemView.getContext(), headPic, ivHeadImage);
        String mainPic = data.getCover_pic();
        ImageView ivMain = helper.getView(R.id.iv_like_works_main);
        GlideUtils.loadRoundImg(helper.itemView.getContext(), mainPic, ivMain);
        TextView tv_like_works_title = helper.getView(R.id.tv_like_works_title);
        // An empty or null name clears the title, so a recycled row never keeps the previous
        // item's text.
        if (!TextUtils.isEmpty(data.getName())) {
            tv_like_works_title.setText(AppUtils.decode(data.getName()));
        } else {
            tv_like_works_title.setText("");
        }
        // The type string picks the icon: "1" article, "2" video, anything else including null the
        // picture icon; putting the constant first keeps a null type from throwing.
        if ("1".equals(data.getType())) {
            helper.setBackgroundRes(R.id.iv_works_item_icon, R.drawable.ic_works_item_article_icon);
        } else if ("2".equals(data.getType())) {
            helper.setBackgroundRes(R.id.iv_works_item_icon, R.drawable.ic_works_item_video_icon);
        } else {
            helper.setBackgroundRes(R.id.iv_works_item_icon, R.drawable.ic_works_item_pic_icon);
        }
        TextView tagTv = helper.getView(R.id.tv_tag);
        // Without a tag the view is set GONE so it takes no space; with one, the decoded tag
        // follows the fixed label prefix.
        if (!TextUtils.isEmpty(data.getTag())) {
            tagTv.setVisibility(View.VISIBLE);
            tagTv.setText("标签# " + AppUtils.decode(data.getTag()));
        } else {
            tagTv.setVisibility(View.GONE);
        }
        // The rank is appended as is, so a top value of 3 shows as Top3.
        helper.setText(R.id.tv_top, "Top" + data.getTop());
        helper.setText(R.id.tv_like_count, data.getLike_count());

        ImageView ivLike = helper.getView(R.id.iv_islike);
        // is_like is dereferenced directly, so every item needs a value; only exactly "1" gives
        // the red heart. Setting an icon in both branches keeps recycled rows from showing a stale
        // heart.
        if (data.getIs_like().equals("1")) {
            ivLike.setImageResource(R.mipmap.icon_heart_red);
        } else {
            ivLike.setImageResource(R.mipmap.icon_like);

        }
        // Listeners are reattached on every bind, and the position is read inside onClick, so it
        // follows later moves of the row; it can be RecyclerView.NO_POSITION while the row is
        // being removed.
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
                // The tap is dropped whenever NewIntentUtils.canNewIntent() returns false, before
                // the like listener is consulted.
                if (!NewIntentUtils.canNewIntent())
                    return;

                if (mOnLikeListener != null)
                    mOnLikeListener.OnLike(helper.getAdapterPosition());
            }
        });
    }

    /**
     * Rows bound before this call use the new listener too, since the click handlers read the
     * field at tap time.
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
