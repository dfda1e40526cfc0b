/*
 * Binds FriendBirthdayBean items into rows with an avatar and a birthday display. When is_birthday
 * is 1 only the birthday icon is visible. Otherwise the first text shows the solar date and the
 * second shows the lunar date in parentheses, or the first shows a "not set" label when both dates
 * are empty. Each branch sets the visibility of all three birthday views, so a reused row keeps
 * none of the previous item's state.
 */
package com.selvivio.mails.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivio.mails.R;
import com.selvivio.mails.model.entity.FriendBirthdayBean;
import com.selvivio.mails.ui.widget.CircleImageView;
import com.selvivio.mails.utils.glide.GlideUtils;

public class FriendBirthdayAdapter extends BaseQuickAdapter<FriendBirthdayBean, BaseViewHolder> {


    /**
     * No data list is passed in; items are supplied later through the base adapter.
     */
    public FriendBirthdayAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final FriendBirthdayBean item) {
        CircleImageView mHeadImage = helper.getView(R.id.iv_friend_avatar);
        // The stub drawable is set before the Glide load, so a reused row shows the placeholder
        // instead of the previous avatar while the load runs.
        mHeadImage.setImageResource(R.drawable.bg_stub_picture);
        GlideUtils.load(helper.getConvertView().getContext(), item.getAvatar(), mHeadImage);

        ImageView mImgBirthday = helper.getView(R.id.iv_friend_birthday);
        TextView mTvBirthday1 = helper.getView(R.id.tv_friend_birthday_1);
        TextView mTvBirthday2 = helper.getView(R.id.tv_friend_birthday_2);

        // is_birthday is an Integer unboxed with intValue, so it must be non-null; any value other
        // than 1 counts as not today.
        if (item.getIs_birthday().intValue() == 1) {//今天生日
            mImgBirthday.setVisibility(View.VISIBLE);
            mTvBirthday1.setVisibility(View.GONE);
            mTvBirthday2.setVisibility(View.GONE);

        } else {//未生日
            mImgBirthday.setVisibility(View.GONE);
            // Only when both dates are empty does the "not set" label appear, in the first text
            // with the second hidden.
            if (TextUtils.isEmpty(item.getSolar_birthday()) && TextUtils.isEmpty(item.getLunar_birthday())) {
                mTvBirthday1.setVisibility(View.VISIBLE);
                mTvBirthday1.setText("生日未设置");
                mTvBirthday2.setVisibility(View.GONE);
            } else {//有生日
                if (!TextUtils.isEmpty(item.getSolar_birthday())) {
                    mTvBirthday1.setVisibility(View.VISIBLE);
                    mTvBirthday1.setText(item.getSolar_birthday());
                } else {
                    mTvBirthday1.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(item.getLunar_birthday())) {
                    mTvBirthday2.setVisibility(View.VISIBLE);
                    // The lunar date is wrapped in parentheses; for example "03-12" is shown as
                    // "(03-12)".
                    mTvBirthday2.setText("(" + item.getLunar_birthday() + ")");
                } else {
                    mTvBirthday2.setVisibility(View.GONE);
                }
            }
        }
    }
}
