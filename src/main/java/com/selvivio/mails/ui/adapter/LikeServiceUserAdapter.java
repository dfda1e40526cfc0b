/*
 * Binds users who liked a service: a round avatar, a decoded nickname and a sex icon, with a row
 * tap opening that user's profile.
 */
package com.selvivio.mails.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivio.mails.R;
import com.selvivio.mails.model.entity.LikeServiceUser;
import com.selvivio.mails.ui.activity.OtherPersonalActivity;
import com.selvivio.mails.ui.view.RoundImageView;
import com.selvivio.mails.utils.AppUtils;
import com.selvivio.mails.utils.NewIntentUtils;
import com.selvivio.mails.utils.glide.GlideUtils;

import java.util.List;

public class LikeServiceUserAdapter extends BaseQuickAdapter<LikeServiceUser.LikeServiceUserInfo, BaseViewHolder> {

    public LikeServiceUserAdapter(int layoutResId, List<LikeServiceUser.LikeServiceUserInfo> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(final BaseViewHolder helper, final LikeServiceUser.LikeServiceUserInfo item) {
        RoundImageView headImage = helper.getView(R.id.iv_head_image);
        GlideUtils.loadRoundImg(helper.itemView.getContext(), item.getAvatar(), headImage);
        TextView nickname = helper.getView(R.id.tv_nickname);
        nickname.setText(AppUtils.decode(item.getNickname()));

        // Only "1" selects the male icon; any other value, including null, selects the female
        // icon, and calling equals on the literal avoids a null dereference.
        int sexIcon = "1".equals(item.getSex()) ? R.mipmap.icon_male : R.mipmap.icon_female;
        // The icon is applied as the view's background resource, not its image.
        helper.setBackgroundRes(R.id.iv_user_sex, sexIcon);

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The launch is skipped when NewIntentUtils.canNewIntent() returns false; the
                // row's context must be an Activity for the cast.
                if (NewIntentUtils.canNewIntent()) {
                    OtherPersonalActivity.Launch((Activity) helper.itemView.getContext(), item.getId());
                }
            }
        });
    }

}
