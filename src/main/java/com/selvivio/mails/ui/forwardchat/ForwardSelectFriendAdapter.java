package com.selvivio.mails.ui.forwardchat;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivio.mails.R;
import com.selvivio.mails.ui.view.RoundImageView;
import com.selvivio.mails.utils.AppUtils;
import com.selvivio.mails.utils.glide.GlideUtils;

import java.util.List;

public class ForwardSelectFriendAdapter extends BaseQuickAdapter<FriendBean, BaseViewHolder> {

    public ForwardSelectFriendAdapter(int layoutResId, List<FriendBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FriendBean item) {
        RoundImageView ivSelectFriend = helper.getView(R.id.iv_select_friend);

        if (item.getType() == 2) {  //群聊
            String avatarStrs = item.getAvatar();
            // Group avatars arrive as one comma-separated string; the avatar must not be null, or
            // split throws.
            String[] avatars = avatarStrs.split(",");

            for (int i = 0; i < avatars.length; i++) {
                String avatar = avatars[i];
                if (avatar ==null || TextUtils.isEmpty(avatar) || avatar.startsWith("http") || avatar.startsWith("/")) {
                    //服务器地址 不用拼接 http
                } else {
                    //上传的图片 要拼接http
                    avatar = "https://" + avatar.replaceAll(" ", "");
                }

                //压缩加载图片
                String ximgurl = "example-bucket-0000000000";
                // URLs containing the marker in ximgurl get a thumbnail query suffix appended, so
                // a smaller image is requested.
                if (avatar != null && avatar.contains(ximgurl)) {
                    avatar += "?imageMogr2/thumbnail/!10p";
                }
                avatars[i] = avatar;

            }

            // The group id is passed along with the normalised URL array to build the combined
            // avatar.
            GlideUtils.setGroupAvatarUtil(helper.itemView.getContext(), item.getFid(), avatars, ivSelectFriend);


        } else {
            //个人
            String avatar = "https://" + item.getAvatar();
            GlideUtils.load(helper.itemView.getContext(), avatar, ivSelectFriend);
        }


        // The stored name is passed through AppUtils.decode before display.
        helper.setText(R.id.tv_select_friend_name, AppUtils.decode(item.getName()));


    }
}
