/*
 * Shows each PersonalService friend as a row holding only a rounded avatar. GlideUtils loads the
 * image from the friend's avatar URL into iv_head_image. No text is set and no click handling is
 * attached.
 */
package com.selvivio.mails.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivio.mails.R;
import com.selvivio.mails.model.entity.PersonalService;
import com.selvivio.mails.ui.view.RoundImageView;
import com.selvivio.mails.utils.glide.GlideUtils;

import java.util.List;

public class OtherFriendsAdapter  extends BaseQuickAdapter<PersonalService.friend, BaseViewHolder> {
    public OtherFriendsAdapter(int layoutResId, List<PersonalService.friend> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonalService.friend item) {
        RoundImageView head_icon = helper.getView(R.id.iv_head_image);
        GlideUtils.loadRoundImg(mContext,item.getAvatar(),head_icon);

    }
}
