/*
 * Shows the users who liked a work as rows of round avatars with decoded names. Tapping a row
 * opens OtherPersonalActivity for that user's id.
 */
package com.selvivio.mails.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivio.mails.R;
import com.selvivio.mails.model.entity.WorksInfo;
import com.selvivio.mails.ui.activity.OtherPersonalActivity;
import com.selvivio.mails.ui.view.RoundImageView;
import com.selvivio.mails.utils.AppUtils;
import com.selvivio.mails.utils.glide.GlideUtils;

import java.util.List;

public class WorksInfoLikeUserAdapter extends BaseQuickAdapter<WorksInfo.LikeUserListDTO, BaseViewHolder> {

    public WorksInfoLikeUserAdapter(int layoutResId, List<WorksInfo.LikeUserListDTO> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final WorksInfo.LikeUserListDTO item) {
        RoundImageView headImg = helper.getView(R.id.iv_head_img);
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast needs the row's context to be an Activity; the final item is captured,
                // and rebinding a recycled row replaces this listener with one for the new user.
                OtherPersonalActivity.Launch((Activity) helper.itemView.getContext(), item.getId());
            }
        });
        GlideUtils.loadRoundImg(helper.itemView.getContext(), item.getAvatar(), headImg);

        ((TextView) helper.getView(R.id.tv_nickname)).setText(AppUtils.decode(item.getName()));
    }
}
