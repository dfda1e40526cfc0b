/*
 * Binds each liked video to a row with the poster's round avatar and the video's cover image, both
 * loaded from URLs on the item; this adapter attaches no click listeners.
 */
package com.selvivio.mails.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivio.mails.R;
import com.selvivio.mails.model.entity.LikeVideoData;
import com.selvivio.mails.utils.glide.GlideUtils;

import java.util.List;

public class AllLikeVideoAdapter extends BaseQuickAdapter<LikeVideoData, BaseViewHolder> {

    public AllLikeVideoAdapter(int layoutID, List<LikeVideoData> data) {
        super(layoutID, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LikeVideoData item) {
        GlideUtils.loadRoundImg(helper.itemView.getContext(), item.getAvatar(), (ImageView) helper.getView(R.id.iv_head_image));
        // The cover is loaded from the item's path through the same rounded loader as the avatar.
        GlideUtils.loadRoundImg(helper.itemView.getContext(), item.getPath(), (ImageView) helper.getView(R.id.iv_video_cover));
    }
}
