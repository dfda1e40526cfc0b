/*
 * Binds TFriendInfo conversation entries into chat-list rows of two kinds, chosen by qtype. qtype
 * 2 is a group, shown with its group name and a composite avatar built from the comma-separated
 * avatar_list. Other qtypes are single contacts, shown with a name, an avatar and a temp
 * indicator. Each row shows the last message, an unread badge or an inline unread count when
 * do-not-disturb is on, a date and a new-entry dot. The delete button calls back into the owning
 * NewFriendsFragment, and a row tap opens the private or group chat activity. A touch listener
 * tracks whether a row is being pressed in isClick.
 */
package com.selvivio.mails.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivio.mails.R;
import com.selvivio.mails.dao.TFriendInfoDao;
import com.selvivio.mails.model.db.TFriendInfo;
import com.selvivio.mails.ui.activity.FriendPrivateletterActivity;
import com.selvivio.mails.ui.activity.SelviVioGroupChatActivity;
import com.selvivio.mails.ui.fragment.NewFriendsFragment;
import com.selvivio.mails.ui.view.RoundImageView;
import com.selvivio.mails.utils.AppUtils;
import com.selvivio.mails.utils.LogUtils;
import com.selvivio.mails.utils.TimeUtils;
import com.selvivio.mails.utils.glide.GlideUtils;

import java.util.List;

public class FriendListAdapter extends BaseQuickAdapter<TFriendInfo, BaseViewHolder> {

    /**
     * Created once per adapter from the owning fragment's context.
     */
    TFriendInfoDao tFriendInfoDao;
    /**
     * The owning fragment, not an Android Context; delete taps call its showQuitDialog and
     * deleteFriend.
     */
    private NewFriendsFragment mContext;
    /**
     * Current user's id, passed to deleteFriend and to the group chat launch.
     */
    private String uid;

    /**
     * isClick is true between ACTION_DOWN and ACTION_UP on a row.
     */
    public synchronized boolean isClick() {
        return isClick;
    }

    public synchronized void setClick(boolean click) {
        isClick = click;
    }

    private boolean isClick = false;

    public FriendListAdapter(NewFriendsFragment context, int layoutResId, String uid, List<TFriendInfo> data) {
        super(layoutResId, data);
        this.mContext = context;
        this.uid = uid;
        tFriendInfoDao = new TFriendInfoDao(mContext.getContext());
    }

    @Override
    protected void convert(final BaseViewHolder helper, final TFriendInfo item) {

        RoundImageView mHead = helper.getView(R.id.iv_friend_head_img);
        // A null item returns before anything but the avatar view lookup, so no row content is
        // bound.
        if (item == null) {
            return;
        }
        Button btnDelete = helper.getView(R.id.delete);
        if (item.getQtype() == 2) {//群组
            helper.setText(R.id.tv_friend_name, AppUtils.decode(item.getGroup_name()));
            // avatar_list must be non-null; it is split on commas into one URL per member.
            String[] split = item.getAvatar_list().split(",");
            for (int i = 0; i < split.length; i++) {
                if (split[i] != null && !TextUtils.isEmpty(split[i]) && !split[i].startsWith("http") && !split[i].startsWith("/")) {
                    split[i] = "https://" + split[i].replaceAll(" ", "");
                }
                // images from this bucket get a thumbnail parameter
                if (split[i] != null && split[i].contains("YOUR_COS_BUCKET")) {
                    // This runs after the prefix step, so entries that just got a prefix can also
                    // receive the parameter.
                    split[i] = split[i] + "?imageMogr2/thumbnail/!10p";
                }

            }
            // The group id is passed along with the URL array for building the composite avatar.
            GlideUtils.setGroupAvatarUtil(helper.itemView.getContext(), item.getGroupid(), split, mHead);

            // setGone with false sets GONE, so groups never show the contact icon.
            helper.setGone(R.id.iv_friend_icon, false);
            btnDelete.setText("删除并退出");
        } else {
            helper.setText(R.id.tv_friend_name, AppUtils.decode(item.getName()));
            GlideUtils.load(helper.itemView.getContext(), "https://" + item.getAvatar(), mHead);
            // The icon is visible only for non-temp contacts (is_temp 0), and the delete label
            // also depends on is_temp.
            helper.setGone(R.id.iv_friend_icon, item.getIs_temp() == 0);
            btnDelete.setText(item.getIs_temp() == 0 ? "删除好友" : "删除聊天");
        }
        final TextView mNewMessage = helper.getView(R.id.new_mssage_view);
        // In do-not-disturb the badge is hidden and the count is put before the message, for
        // example 3 unread with "hi" shows "[3]hi". With no last message the count is not shown at
        // all.
        if (item.getIs_not_disturb() == 1) {
            helper.setVisible(R.id.iv_chat_not_disturb, true);
            mNewMessage.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(item.getLastMessage())) {
                helper.setVisible(R.id.tv_last_msg, true);
                String text = "";
                if (item.getUnReadMessageCount() > 0) {
                    text = "[" + item.getUnReadMessageCount() + "]";
                }
                helper.setText(R.id.tv_last_msg, text + AppUtils.decode(item.getLastMessage()));
            } else {
                //没有消息
                helper.setVisible(R.id.tv_last_msg, false);
            }
        } else {
            helper.setVisible(R.id.iv_chat_not_disturb, false);
            // A positive unread count shows the badge with the number; 0 or -1 hides it.
            if (item.getUnReadMessageCount() > 0) {//未读消息
                mNewMessage.setVisibility(View.VISIBLE);

                mNewMessage.setText(item.getUnReadMessageCount() + "");
            } else {//已读消息
                mNewMessage.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(item.getLastMessage())) {
                // setVisible(false) makes the view INVISIBLE and keeps its space, unlike setGone,
                // which removes it from layout.
                helper.setVisible(R.id.tv_last_msg, true);
                helper.setText(R.id.tv_last_msg, AppUtils.decode(item.getLastMessage()));
            } else {
                //没有消息
                helper.setVisible(R.id.tv_last_msg, false);
            }
        }
        // A lastData of 0 or -1 means no date, and the view is removed from layout.
        if (item.getLastData() == 0 || item.getLastData() == -1) {
            helper.setGone(R.id.tv_message_date, false);
        } else {
            helper.setVisible(R.id.tv_message_date, true);
            // Formatting uses the item view's context cast to Activity.
            helper.setText(R.id.tv_message_date, TimeUtils.getLocalDataTime((Activity) helper.itemView.getContext(), item.getLastData()));
        }
        // An unread count of -1 marks a newly created entry, showing the dot instead of a badge.
        if (item.getUnReadMessageCount() == -1) {
            helper.setVisible(R.id.new_create_point, true);
        } else {
            helper.setGone(R.id.new_create_point, false);
        }

        //删除
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Groups open the quit dialog with the leader flag; contacts are deleted by fid,
                // with is_temp passed through.
                if (item.getQtype() == 2) {//群
                    mContext.showQuitDialog(item.getIs_leader(), item.getGroupid(), item.getGroup_name());
                } else {
                    //删除好友
                    mContext.deleteFriend(item.getFid(), uid, item.getIs_temp());
                }
            }
        });


        RelativeLayout itemView = helper.getView(R.id.item_friend_list);
        // onTouch returns false so the event still reaches the row's click listener; it only
        // records press state in isClick.
        itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        isClick = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        isClick = false;
                        break;
                }
                return false;
            }
        });


        //点击进入消息界面
        helper.getView(R.id.item_friend_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.ase("itemFriendView" + " " + "onClick");

                // qtype 1 opens the private chat and qtype 2 the group chat; any other qtype does
                // nothing on tap.
                if (item.getQtype() == 1) {//私信
                    FriendPrivateletterActivity.Launch((Activity) helper.itemView.getContext(), item.getFid(), item.getName());
                } else if (item.getQtype() == 2) {
                    //群
                    SelviVioGroupChatActivity.Launch((Activity) helper.itemView.getContext(), uid, item.getGroupid(), item.getGroup_name(), item.getUser_mid(), "friendList", item.getAvatar_list(), item.getIs_leader());
                }
            }
        });
    }
}
