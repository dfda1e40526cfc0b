/*
 * Binds each LikeUserBean to a row of the like-user list. It loads the avatar as a rounded image,
 * shows the decoded nickname, and chooses a sex icon.
 */
package com.selvivio.mails.ui.widget.LikeUserBottomDialog;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivio.mails.R;
import com.selvivio.mails.model.entity.LikeUserBean;
import com.selvivio.mails.utils.AppUtils;
import com.selvivio.mails.utils.glide.GlideUtils;

import java.util.List;

public class LikeUserDialogAdapter extends BaseQuickAdapter<LikeUserBean, BaseViewHolder> {
    public LikeUserDialogAdapter(int layoutResId, @Nullable List<LikeUserBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LikeUserBean item) {
        GlideUtils.loadRoundImg(helper.itemView.getContext(), item.avatar, (ImageView) helper.getView(R.id.iv_head_image));

        helper.setText(R.id.tv_nickname, AppUtils.decode(item.nickname));
        // Only the string "1" selects the male icon; any other value, including null, selects the
        // female icon.
        helper.setBackgroundRes(R.id.iv_user_sex, "1".equals(item.sex) ? R.mipmap.icon_male : R.mipmap.icon_female);
    }
}
