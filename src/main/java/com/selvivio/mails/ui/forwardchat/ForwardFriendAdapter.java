package com.selvivio.mails.ui.forwardchat;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivio.mails.R;
import com.selvivio.mails.model.db.TFriendInfo;
import com.selvivio.mails.ui.view.RoundImageView;
import com.selvivio.mails.utils.AppUtils;
import com.selvivio.mails.utils.glide.GlideUtils;

import java.util.List;

public class ForwardFriendAdapter extends BaseQuickAdapter<TFriendInfo, BaseViewHolder> {
    public ForwardFriendAdapter(int layoutResId, List<TFriendInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TFriendInfo item) {
        RoundImageView ivForwardFriend = helper.getView(R.id.iv_forward_friend);
        // qtype 2 selects the group branch, which reads group_name, avatar_list and groupid. Every
        // other qtype uses name and avatar.
        if (item.getQtype() == 2) {
            helper.setText(R.id.tv_forward_friend, AppUtils.decode(item.getGroup_name()));
            String avatar = item.getAvatar_list();
            String[] split = avatar.split(",");
            for (int i = 0; i < split.length; i++) {
                String url = split[i];
                if (url != null && !TextUtils.isEmpty(url) && !url.startsWith("http") && !url.startsWith("/")) {
                    url = "https://" + url.replaceAll(" ", "");
                }
                if (url != null && url.contains("20pluser-1259653476")) {
                    url = url + "?imageMogr2/thumbnail/!10p";
                }
                split[i] = url;
            }
            GlideUtils.setGroupAvatarUtil(helper.itemView.getContext(), item.getGroupid(), split, ivForwardFriend);
        } else {
            helper.setText(R.id.tv_forward_friend, AppUtils.decode(item.getName()));
            String fFriendUrl = "https://" + item.getAvatar();
            GlideUtils.load(helper.itemView.getContext(), fFriendUrl, ivForwardFriend);
        }
    }
}
