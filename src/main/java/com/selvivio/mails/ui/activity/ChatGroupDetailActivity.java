/*
 * Shows and manages one group chat's settings: the member grid, the group name, the mute switch,
 * the chat background, history search, reporting, clearing history, and quitting or disbanding.
 * Launch packs the group's data into extras and keeps the opener. initView reads those extras,
 * builds the member grid and fetches the members from the server. initData resolves the current
 * user id and reads the local mute flag. Server calls go through NetCore, and the mute and clear
 * actions go through the RongIM client; on success, all of them update the same local group row
 * through TGroupMsgDao, keyed by user id and group id. Child screens report back in
 * onActivityResult by request code, and leaving the screen returns whether the history was
 * cleared.
 */
package com.selvivio.mails.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvivio.mails.R;
import com.selvivio.mails.application.MyApplication;
import com.selvivio.mails.base.BaseActivity;
import com.selvivio.mails.dao.TGroupMsgDao;
import com.selvivio.mails.dao.TLoginDao;
import com.selvivio.mails.http.NetCore;
import com.selvivio.mails.http.model.callback.CallBack;
import com.selvivio.mails.http.model.request.BaseRequest;
import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.http.model.response.BaseResult;
import com.selvivio.mails.model.db.TLoginUser;
import com.selvivio.mails.model.entity.GroupMembers;
import com.selvivio.mails.model.entity.GroupResutInfo;
import com.selvivio.mails.ui.adapter.SelectedContactsAdapter;
import com.selvivio.mails.ui.view.header.ImgTvImgHeaderView;
import com.selvivio.mails.ui.widget.NewSysDialog;
import com.selvivio.mails.utils.AppUtils;
import com.selvivio.mails.utils.LogUtils;
import com.selvivio.mails.utils.ToastUtils;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天详情
 */

public class ChatGroupDetailActivity extends BaseActivity implements ImgTvImgHeaderView.HeaderListener,
    SelectedContactsAdapter.OnSelectListener, SelectedContactsAdapter.OnDeleteUserListener {


    /**
     * Created in initData. The RongIM callbacks check it for null before they write the mute
     * status or the cleared-history state through it.
     */
    TGroupMsgDao tGroupMsgDao;

    @BindView(R.id.header_view)
    ImgTvImgHeaderView headerView;
    @BindView(R.id.rlv_contact_list)
    RecyclerView rvContactList;
    @BindView(R.id.btn_quit_group)
    TextView btnQuitGroup;
    @BindView(R.id.rl_edit_group_name)
    RelativeLayout rlEditGroupName;//编辑群名称
    @BindView(R.id.rl_find_chat_record)
    RelativeLayout rl_find_chat_record;//查找聊天记录
    @BindView(R.id.rl_chat_report)
    RelativeLayout rl_chat_report;//群聊举报
    private SelectedContactsAdapter selectedContactsAdapter;
    private String uidList = "";
    private String nameList = "";

    /**
     * Member avatars, nicknames and ids, kept index-aligned: getGroupInfo clears all three lists
     * and then appends one entry per member to each, so position i in every list is the same
     * member.
     */
    private ArrayList<String> selectContacts = new ArrayList<>();
    private ArrayList<String> selectUserNick = new ArrayList<>();
    private ArrayList<String> selectUid = new ArrayList<>();
    @BindView(R.id.tv_group_name)
    TextView tvGroupName;
    @BindView(R.id.tv_group_name_title)
    TextView tvGroupNameTitle;
    private String groupName = "";//群名称
    private String mid;
    private String groupId;//群id
    private String groupAvatar = "";//群头像

    private int isLeader = 0;//0不是群主，1是群主
    private String userId = "";
    /**
     * Only chooses the label shown above the group name row.
     */
    private boolean isFromFriend = false;
    /**
     * Static, so it outlives this screen. Launch sets it on every call, and both quit and dismiss
     * finish it after the server agrees. Launch casts its context to SelviVioGroupChatActivity,
     * so any other caller fails with ClassCastException.
     */
    private static SelviVioGroupChatActivity selviVioGroupChatActivity;
    /**
     * Sent back to the caller under "isClearAllMessage" when the user leaves by the header back
     * button or by system back. The clear-history callbacks set it.
     */
    private boolean isClearAllMessage = false;
    /**
     * Starts this screen for a result with request code 10022. The value 1 for isLeader means
     * owner and makes the quit button disband the group; any other value makes it leave. groupName
     * is expected in encoded form, because it is shown through AppUtils.decode.
     */
    public static void Launch(Activity context, String mid, String groupId, String groupName, String groupAvatar,
                              boolean isFromFriend, int isLeader, String groupPublishUserId) {
        Intent intent = new Intent(context, ChatGroupDetailActivity.class);

        intent.putExtra("mid", mid);
        intent.putExtra("groupId", groupId);
        intent.putExtra("groupName", groupName);
        intent.putExtra("groupAvatar", groupAvatar);
        intent.putExtra("isFromFriend", isFromFriend);
        intent.putExtra("isLeader", isLeader);
        intent.putExtra("groupPublishUserId", groupPublishUserId);
        selviVioGroupChatActivity = (SelviVioGroupChatActivity) context;
        context.startActivityForResult(intent, 10022);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_group_detail;
    }


    private String groupPublishUserId;

    @Override
    protected void initView() {

        headerView.setHeaderListener(this);

        // Missing extras default to null for the strings, 0 for isLeader and false for
        // isFromFriend.
        mid = getIntent().getStringExtra("mid");
        groupId = getIntent().getStringExtra("groupId");
        groupName = getIntent().getStringExtra("groupName");
        groupAvatar = getIntent().getStringExtra("groupAvatar");
        isLeader = getIntent().getIntExtra("isLeader", 0);
        isFromFriend = getIntent().getBooleanExtra("isFromFriend", false);
        if (isFromFriend) {
            tvGroupNameTitle.setText("群聊名称");
        } else {
            tvGroupNameTitle.setText("短邮群名称");
        }
        groupPublishUserId = getIntent().getStringExtra("groupPublishUserId");
        // initAdapter posts the member request and hands isLeader to the adapter, so isLeader must
        // be read from the intent before this call.
        initAdapter();

        tvGroupName.setText(AppUtils.decode(groupName));

        // Passes the groupName field, which holds the encoded name; after a rename result it holds
        // the re-encoded new name.
        rlEditGroupName.setOnClickListener(v -> ChatGroupEditActivity.Launch(ChatGroupDetailActivity.this, groupAvatar, groupId, groupName));
        btnQuitGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showQuitDialog();
            }
        });

        rl_find_chat_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchMessageRecordActivity.Launch(ChatGroupDetailActivity.this, 1, groupId);
            }
        });

        rl_chat_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ComplaintActivity.Launch(ChatGroupDetailActivity.this, groupId);
            }
        });
    }

    /**
     * Both the dialog text and the action follow isLeader: 1 disbands the group and anything else
     * leaves it. The dialog closes right after the request is posted, without waiting for the
     * reply.
     */
    private void showQuitDialog() {
        NewSysDialog dialog = new NewSysDialog(
            ChatGroupDetailActivity.this,
            "提示",
            isLeader == 1 ? "确定要解散群组吗？" : "确定要删除并退出吗？",
            "取消",
            "确定",
            new NewSysDialog.DialogClickListener() {
                @Override
                public void onLeftClickListener(DialogInterface dialog) {
                    dialog.dismiss();
                }

                @Override
                public void onRightClickListener(DialogInterface dialog) {
                    if (isLeader == 1) {
                        dismissGroup();
                    } else {
                        quitGroup();
                    }
                    dialog.dismiss();

                }
            });
        dialog.show();
    }

    /**
     * Asks the server to remove userId from the group. On success it finishes the chat screen
     * stored by Launch, deletes the local group row for this user and group, and closes itself
     * without setting a result. A rejected request shows the server message, a transport failure
     * shows its message, and the screen stays open in both cases.
     */
    private void quitGroup() {
        BaseRequest request = new BaseRequest();
        request.addData("groupid", groupId);
        request.addData("user_id", userId);
        NetCore.getInstance().post("Group/quitGroup", request, new CallBack<BaseResult>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<BaseResult> response) {
                if (response.isSuccess()) {
                    selviVioGroupChatActivity.finish();
                    TGroupMsgDao tGroupMsgDao = new TGroupMsgDao(ChatGroupDetailActivity.this);
                    tGroupMsgDao.deleteByFid(userId, groupId);
                    finish();
                } else {
                    ToastUtils.show(response.getMsg());
                }
            }

            @Override
            public void onFailure(String message) {
                ToastUtils.show(message);
            }

            @Override
            public void onProgress(float progress) {

            }
        }, BaseResult.class);
    }

    /**
     * Follows the same success path as quitGroup, but the request carries the decoded group name
     * instead of a user id.
     */
    private void dismissGroup() {
        BaseRequest request = new BaseRequest();
        request.addData("groupid", groupId);
        request.addData("group_name", AppUtils.decode(groupName));
        NetCore.getInstance().post("Group/dismissGroup2", request, new CallBack<BaseResult>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<BaseResult> response) {
                if (response.isSuccess()) {
                    selviVioGroupChatActivity.finish();
                    TGroupMsgDao tGroupMsgDao = new TGroupMsgDao(ChatGroupDetailActivity.this);
                    tGroupMsgDao.deleteByFid(userId, groupId);
                    finish();
                } else {
                    ToastUtils.show(response.getMsg());
                }
            }

            @Override
            public void onFailure(String message) {
                ToastUtils.show(message);
            }

            @Override
            public void onProgress(float progress) {

            }
        }, BaseResult.class);
    }

    /**
     * The user id comes from the stored login row when one exists, otherwise from the app property
     * "USER_ID". A stored disturb status of 1 shows the switch on (muted); any other value shows
     * it off.
     */
    @Override
    protected void initData() {
        /*获取当前登录账户信息*/
        tLoginDao = new TLoginDao(this);
        tLoginUser = tLoginDao.find();
        if (tLoginUser != null) {
            userId = tLoginUser.getId();
        } else {
            userId = MyApplication.getInstance().getProperty("USER_ID");
        }

        tGroupMsgDao = new TGroupMsgDao(this);
        int chatDisturbStatusByFid = tGroupMsgDao.getChatDisturbStatusByFid(userId, groupId);
        chatMuteOpen = chatDisturbStatusByFid == 1;
        iv_open_mute.setImageResource(chatMuteOpen ? R.mipmap.icon_switch_on : R.mipmap.icon_switch);

    }


    /**
     * Sets the same result as onBackPressed, so the caller learns about a cleared history
     * whichever back path the user takes.
     */
    @Override
    public void onLeftClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("isClearAllMessage", isClearAllMessage);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onRightClick(View v) {

    }

    /**
     * The grid lays members out six per row. The adapter is given the same three list objects that
     * getGroupInfo clears and refills.
     */
    private void initAdapter() {
        getGroupInfo();
        selectedContactsAdapter = new SelectedContactsAdapter(R.layout.item_selected_contacts, selectUid, selectContacts, selectUserNick, isLeader);
        rvContactList.setLayoutManager(new GridLayoutManager(this, 6));
        rvContactList.addItemDecoration(new MyPaddingDecoration(this));
        rvContactList.setAdapter(selectedContactsAdapter);
        selectedContactsAdapter.setOnSelectListener(this);
        selectedContactsAdapter.setOnDeleteUserListener(this);
    }

    /**
     * Adds a bottom gap of R.dimen.divider pixels under each grid cell; the other sides keep the
     * offsets the base class sets.
     */
    public class MyPaddingDecoration extends RecyclerView.ItemDecoration
    {
        private int divider;

        public MyPaddingDecoration(Context context)
        {
            divider = context.getResources().getDimensionPixelSize(R.dimen.divider);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
        {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.bottom = divider;
        }
    }

    @Override
    public void onSelect() {
        SelectContactsActivity.Launch(this, selectUid, false, false, false);
    }

    @Override
    public void onDeleteUser() {
        GroupDeleteContactsActivity.Launch(this, groupId);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("isClearAllMessage", isClearAllMessage);
        setResult(Activity.RESULT_OK, intent);
        super.onBackPressed();
    }

    @BindView(R.id.rl_chat_mute)//消息免打扰
    RelativeLayout rl_chat_mute;
    @BindView(R.id.rl_chat_set_bg)//设置聊天背景
    RelativeLayout rl_chat_set_bg;
    @BindView(R.id.iv_open_mute)
    ImageView iv_open_mute;
    private TLoginDao tLoginDao;
    private TLoginUser tLoginUser;
    private boolean chatMuteOpen = false;


    @OnClick(R.id.rl_chat_set_bg)
    void setChatBg() {
        ChatSetBgActivity.Launch(this, groupId);
    }

    /**
     * chatMuteOpen true means the group is muted. The icon changes first, then the old flag value
     * goes to setRongIMChatMute, where true asks for NOTIFY, so a muted group is unmuted and an
     * unmuted one is muted. Example: the flag is false, so the icon turns on, DO_NOT_DISTURB is
     * requested and the flag becomes true. The icon and the flag change whatever the SDK replies.
     */
    @OnClick(R.id.rl_chat_mute)
    void setChatMute() {
        iv_open_mute.setImageResource(chatMuteOpen ? R.mipmap.icon_switch : R.mipmap.icon_switch_on);
        setRongIMChatMute(chatMuteOpen);
        chatMuteOpen = !chatMuteOpen;
    }

    /**
     * When enable is true it requests NOTIFY (unmute); when false it requests DO_NOT_DISTURB. The
     * local row is written only in onSuccess, so an SDK error leaves the stored status as it was
     * and is only logged.
     */
    private void setRongIMChatMute(boolean enable) {
        Conversation.ConversationType conversationType = Conversation.ConversationType.GROUP;
        String targetId = groupId;
        Conversation.ConversationNotificationStatus state = enable ? Conversation.ConversationNotificationStatus.NOTIFY :
            Conversation.ConversationNotificationStatus.DO_NOT_DISTURB;
        //enable 传true是取消消息免打扰
        RongIMClient.getInstance().setConversationNotificationStatus(conversationType, targetId, state, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
            public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                LogUtils.ase("免打扰开启成功" + conversationNotificationStatus);
                // Stores 1 for DO_NOT_DISTURB and 0 for any other returned status. This is the
                // same encoding initData reads back into chatMuteOpen.
                int status = conversationNotificationStatus.getValue() == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB.getValue() ? 1 : 0;
                if (tGroupMsgDao == null) {
                    return;
                }
                tGroupMsgDao.updateChatDisturbStatusByFid(userId, targetId, status);
            }

            public void onError(RongIMClient.ErrorCode errorCode) {
                LogUtils.ase("免打扰开启失败：" + errorCode.getMessage());
            }
        });
    }

    /**
     * Loads the member list. A null or empty list leaves the previous members and the grid
     * unchanged. Otherwise the three lists are cleared and refilled in server order, and the
     * adapter is notified.
     */
    private void getGroupInfo() {
        BaseRequest request = new BaseRequest();
        request.addData("groupid", groupId);
        NetCore.getInstance().post("Group/getGroup", request, new CallBack<GroupResutInfo>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<GroupResutInfo> response) {
                if (response.isSuccess()) {
                    List<GroupMembers> members = response.getSimpleData().getMembers();
                    if (members != null && !members.isEmpty()) {
                        selectContacts.clear();
                        selectUserNick.clear();
                        selectUid.clear();
                        for (int i = 0; i < members.size(); i++) {
                            selectContacts.add(members.get(i).getAvatar());
                            selectUserNick.add(members.get(i).getNickname());
                            selectUid.add(members.get(i).getId());
                            selectedContactsAdapter.notifyDataSetChanged();
                        }

                    }


                } else {
                    ToastUtils.show(response.getMsg());
                }
            }

            @Override
            public void onFailure(String message) {
                ToastUtils.show(message);
            }

            @Override
            public void onProgress(float progress) {

            }
        }, GroupResutInfo.class);
    }

    /**
     * Adds one or more users. user_id takes the comma-joined id string built in onActivityResult.
     * group_name is sent in the stored encoded form, unlike dismissGroup, which decodes it. On
     * success the member list is reloaded.
     */
    private void inviteUserJoin(String user_id) {
        BaseRequest request = new BaseRequest();
        request.addData("groupid", groupId);
        request.addData("group_name", groupName);
        request.addData("user_id", user_id);
        NetCore.getInstance().post("Group/joinGroup", request, new CallBack<BaseResult>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<BaseResult> response) {
                if (response.isSuccess()) {
                    getGroupInfo();
                } else {
                    ToastUtils.show(response.getMsg());
                }
            }

            @Override
            public void onFailure(String message) {
                ToastUtils.show(message);
            }

            @Override
            public void onProgress(float progress) {

            }
        }, BaseResult.class);
    }

    /**
     * Asks for confirmation first; only the right-hand button starts the clear.
     */
    @OnClick(R.id.rl_clean_chat_record)
    void cleanChatRecord() {
        NewSysDialog dialog = new NewSysDialog(
            this,
            "提示",
            "清空后消息不可找回，确认清空吗",
            "取消",
            "确定",
            new NewSysDialog.DialogClickListener() {
                @Override
                public void onLeftClickListener(DialogInterface dialog) {
                    dialog.dismiss();
                }

                @Override
                public void onRightClickListener(DialogInterface dialog) {
                    cleanRongIMRecord();
                    dialog.dismiss();

                }
            });
        dialog.show();
    }

    /**
     * Passes 0 as the time bound and true as the remote flag. On success it resets the local group
     * row through updateByFid with 0, "" and 0, and marks isClearAllMessage. An error sets the
     * flag back to false, so a later failure hides an earlier successful clear from the caller.
     */
    private void cleanRongIMRecord() {
        Conversation.ConversationType conversationType = Conversation.ConversationType.GROUP;
        String targetId = groupId;
        RongIMClient.getInstance().cleanHistoryMessages(conversationType, targetId, 0, true, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                ToastUtils.show("清空成功");
                if (tGroupMsgDao == null) {
                    return;
                }
                tGroupMsgDao.updateByFid(userId, targetId, 0, "", 0);
                isClearAllMessage = true;
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                isClearAllMessage = false;
            }
        });
    }

    /**
     * Request codes: 10001 carries picked user ids under "UID_LIST", 10004 carries a new group
     * name under "groupName", and 10005 only triggers a member reload. Results other than
     * RESULT_OK are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 10001) {
            List<String> uid = new ArrayList<>();
            uid = (List<String>) data.getSerializableExtra("UID_LIST");
            // Turns the list's toString output into comma-separated ids. For example, ["12","34"]
            // prints as "[12, 34]"; removing the brackets and spaces gives "12,34". Spaces inside
            // an id are removed too.
            String s = uid.toString().replaceAll("\\[", "").replaceAll("]", "").replaceAll(" ", "");
            inviteUserJoin(s);
        } else if (resultCode == Activity.RESULT_OK && requestCode == 10004) {

            String newName = data.getStringExtra("groupName");
            // An empty or missing name leaves the shown title and the groupName field as they
            // were. The edit screen returns plain text; the field keeps the encoded form.
            if (!TextUtils.isEmpty(newName)) {
                groupName = AppUtils.gbEncoding(newName);
                tvGroupName.setText(AppUtils.decode(newName));
            }

        } else if (resultCode == Activity.RESULT_OK && requestCode == 10005) {
            getGroupInfo();
        }
    }
}
