/*
 * Shows the avatars of friends shared with another user, one round image per item loaded through
 * GlideUtils.
 */
package com.selvivio.mails.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivio.mails.R;
import com.selvivio.mails.model.entity.FriendSpaceCommonFriendBean;
import com.selvivio.mails.ui.view.RoundImageView;
import com.selvivio.mails.utils.glide.GlideUtils;

import java.util.List;

public class CommonFriendAdapter extends BaseQuickAdapter<FriendSpaceCommonFriendBean,BaseViewHolder> {
    public CommonFriendAdapter(int layoutResId, @Nullable List<FriendSpaceCommonFriendBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FriendSpaceCommonFriendBean item) {
        RoundImageView roundImageView = helper.getView(R.id.iv_common_friend_avatar);
        // Uses the base class's mContext rather than the item view's context; each bind replaces
        // the image a recycled row was showing.
        GlideUtils.loadRoundImg(mContext,item.getAvatar(),roundImageView);
    }
}
