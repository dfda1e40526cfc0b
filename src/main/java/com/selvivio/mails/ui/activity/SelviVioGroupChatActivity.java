package com.selvivio.mails.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.bugrui.buslib.LiveDataBus;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.selvivio.mails.R;
import com.selvivio.mails.application.MyApplication;
import com.selvivio.mails.base.BaseActivity;
import com.selvivio.mails.dao.TGroupMsgDao;
import com.selvivio.mails.event.LiveDataBusEvent;
import com.selvivio.mails.model.db.TGroupMsgInfo;
import com.selvivio.mails.ui.fragment.Conversation.ConversationSaFragment;
import com.selvivio.mails.ui.view.header.ImgTvImgHeaderView;
import com.selvivio.mails.utils.AppUtils;
import com.selvivio.mails.utils.ChatBgSetUtils;

import io.rong.imlib.model.Conversation;

/**
 * Group chat, also the chat of a short mail's group (群聊 / 短邮群): a title header whose right
 * button opens ChatGroupDetailActivity, above the ConversationSaFragment for the group. The
 * fragment reads the group id from this intent's "targetId" extra and the type GROUP from its own
 * arguments. Group names are stored encoded and shown decoded.
 */
public class SelviVioGroupChatActivity extends BaseActivity implements ImgTvImgHeaderView.HeaderListener {

    /**
     * Extra keys: the Launch overloads write them and initView reads them, so both sides must
     * agree.
     */
    private static final String TARGET_ID = "targetId";
    private static final String USER_ID = "userId";
    private static final String GROUP_NAME = "groupName";
    private static final String MID = "mid";
    private static final String FROM = "from";
    private static final String GROUP_AVATAR = "groupAvatar";
    private static final String IS_LEADER = "isLeader";
    /** Launch source of the friend chat list; the detail screen then speaks of a group chat. */
    private static final String FROM_FRIEND_LIST = "friendList";
    /** Request code ChatGroupDetailActivity is opened with; its result carries "isClearAllMessage". */
    private static final int REQUEST_GROUP_DETAIL = 10022;

    @BindView(R.id.header_view)
    ImgTvImgHeaderView headerView;

    private ConversationSaFragment conversationFragment;
    private String userId;
    private String groupId;
    private String groupName;
    private String mid;
    private String from;
    private String groupAvatar;
    private int isLeader;
    private TGroupMsgDao tGroupMsgDao;

    /** Opens a short mail's group (mail history lists). */
    public static void Launch(Activity activity, String userId, String groupId, String groupName, String mid,
                              String groupAvatar, int isLeader) {
        // An empty from is not "friendList", so the detail screen gets false for it.
        Launch(activity, userId, groupId, groupName, mid, "", groupAvatar, isLeader);
    }

    /**
     * userId: the logged-in user; mid: the short mail the group belongs to; from: the launch
     * source ("friendList" from the chat list); isLeader: 1 when the user owns the group.
     */
    public static void Launch(Activity activity, String userId, String groupId, String groupName, String mid,
                              String from, String groupAvatar, int isLeader) {
        Intent intent = new Intent(activity, SelviVioGroupChatActivity.class);
        intent.putExtra(TARGET_ID, groupId);
        intent.putExtra(USER_ID, userId);
        intent.putExtra(GROUP_NAME, groupName);
        intent.putExtra(MID, mid);
        intent.putExtra(FROM, from);
        intent.putExtra(GROUP_AVATAR, groupAvatar);
        intent.putExtra(IS_LEADER, isLeader);
        activity.startActivity(intent);
    }

    /**
     * Starts without the saved state: ConversationSaFragment has no empty constructor, so the
     * system cannot re-create it; initView adds a new one.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing null drops all saved state of this activity, so after re-creation the screen
        // rebuilds from the intent alone.
        super.onCreate(null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_selvivio_group_chat;
    }

    @Override
    protected void initView() {
        headerView.setHeaderListener(this);
        groupId = getIntent().getStringExtra(TARGET_ID);
        userId = getIntent().getStringExtra(USER_ID);
        // Without a caller-given user, the stored logged-in user id is used.
        if (TextUtils.isEmpty(userId)) {
            userId = MyApplication.getInstance().getProperty("USER_ID");
        }
        groupName = getIntent().getStringExtra(GROUP_NAME);
        mid = getIntent().getStringExtra(MID);
        from = getIntent().getStringExtra(FROM);
        groupAvatar = getIntent().getStringExtra(GROUP_AVATAR);
        // A missing flag counts as not the owner.
        isLeader = getIntent().getIntExtra(IS_LEADER, 0);
        showTitle();

        // replace keeps a single conversation fragment in fl_conversation.
        conversationFragment = new ConversationSaFragment(Conversation.ConversationType.GROUP.getName());
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_conversation, conversationFragment)
                .commit();
    }

    @Override
    protected void initData() {
        // Created here. onResume and clearUnread skip their dao work while it is still null.
        tGroupMsgDao = new TGroupMsgDao(this);
        clearUnread();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks this group as the open chat app-wide. A null group is stored as "".
        MyApplication.ChattingTargetId = groupId == null ? "" : groupId;
        // A rename in the group settings is saved to the local row; show the current name.
        TGroupMsgInfo group = tGroupMsgDao == null || groupId == null ? null : tGroupMsgDao.findById(groupId, userId);
        if (group != null && !TextUtils.isEmpty(group.getName())) {
            groupName = group.getName();
            showTitle();
        }
        if (conversationFragment != null && conversationFragment.getView() != null) {
            // The background uses the stored USER_ID property, not the userId field.
            ChatBgSetUtils.setChatBg(groupId, MyApplication.getInstance().getProperty("USER_ID"), conversationFragment.getView());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears only when the marker still names this group, so a chat that took over the marker
        // keeps it.
        if (TextUtils.equals(MyApplication.ChattingTargetId, groupId)) {
            MyApplication.ChattingTargetId = "";
        }
        // Runs again on leaving, which also clears messages that arrived while the chat was open.
        clearUnread();
    }

    private void showTitle() {
        // An empty name gives a blank title.
        headerView.setTitle(TextUtils.isEmpty(groupName) ? "" : AppUtils.decode(groupName));
    }

    /** Resets the group's unread count in the local chat list and asks the list to refresh. */
    private void clearUnread() {
        if (tGroupMsgDao != null && !TextUtils.isEmpty(groupId)) {
            tGroupMsgDao.removeUnReadByGid(userId, groupId);
            // The empty payload only signals the chat list to refresh.
            LiveDataBus.INSTANCE.send(LiveDataBusEvent.RONG_SEND_MESSAGE, "");
        }
    }

    @Override
    public void onLeftClick(View leftView) {
        finish();
    }

    @Override
    public void onRightClick(View rightView) {
        // The detail screen keeps this activity to finish it when the group is left or dissolved.
        // Only an owner is known to be the publisher of the group's mail.
        ChatGroupDetailActivity.Launch(this, mid, groupId, groupName, groupAvatar,
                FROM_FRIEND_LIST.equals(from), isLeader, isLeader == 1 ? userId : "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            // The album and camera plugins open the picker from this activity.
            conversationFragment.onImageResult(FriendPrivateletterActivity.toMediaList(PictureSelector.obtainMultipleResult(data)));
        } else if (requestCode == REQUEST_GROUP_DETAIL && data.getBooleanExtra("isClearAllMessage", false)) {
            // Refreshes the chat list only when the detail screen cleared the messages.
            LiveDataBus.INSTANCE.send(LiveDataBusEvent.RONG_SEND_MESSAGE, "");
        }
    }
}
