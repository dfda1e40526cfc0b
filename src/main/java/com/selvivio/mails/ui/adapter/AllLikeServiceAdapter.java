/*
 * Binds each liked-service entry into a row with a round avatar, the decoded service name, a
 * summary line of rank, like count and total, a formatted distance, and a pair of like and dislike
 * icons. The item's is_like string picks which icon is filled. Both icons report the item id and
 * that string to their own listener, which owns any state change and rebind. Tapping anywhere on
 * the row opens the profile for the item id, casting the row's context to Activity.
 */
package com.selvivio.mails.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivio.mails.R;
import com.selvivio.mails.model.entity.AllLikeService;
import com.selvivio.mails.ui.activity.OtherPersonalActivity;
import com.selvivio.mails.ui.view.RoundImageView;
import com.selvivio.mails.utils.AppUtils;
import com.selvivio.mails.utils.glide.GlideUtils;

import java.util.List;

public class AllLikeServiceAdapter extends BaseQuickAdapter<AllLikeService, BaseViewHolder> {
    /**
     * Both listeners are optional; a tap with no listener set does nothing.
     */
    private OnLikeClickListener mOnLikeClickListener;
    private OnCaiClickListener mOnCaiClickListener;

    public AllLikeServiceAdapter(int layoutID, List<AllLikeService> data) {
        super(layoutID, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final AllLikeService item) {
        RoundImageView head_iv = helper.getView(R.id.iv_head_img);
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OtherPersonalActivity.Launch((Activity) helper.itemView.getContext(), item.getId());
            }
        });
        GlideUtils.loadRoundImg(helper.itemView.getContext(), item.getAvatar(), head_iv);
        ((TextView) helper.getView(R.id.tv_nickname)).setText(AppUtils.decode(item.getService()));
        ((TextView) helper.getView(R.id.tv_appreciate_count)).setText("Top" + item.getTop() + "   +" + item.getLike_count() + "   共" + item.getTotal_count() + "人喜欢");
        // A numeric distance below 1 is shown as "1km" and any other number gets a "km" suffix, so
        // "0.3" becomes "1km" and "2.5" becomes "2.5km".
        String distance="";
        // The literal "未知" and empty values skip parsing; any other value must be numeric, because
        // parseDouble throws NumberFormatException otherwise and nothing here catches it.
        if(!TextUtils.isEmpty(item.getDistance())&&!item.getDistance().equals("未知")){
            if(Double.parseDouble(item.getDistance())<1){
                distance="1km";
            }else {
                distance=item.getDistance()+"km";
            }

        }else {
            // String concatenation turns a null distance into the text "null", while an empty one
            // stays empty and "未知" is shown as it is.
            distance=""+item.getDistance();
        }
        ((TextView) helper.getView(R.id.tv_distance)).setText(distance);
        ImageView iv_dislike = helper.getView(R.id.iv_dislike);
        ImageView iv_like = helper.getView(R.id.iv_like);
        // Three states: "1" fills the like icon, "0" leaves both unfilled, and any other value,
        // null included, fills the dislike icon.
        if ("1".equals(item.getIs_like())) {
            iv_like.setImageResource(R.mipmap.icon_good_fill);
            iv_dislike.setImageResource(R.mipmap.icon_cai);
        }else if("0".equals(item.getIs_like())) {
            iv_like.setImageResource(R.mipmap.icon_good);
            iv_dislike.setImageResource(R.mipmap.icon_cai);
        }else {
            iv_like.setImageResource(R.mipmap.icon_good);
            iv_dislike.setImageResource(R.mipmap.icon_cai_fill);
        }
        iv_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnLikeClickListener != null) {
                    // is_like is read from the bound item at tap time, but the icons above only
                    // change when the row is bound again.
                    mOnLikeClickListener.onLikeClick(item.getId(), item.getIs_like());
                }
            }
        });
        iv_dislike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnCaiClickListener != null) {
                    mOnCaiClickListener.onCaiClick(item.getId(), item.getIs_like());
                }
            }
        });
    }


    public interface OnLikeClickListener {
        void onLikeClick(String id, String isLike);
    }

    public void setOnLikeClickListener(OnLikeClickListener onLikeClickListener) {
        this.mOnLikeClickListener = onLikeClickListener;
    }

    public interface OnCaiClickListener {
        void onCaiClick(String id, String isLike);
    }

    public void setOnCaiClickListener(OnCaiClickListener onCaiClickListener) {
        this.mOnCaiClickListener = onCaiClickListener;
    }
}
