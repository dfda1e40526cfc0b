/*
 * Binds liked-works rows from WorksAllLikeData: avatar and cover images, a decoded title and tag,
 * a category label chosen by type, a rank, a like count, and a heart showing whether the user
 * liked the item. Taps on the avatar, on the whole row and on the like button are forwarded by
 * adapter position to three separately set listeners.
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
import com.selvivio.mails.model.entity.WorksAllLikeData;
import com.selvivio.mails.ui.view.RoundImageView;
import com.selvivio.mails.utils.AppUtils;
import com.selvivio.mails.utils.NewIntentUtils;
import com.selvivio.mails.utils.glide.GlideUtils;

import java.util.List;

public class ShortPushAllLikeAdapter extends BaseQuickAdapter<WorksAllLikeData, BaseViewHolder> {
    Context mContext;

    public ShortPushAllLikeAdapter(Context context, int layoutResId, List<WorksAllLikeData> data) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, WorksAllLikeData item) {
        //获取圆环View
        RoundImageView iv_head_image = helper.getView(R.id.iv_head_image);
        GlideUtils.loadRoundImg(helper.itemView.getContext(), item.getAvatar(), iv_head_image);
        ImageView iv_like_works_main = helper.getView(R.id.iv_like_works_main);
        GlideUtils.loadRoundImg(helper.itemView.getContext(), item.getCover_pic(), iv_like_works_main);

        TextView tv_like_works_title = helper.getView(R.id.tv_like_works_title);
        // An empty or null name clears the title so that a reused row does not keep the previous
        // item's text.
        if (!TextUtils.isEmpty(item.getName())) {
            tv_like_works_title.setText(AppUtils.decode(item.getName()));
        } else {
            tv_like_works_title.setText("");
        }

        // Types "1" and "2" each get their own category label; any other value, null included,
        // shows the third.
        if ("1".equals(item.getType())) {
            helper.setText(R.id.tv_short_push_type, "#全新商品");
        } else if ("2".equals(item.getType())) {
            helper.setText(R.id.tv_short_push_type, "#二手闲杂");
        } else {
            helper.setText(R.id.tv_short_push_type, "#广告营销");
        }

        TextView tv_tag = helper.getView(R.id.tv_tag);
        // The tag line is hidden when there is no tag, and otherwise shows a fixed prefix followed
        // by the decoded tag.
        if (!TextUtils.isEmpty(item.getTag())) {
            tv_tag.setVisibility(View.VISIBLE);
            tv_tag.setText("标签# " + AppUtils.decode(item.getTag()));
        } else {
            tv_tag.setVisibility(View.GONE);
        }

        helper
                .setText(R.id.tv_top, "Top" + item.getTop())
                .setText(R.id.tv_like_count, item.getLike_count());

        ImageView iv_islike = helper.getView(R.id.iv_islike);
        // getIs_like() must be non-null; only "1" shows the red heart.
        if (item.getIs_like().equals("1")) {
            iv_islike.setImageResource(R.mipmap.icon_heart_red);
        } else {
            iv_islike.setImageResource(R.mipmap.icon_like);
        }
        iv_head_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This listener and the row listener below are called without null checks, so both
                // must be set before the list can be tapped.
                mOnHeaderClickListener.onHeaderClick(helper.getAdapterPosition());
            }
        });

        //设置子项的点击事件（不需要再父控件添加了）
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemViewClickListener.onItemViewClick(helper.getAdapterPosition());
            }
        });

        helper.getView(R.id.ll_like_short_push_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When canNewIntent() returns false the tap is dropped before the like listener is
                // reached; the like listener itself is optional.
                if (!NewIntentUtils.canNewIntent())
                    return;
                if (mOnLikeListener != null) {
                    mOnLikeListener.OnLike(helper.getAdapterPosition());
                }
            }
        });

    }

    private OnHeaderClickListener mOnHeaderClickListener;

    public interface OnHeaderClickListener {
        void onHeaderClick(int position);
    }

    public void setOnHeaderClickListener(OnHeaderClickListener onHeaderClickListener) {
        this.mOnHeaderClickListener = onHeaderClickListener;
    }

    private OnItemViewClickListener mOnItemViewClickListener;

    public interface OnItemViewClickListener {
        void onItemViewClick(int position);
    }

    public void setOnItemViewClickListener(OnItemViewClickListener onItemViewClickListener) {
        this.mOnItemViewClickListener = onItemViewClickListener;
    }

    private OnLikeListener mOnLikeListener;

    public interface OnLikeListener {
        void OnLike(int position);
    }

    public void setOnLikeListener(OnLikeListener onLikeListener) {
        this.mOnLikeListener = onLikeListener;
    }
}
