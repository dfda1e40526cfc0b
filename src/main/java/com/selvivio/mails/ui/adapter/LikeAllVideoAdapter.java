/*
 * Binds liked-video cards: author avatar loaded into two image views, cover, decoded nickname and
 * title, formatted duration, rank, like count, and a heart showing whether the item is liked.
 * Tapping the small avatar opens the author's profile. The like button reports the adapter
 * position to an OnLikeListener, which handles the actual toggle and refresh.
 */
package com.selvivio.mails.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivio.mails.R;
import com.selvivio.mails.model.entity.AllLikeVideoData;
import com.selvivio.mails.ui.activity.OtherPersonalActivity;
import com.selvivio.mails.utils.AppUtils;
import com.selvivio.mails.utils.NewIntentUtils;
import com.selvivio.mails.utils.TimeUtils;
import com.selvivio.mails.utils.glide.GlideUtils;

import java.util.List;

public class LikeAllVideoAdapter extends BaseQuickAdapter<AllLikeVideoData, BaseViewHolder> {


    public LikeAllVideoAdapter(int layoutResId, List<AllLikeVideoData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final AllLikeVideoData item) {
        ImageView headImage = helper.getView(R.id.iv_head_image);
        GlideUtils.loadRoundImg(helper.itemView.getContext(), item.getAvatar(), headImage);
        ImageView coverImage = helper.getView(R.id.iv_video_cover);
        GlideUtils.loadRoundImg(helper.itemView.getContext(), item.getCoverMap(), coverImage);
        String nickname = item.getNickname();

        // Text goes through AppUtils.decode; an empty or null nickname shows the literal "[null]".
        if (!TextUtils.isEmpty(item.getNickname())) {
            helper.setText(R.id.tv_nickname, AppUtils.decode(item.getNickname()));
        } else {
            helper.setText(R.id.tv_nickname, "[null]");
        }

        // The duration string is parsed as a long and formatted by TimeUtils.formatTimeS; empty or
        // null shows "00:00".
        if (TextUtils.isEmpty(item.getVideoDuration())) {
            helper.setText(R.id.tv_video_duration, "00:00");
        } else {
            String videoTime = TimeUtils.formatTimeS(Long.valueOf(item.getVideoDuration()));
            helper.setText(R.id.tv_video_duration, videoTime);
        }

        // The title is shown and filled when present, otherwise removed from layout; both branches
        // are needed because holders are reused.
        if (!TextUtils.isEmpty(item.getTitle())) {
            helper.setVisible(R.id.tv_title, true);
            helper.setText(R.id.tv_title, AppUtils.decode(item.getTitle()));
        } else {
            helper.setGone(R.id.tv_title, false);
        }

        ImageView ivAvatar = helper.getView(R.id.iv_avatar);
        GlideUtils.loadRoundImg(mContext, item.getAvatar(), ivAvatar);

        helper.getView(R.id.iv_avatar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the profile for the item's getsUid value; mContext must be an Activity for
                // the cast to succeed.
                OtherPersonalActivity.Launch((Activity) mContext, item.getsUid());
            }
        });

        // Sets the decoded nickname again when non-empty; if empty, the "[null]" text from above
        // remains.
        nickname = item.getNickname();
        if (!TextUtils.isEmpty(nickname)) {
            helper.setText(R.id.tv_nickname, AppUtils.decode(nickname));
        }
        // The rank gets a "Top" prefix, so a top value of 3 displays as Top3.
        helper.setText(R.id.tv_top, "Top" + item.getTop())
                .setText(R.id.tv_like_count, item.getLikeCount());

        ImageView likeBtnImg = helper.getView(R.id.iv_islike);

        // Only the exact value "1" shows the red heart; any other value shows the plain icon.
        if (item.getIsLike().equals("1")) {
            likeBtnImg.setImageResource(R.mipmap.icon_heart_red);
        } else {
            likeBtnImg.setImageResource(R.mipmap.icon_like);
        }

        LinearLayout likeBtn = helper.getView(R.id.ll_like_btn);

        likeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is dropped when NewIntentUtils.canNewIntent() returns false or no
                // listener is set.
                if (NewIntentUtils.canNewIntent()) {
                    if (mOnLikeListener != null) {
                        mOnLikeListener.OnLike(helper.getAdapterPosition());
                    }
                }

            }
        });


    }


    private OnLikeListener mOnLikeListener;

    public void setOnLikeListener(OnLikeListener listener) {
        this.mOnLikeListener = listener;
    }

    /**
     * 喜欢按钮的监听接口
     */
    public interface OnLikeListener {
        void OnLike(int position);
    }

}
