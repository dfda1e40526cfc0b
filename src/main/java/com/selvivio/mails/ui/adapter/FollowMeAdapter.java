/*
 * Binds FollowUser items for a follow list whose mode, mIndex, is fixed at construction. Every row
 * shows an avatar, a name and optional remarks, and tapping the row opens that user's profile.
 * Mode 2 shows a "followed" label and hides the add icon. Mode 3 hides all three follow views and
 * attaches no tap handler to the add-follow area. Other modes keep the layout as it is. Add-follow
 * taps report the row position and mode to one listener.
 */
package com.selvivio.mails.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivio.mails.R;
import com.selvivio.mails.model.entity.FollowUser;
import com.selvivio.mails.ui.activity.OtherPersonalActivity;
import com.selvivio.mails.ui.view.RoundImageView;
import com.selvivio.mails.utils.AppUtils;
import com.selvivio.mails.utils.NewIntentUtils;
import com.selvivio.mails.utils.glide.GlideUtils;

import java.util.List;

public class FollowMeAdapter extends BaseQuickAdapter<FollowUser, BaseViewHolder> {
    /**
     * Display mode given at construction; it is only read afterwards and is passed back to the
     * listener on each add-follow tap.
     */
    private int mIndex;

    public FollowMeAdapter(int layoutResId, List<FollowUser> data,int mIndex) {
        super(layoutResId, data);
        this.mIndex = mIndex;
    }

    private OnFollowClickListener mOnFollowClickListener;

    @Override
    protected void convert(final BaseViewHolder helper, final FollowUser item) {
        RoundImageView ivHead= helper.getView(R.id.iv_friend_head_img);
        GlideUtils.loadRoundImg(helper.getConvertView().getContext(),item.getAvatar(),ivHead);

        // A tap on the whole row opens the user's profile; the item view's context must be an
        // Activity for the cast.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OtherPersonalActivity.Launch((Activity)helper.itemView.getContext(),item.getUid());
            }
        });

        // When both name and nickname are empty, the name view is not set.
        if(!TextUtils.isEmpty(item.getName())){
            helper.setText(R.id.tv_friend_name, AppUtils.decode(item.getName()));
        }else if(!TextUtils.isEmpty(item.getNickname())){
            helper.setText(R.id.tv_friend_name, AppUtils.decode(item.getNickname()));
        }

        //备注
        TextView mRemarks = helper.getView(R.id.tv_fans_remarks);
        // Remarks are hidden when empty and decoded when present; both branches set visibility.
        if(TextUtils.isEmpty(item.getRemarks())){
            mRemarks.setVisibility(View.GONE);
        }else{
            mRemarks.setVisibility(View.VISIBLE);
            mRemarks.setText(AppUtils.decode(item.getRemarks()));
        }

        if(this.mIndex == 2){//我关注的
            helper.setText(R.id.tv_is_follow,"已关注");
            helper.getView(R.id.iv_add_follow).setVisibility(View.GONE);
        }else if(this.mIndex == 3){
            helper.getView(R.id.tv_is_follow).setVisibility(View.GONE);
            helper.getView(R.id.iv_add_follow).setVisibility(View.GONE);
            helper.getView(R.id.iv_follow_each_other).setVisibility(View.GONE);
        }

        LinearLayout mAddFollowLayout = helper.getView(R.id.ll_add_follow);
        // In mode 3 no listener is assigned here.
        if(this.mIndex != 3) {
            mAddFollowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is called only when NewIntentUtils.canNewIntent() returns true.
                    if (NewIntentUtils.canNewIntent()) {
                        // The mode goes along with the position, so one listener can serve
                        // adapters in different modes.
                        mOnFollowClickListener.onOnFollowClick(helper.getAdapterPosition(), mIndex);
                    }
                }
            });
        }
    }


    /**
     * Callback with the tapped row's adapter position and the adapter's mode.
     */
    public interface OnFollowClickListener{
        void onOnFollowClick(int pos, int mIndex);
    }

    public void setOnFollowClickListener(OnFollowClickListener onFollowClickListener){
        this.mOnFollowClickListener = onFollowClickListener;
    }
}
