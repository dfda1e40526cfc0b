/*
 * Binds FollowUser items into rows that show an avatar, a display name and a follow-state area.
 * Tapping the avatar opens OtherPersonalActivity for the user's uid. The name comes from name, or
 * from nickname when name is empty. The friends and ismy codes decide which of the label, the add
 * icon and the mutual-follow icon are visible. Tapping the add-follow area sends the item's fid to
 * one of two listeners, chosen by ismy.
 */
package com.selvivio.mails.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivio.mails.R;
import com.selvivio.mails.model.entity.FollowUser;
import com.selvivio.mails.ui.activity.OtherPersonalActivity;
import com.selvivio.mails.ui.view.RoundImageView;
import com.selvivio.mails.utils.AppUtils;
import com.selvivio.mails.utils.glide.GlideUtils;

import java.util.List;

public class FollowEachAdapter extends BaseQuickAdapter<FollowUser, BaseViewHolder> {


    /**
     * Receives the fid when the add-follow area is tapped and ismy is not "2".
     */
    private OnFollowClickListener mOnFollowClickListener;
    /**
     * Receives the fid when the add-follow area is tapped and ismy is "2".
     */
    private OnAgreenClickListener mOnAgreenClickListener;

    public FollowEachAdapter(int layoutResId, List<FollowUser> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final FollowUser item) {
        RoundImageView ivHead= helper.getView(R.id.iv_friend_head_img);
        GlideUtils.loadRoundImg(helper.getConvertView().getContext(),item.getAvatar(),ivHead);

        ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires the item view's context to be an Activity.
                OtherPersonalActivity.Launch((Activity)helper.itemView.getContext(),item.getUid());
            }
        });

        if(!TextUtils.isEmpty(item.getName())){
            helper.setText(R.id.tv_friend_name, AppUtils.decode(item.getName()));
        }else{
            // When name is empty the nickname is decoded and shown, even if it is also empty.
            helper.setText(R.id.tv_friend_name, AppUtils.decode(item.getNickname()));
        }

        ImageView mFollowEach = helper.getView(R.id.iv_follow_each_other);
        ImageView mAddFollow = helper.getView(R.id.iv_add_follow);
        TextView mIsFollow = helper.getView(R.id.tv_is_follow);
        // The label text and colour are reset on every bind, so a row that earlier showed the
        // orange friends "1" label does not carry it over.
        mIsFollow.setText("好友");
        mIsFollow.setTextColor(helper.itemView.getContext().getResources().getColor(R.color.color_title));

        // getFriends must be non-null. For values other than "4" and "1", neither branch runs and
        // the three views keep their current visibility.
        if(item.getFriends().equals("4")){//互相关注
            mIsFollow.setVisibility(View.GONE);
            mAddFollow.setVisibility(View.GONE);
            mFollowEach.setVisibility(View.VISIBLE);
            //判断是我的吗？是>有加号可以关注
            if(item.getIsmy().equals("2")){
                // When ismy is "2" the mutual icon is swapped for the label plus the add icon, so
                // the user can still add this person.
                mFollowEach.setVisibility(View.GONE);
                mIsFollow.setVisibility(View.VISIBLE);
                mAddFollow.setVisibility(View.VISIBLE);
            }
        }else if(item.getFriends().equals("1")){//短邮好友
            // friends "1" shows only the orange label, with both icons hidden.
            mIsFollow.setText("短邮好友");
            mIsFollow.setVisibility(View.VISIBLE);
            mFollowEach.setVisibility(View.GONE);
            mAddFollow.setVisibility(View.GONE);
            mIsFollow.setTextColor(helper.itemView.getContext().getResources().getColor(R.color.c_ff6b00));
        }

        // No click listener is set for friends "1"; any listener left on a recycled row is cleared.
        if(!item.getFriends().equals("1")){
            //添加关注
            LinearLayout mAddFollowLayout = helper.getView(R.id.ll_add_follow);
            mAddFollowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Null or empty ismy counts as not "2" and goes to the follow listener.
                    if(!TextUtils.isEmpty(item.getIsmy()) && item.getIsmy().equals("2")){
                        //添加好友
                        mOnAgreenClickListener.onAgreen(item.getFid());
                    }else{
                        //关注列表
                        mOnFollowClickListener.onFollowClick(item.getFid());
                    }
                }
            });
        }else{
            helper.setOnClickListener(R.id.ll_add_follow, null);
        }
    }


    /**
     * Callback for a follow action on the user with the given fid.
     */
    public interface OnFollowClickListener{
        void onFollowClick(String fid);
    }
    public void setOnFollowClickListener(OnFollowClickListener onFollowClickListener){
        this.mOnFollowClickListener = onFollowClickListener;
    }

    /**
     * Callback for an add-friend action on the user with the given fid.
     */
    public interface OnAgreenClickListener{
        void onAgreen(String fid);
    }
    public void setOnAgreenClickListener(OnAgreenClickListener onAgreenClickListener){
        this.mOnAgreenClickListener = onAgreenClickListener;
    }
}
