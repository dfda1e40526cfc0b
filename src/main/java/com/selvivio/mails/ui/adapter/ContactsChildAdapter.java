/*
 * Binds one followed user per row with avatar and display name. Tapping the row opens that user's
 * personal page through OtherPersonalActivity.Launch.
 */
package com.selvivio.mails.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivio.mails.R;
import com.selvivio.mails.model.entity.FollowUser;
import com.selvivio.mails.ui.activity.OtherPersonalActivity;
import com.selvivio.mails.ui.view.RoundImageView;
import com.selvivio.mails.utils.AppUtils;
import com.selvivio.mails.utils.glide.GlideUtils;

import java.util.List;

public class ContactsChildAdapter extends BaseQuickAdapter<FollowUser, BaseViewHolder> {


    public ContactsChildAdapter(int layoutResId, @Nullable List<FollowUser> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FollowUser item) {
        RoundImageView view = helper.getView(R.id.iv_friend_head_img);
        GlideUtils.loadRoundImg(helper.getConvertView().getContext(),item.getAvatar(),view);
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item view's context is cast to Activity, so the list must sit in an
                // Activity's view tree for the tap to launch the page.
                OtherPersonalActivity.Launch((Activity) helper.itemView.getContext(), item.getUid());
            }
        });

        // Name is preferred over nickname; when both are empty, this bind does not set the text
        // view.
        if (!TextUtils.isEmpty(item.getName())) {
            helper.setText(R.id.tv_friend_name,AppUtils.decode(item.getName()));
        }else if (!TextUtils.isEmpty(item.getNickname())) {
            helper.setText(R.id.tv_friend_name,AppUtils.decode(item.getNickname()));
        }
    }
}
