/*
 * Binds liked-video entries: the avatar and cover go through GlideUtils round loading, the
 * nickname is decoded and the duration is formatted, with fixed placeholders when either text is
 * empty.
 */
package com.selvivio.mails.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivio.mails.R;
import com.selvivio.mails.model.entity.LikeVideoData;
import com.selvivio.mails.utils.AppUtils;
import com.selvivio.mails.utils.TimeUtils;
import com.selvivio.mails.utils.glide.GlideUtils;

import java.util.List;

public class LikeVideoAdapter extends BaseQuickAdapter<LikeVideoData,BaseViewHolder> {
    public LikeVideoAdapter(@LayoutRes int layoutResId, @Nullable List<LikeVideoData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LikeVideoData item) {
        GlideUtils.loadRoundImg(helper.itemView.getContext(),item.getAvatar(),(ImageView) helper.getView(R.id.iv_head_image));
        GlideUtils.loadRoundImg(helper.itemView.getContext(),item.getCover_map(),(ImageView) helper.getView(R.id.iv_video_cover));
        // An empty or null nickname shows the literal "[null]" placeholder instead of passing
        // through AppUtils.decode.
        if(!TextUtils.isEmpty(item.getNickname())){
            helper.setText(R.id.tv_nickname, AppUtils.decode(item.getNickname()));
        }else {
            helper.setText(R.id.tv_nickname,"[null]");
        }
        // Duration arrives as a string. Empty text shows "00:00"; otherwise it is parsed with
        // Long.valueOf and formatted by TimeUtils.formatTimeS.
        if(TextUtils.isEmpty(item.getVideo_duration())){
            helper.setText(R.id.tv_video_duration,"00:00");
        }else{
            helper.setText(R.id.tv_video_duration, TimeUtils.formatTimeS(Long.valueOf(item.getVideo_duration())));
        }
    }
}
