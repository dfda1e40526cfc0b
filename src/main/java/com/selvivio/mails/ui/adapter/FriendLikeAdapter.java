/*
 * Binds each FriendSpaceLikeTitle to a row, setting its title as the text and its imageId as the
 * icon view's background resource, so imageId must be a drawable resource id.
 */
package com.selvivio.mails.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivio.mails.R;
import com.selvivio.mails.model.entity.FriendSpaceLikeTitle;

import java.util.List;

public class FriendLikeAdapter extends BaseQuickAdapter<FriendSpaceLikeTitle, BaseViewHolder> {


    public FriendLikeAdapter(int layoutResId, List<FriendSpaceLikeTitle> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final FriendSpaceLikeTitle item) {
        helper.setText(R.id.tv_friend_like_name, item.getTitle());
        helper.setBackgroundRes(R.id.iv_friend_like_icon, item.getImageId());
    }
}
