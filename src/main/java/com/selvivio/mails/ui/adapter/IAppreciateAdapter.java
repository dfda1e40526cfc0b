/*
 * Binds people rows: a round avatar, a display name that falls back to the nickname when the name
 * is empty, and a badge. The badge text depends on the constructor's type and its visibility on
 * the item's status. Tapping the avatar opens that person's profile screen.
 */
package com.selvivio.mails.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivio.mails.R;
import com.selvivio.mails.model.entity.AppreciateInfo;
import com.selvivio.mails.ui.activity.OtherPersonalActivity;
import com.selvivio.mails.ui.view.RoundImageView;
import com.selvivio.mails.utils.glide.GlideUtils;

import java.util.List;

public class IAppreciateAdapter extends BaseQuickAdapter<AppreciateInfo, BaseViewHolder> {
    private int Type = 0;

    public IAppreciateAdapter(int type, int layoutResId, List<AppreciateInfo> data) {
        super(layoutResId, data);
        this.Type = type;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final AppreciateInfo item) {
        RoundImageView headImage = helper.getView(R.id.iv_friend_head_img);
        GlideUtils.loadRoundImg(helper.itemView.getContext(), item.getAvatar(), headImage);
        if (!TextUtils.isEmpty(item.getName())) {
            helper.setText(R.id.tv_friend_name, item.getName());
        } else {
            helper.setText(R.id.tv_friend_name, item.getNickname());
        }
        TextView newMsg = helper.getView(R.id.new_mssage_view);
        // Type 0 selects the first fixed badge text; any other value selects the second.
        if (Type == 0) {
            newMsg.setText("专属服务");
        } else {
            newMsg.setText("会员");
        }
        // Shown only when status is exactly "1"; empty, null or any other value hides it.
        if (!TextUtils.isEmpty(item.getStatus()) && item.getStatus().equals("1")) {
            newMsg.setVisibility(View.VISIBLE);
        } else {
            newMsg.setVisibility(View.GONE);
        }

        headImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's context is cast to Activity, so the list must be hosted in one.
                OtherPersonalActivity.Launch((Activity) helper.itemView.getContext(), item.getUid());
            }
        });
    }

}
