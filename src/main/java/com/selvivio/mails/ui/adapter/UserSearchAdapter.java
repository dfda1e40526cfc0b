/*
 * Binds user search results with avatar, decoded nickname, an optional decoded pinpai line and a
 * follow button. A follow tap is ignored when NewIntentUtils.canNewIntent returns false or no
 * listener is set. Otherwise the listener gets the row's layout position and the user id.
 */
package com.selvivio.mails.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivio.mails.R;
import com.selvivio.mails.model.entity.SearchUserInfo;
import com.selvivio.mails.ui.view.RoundImageView;
import com.selvivio.mails.utils.AppUtils;
import com.selvivio.mails.utils.NewIntentUtils;
import com.selvivio.mails.utils.glide.GlideUtils;

import java.util.List;

public class UserSearchAdapter extends BaseQuickAdapter<SearchUserInfo, BaseViewHolder> {
    private OnFollowClickListener mOnFollowClickListener;
    public UserSearchAdapter(int layoutResId, List<SearchUserInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchUserInfo item) {
        RoundImageView  iv_friend_head_img = helper.getView(R.id.iv_friend_head_img);
        GlideUtils.loadRoundImg(helper.itemView.getContext(), item.getAvatar(), iv_friend_head_img);
        TextView mFriendItemTvName = helper.getView(R.id.tv_friend_name);
        mFriendItemTvName.setText(AppUtils.decode(item.getNickname()));
        TextView remarks = helper.getView(R.id.tv_fans_remarks);
        // An empty or null pinpai hides the line with GONE; a present one is decoded before
        // display.
        if (TextUtils.isEmpty(item.getPinpai())){
            remarks.setVisibility(View.GONE);
        }else {
            remarks.setVisibility(View.VISIBLE);
            remarks.setText(AppUtils.decode(item.getPinpai()));
        }


        LinearLayout mLlAddFollow = helper.getView(R.id.ll_add_follow);
        mLlAddFollow.setOnClickListener(v -> {
            if (!NewIntentUtils.canNewIntent()) return;
            // The id comes from the item captured when this row was bound, while the position is
            // read at tap time.
            if (mOnFollowClickListener != null) mOnFollowClickListener.onOnFollowClick(helper.getLayoutPosition(), item.getId());
        });
    }

    public void setOnFollowClickListener(OnFollowClickListener onFollowClickListener) {
        mOnFollowClickListener = onFollowClickListener;
    }

    /**
     * Receives the layout position and the id of the user whose follow button was tapped.
     */
    public interface OnFollowClickListener {
        void onOnFollowClick(int position, String userId);
    }
}
