/*
 * Shows the settings screen for a one-to-one chat: the friend's avatar in a six-column grid, a
 * mute switch, history clearing, chat background, report and friend-space entries. Launch keeps
 * the calling FriendPrivateletterActivity in a static field and starts this screen for result with
 * code 10022. initData reads friendId, which only initAdapter (run from initView) assigns, so it
 * relies on initView having run first. A RESULT_OK for request 10001 replaces the grid with the
 * returned contacts, posts Mail/add and then Group/createGroup, and on success finishes both this
 * screen and the caller. Back and the header's left button return isClearAllMessage to the caller.
 */
package com.selvivio.mails.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvivio.mails.R;
import com.selvivio.mails.application.MyApplication;
import com.selvivio.mails.base.BaseActivity;
import com.selvivio.mails.dao.TFriendInfoDao;
import com.selvivio.mails.dao.TLoginDao;
import com.selvivio.mails.http.NetCore;
import com.selvivio.mails.http.model.callback.CallBack;
import com.selvivio.mails.http.model.request.BaseRequest;
import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.http.model.response.BaseResult;
import com.selvivio.mails.model.db.TLoginUser;
import com.selvivio.mails.model.entity.ShortMailsIds;
import com.selvivio.mails.ui.adapter.SelectedContactsAdapter;
import com.selvivio.mails.ui.friendspace.FriendSpaceActivity;
import com.selvivio.mails.ui.view.header.ImgTvImgHeaderView;
import com.selvivio.mails.ui.widget.NewSysDialog;
import com.selvivio.mails.utils.LogUtils;
import com.selvivio.mails.utils.ToastUtils;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class ChatDetailActivity extends BaseActivity implements ImgTvImgHeaderView.HeaderListener, SelectedContactsAdapter.OnSelectListener {

    @BindView(R.id.header_view)
    ImgTvImgHeaderView headerView;
    @BindView(R.id.rlv_contact_list)
    RecyclerView rvContactList;
    @BindView(R.id.rl_chat_report)
    RelativeLayout rl_chat_report;
    @BindView(R.id.rl_chat_mute)
    RelativeLayout rl_chat_mute;
    @BindView(R.id.iv_open_mute)
    ImageView iv_open_mute;
    @BindView(R.id.rl_clean_chat_record)
    RelativeLayout rl_clean_chat_record;
    @BindView(R.id.rl_chat_set_bg)
    RelativeLayout rl_chat_set_bg;
    @BindView(R.id.rl_chat_friend_space)
    RelativeLayout rl_chat_friend_space;
    private SelectedContactsAdapter selectedContactsAdapter;
    private TLoginDao tLoginDao;
    private TLoginUser tLoginUser;
    /**
     * Comma-joined values with no brackets or spaces, built in onActivityResult; uidList is sent
     * as "uid" to both Mail/add and Group/createGroup, and nameList as "group_name".
     */
    private String uidList = "";
    private String nameList = "";
    /**
     * Avatars, nicknames and uids are parallel lists handed to the adapter, so they must stay in
     * the same order and length; they are refilled in place and then notifyDataSetChanged is
     * called.
     */
    private ArrayList<String> selectContacts = new ArrayList<String>();
    private ArrayList<String> selectUserNick = new ArrayList<String>();
    private ArrayList<String> selectUid = new ArrayList<String>();
    /**
     * Static so createGroup can finish the caller after the group is made; only Launch assigns it.
     */
    private static FriendPrivateletterActivity friendPrivateletterActivity;

    public static void Launch(Activity activity, String uid, String userNick, String userAvatar) {
        // The cast throws ClassCastException if any other activity calls Launch.
        friendPrivateletterActivity = (FriendPrivateletterActivity) activity;
        Intent intent = new Intent(activity, ChatDetailActivity.class);
        intent.putExtra("UID", uid);
        intent.putExtra("USER_NICK", userNick);
        intent.putExtra("USER_AVATAR", userAvatar);
        activity.startActivityForResult(intent, 10022);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_detail;
    }

    @Override
    protected void initView() {
        headerView.setHeaderListener(this);
        // The report row gets its listener here; friendId is read only when the row is clicked, by
        // which time initAdapter has set it.
        rl_chat_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ComplaintActivity.Launch(ChatDetailActivity.this, friendId);
            }
        });
        initAdapter();
    }

    TFriendInfoDao tFriendInfoDao;
    String userId = "";


    @Override
    protected void initData() {
        tLoginDao = new TLoginDao(this);
        // With no stored login user, the id falls back to the application property; tLoginUser
        // stays null, and onActivityResult then leaves the user's own name out of the group name.
        tLoginUser = tLoginDao.find();
        if (tLoginUser!=null){
            userId=tLoginUser.getId();
        }else {
            userId=MyApplication.getInstance().getProperty("USER_ID");
        }

        tFriendInfoDao=new TFriendInfoDao(this);
        // The stored status uses 1 for do-not-disturb, the same value setRongIMChatMute writes
        // back after a successful change.
        int chatDisturbStatusByFid = tFriendInfoDao.getChatDisturbStatusByFid(userId,friendId);
        chatMuteOpen=chatDisturbStatusByFid==1;

        iv_open_mute.setImageResource( chatMuteOpen? R.mipmap.icon_switch_on : R.mipmap.icon_switch);

        // An is_temp of 0 shows the friend-space row; any other value hides it.
        int is_temp = tFriendInfoDao.findById(friendId, userId).getIs_temp();
        rl_chat_friend_space.setVisibility(is_temp==0? View.VISIBLE:View.GONE);
    }

    private void initAdapter() {
        // Without a UID extra the three lists stay empty and friendId stays null.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("UID"))) {
            uidList = getIntent().getStringExtra("UID");

            friendId =getIntent().getStringExtra("UID");

            selectContacts.add(getIntent().getStringExtra("USER_AVATAR"));
            selectUserNick.add(getIntent().getStringExtra("USER_NICK"));
            selectUid.add(getIntent().getStringExtra("UID"));
        }

        selectedContactsAdapter = new SelectedContactsAdapter(R.layout.item_selected_contacts, selectUid, selectContacts, selectUserNick, 0);
        // Six avatars per row; MyPaddingDecoration adds spacing only below each cell.
        rvContactList.setLayoutManager(new GridLayoutManager(this, 6));
        rvContactList.addItemDecoration(new MyPaddingDecoration(this));
        rvContactList.setAdapter(selectedContactsAdapter);
        selectedContactsAdapter.setOnSelectListener(this);
    }

    @Override
    public void onRightClick(View view) {
    }

    @Override
    public void onSelect() {
        // Hands the current uid list to the picker; its result comes back through
        // onActivityResult.
        SelectFriendsActivity.Launch(this,selectUid, false,true);
    }

    @Override
    public void onLeftClick(View view) {
        // Same result as onBackPressed, so the caller learns about a cleared history either way.
        Intent data=new Intent();
        data.putExtra("isClearAllMessage",isClearAllMessage);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * True while do-not-disturb is on; loaded in initData and flipped on every tap.
     */
    private boolean chatMuteOpen = false;
    @OnClick(R.id.rl_chat_mute)
    void setChatMute() {
        // The icon and flag change at once, whatever the remote call later reports. Example: with
        // chatMuteOpen true, the icon turns off, NOTIFY is requested, and the flag becomes false.
        iv_open_mute.setImageResource( chatMuteOpen? R.mipmap.icon_switch : R.mipmap.icon_switch_on);
        setRongIMChatMute(chatMuteOpen);
        chatMuteOpen = !chatMuteOpen;
    }

    @OnClick(R.id.rl_chat_friend_space)
    void toFriendSpace(){
        FriendSpaceActivity.Launch(this,friendId);
    }

    /**
     * Switches the private conversation's notification status.
     *
     * @param disturb current mute state; true turns notifications back on, false enables do-not-disturb
     */
    private void setRongIMChatMute(boolean disturb) {
        Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
        String targetId = friendId;
        // The argument is the state before the tap: true (muted) asks for NOTIFY, false asks for
        // DO_NOT_DISTURB.
        Conversation.ConversationNotificationStatus conversationNotificationStatus = disturb ? Conversation.ConversationNotificationStatus.NOTIFY :
                Conversation.ConversationNotificationStatus.DO_NOT_DISTURB;
        RongIMClient.getInstance().setConversationNotificationStatus(conversationType, targetId, conversationNotificationStatus, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
            @Override
            public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                LogUtils.ase("\u514d\u6253\u6270\u5f00\u542f\u6210\u529f" + conversationNotificationStatus.getValue());
                int status = 0;
                // Maps the status the server confirmed, not the one requested, to 1 or 0 in the
                // local friend table.
                if (conversationNotificationStatus.getValue() == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB.getValue()) {
                    status = 1;
                }
                if (tFriendInfoDao == null) return;
                tFriendInfoDao.updateChatDisturbStatusByFid(userId,targetId,status);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                LogUtils.ase("\u514d\u6253\u6270\u5f00\u542f\u5931\u8d25\uff1a" + errorCode.getMessage());

            }
        });
    }

    /**
     * Posts a short mail to Mail/add for uidList. Type "2" attaches media as pics, "3" as video,
     * and any other type, such as the "1" from onActivityResult, sends no media. The loading
     * dialog stays up on success until createGroup's callback hides it.
     */
    private void createSelviVio(String neirong,String type,String media) {
        showLoading("\u521b\u5efa\u4e2d");
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.addData("uid", uidList);
        baseRequest.addData("content", neirong);
        baseRequest.addData("type", type);
        if (type.equals("2")) {
            baseRequest.addData("pics", media);
        } else if (type.equals("3")) {
            baseRequest.addData("video", media);
        }
        NetCore.getInstance().post("Mail/add", baseRequest, new CallBack<BaseResult>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(BaseResponse<BaseResult> response) {
                if (response.isSuccess()) {
                    // The response holds a ShortMailsIds because that class is passed as the last
                    // argument to post.
                    ShortMailsIds data = (ShortMailsIds) response.getSimpleData();
                    createGroup(uidList, nameList, data.getId());
                } else {
                    hideLoading();
                    ToastUtils.show(response.getMsg());
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                ToastUtils.show(errorMsg);
                hideLoading();
            }

            @Override
            public void onProgress(float progress) {

            }
        }, ShortMailsIds.class);
    }

    String friendId;
    /**
     * The friendId parameter shadows the field; here it carries the comma-joined uid list, and
     * friendNick carries nameList.
     */
    private void createGroup(String friendId, String friendNick, String mid) {
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.addData("uid", friendId);
        baseRequest.addData("group_name", friendNick);
        baseRequest.addData("mid", mid);
        baseRequest.addData("type", "2");
        NetCore.getInstance().post("Group/createGroup", baseRequest, new CallBack<BaseResult>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<BaseResult> response) {
                if (response.isSuccess()) {
                    // Finishes this screen and then the static caller, if set, before hiding the
                    // loading dialog.
                    finish();
                    if (friendPrivateletterActivity!=null){
                        friendPrivateletterActivity.finish();
                    }
                } else {
                    ToastUtils.show(response.getMsg());
                }
                hideLoading();
            }

            @Override
            public void onFailure(String errorMsg) {
                ToastUtils.show(errorMsg);
                hideLoading();
            }

            @Override
            public void onProgress(float progress) {

            }
        }, ShortMailsIds.class);
    }

    @OnClick(R.id.rl_clean_chat_record)
    void cleanChatRecord(){
        // Only the right button clears the history; the left button just closes the dialog.
        new NewSysDialog(ChatDetailActivity.this,"\u63d0\u793a","\u6e05\u7a7a\u540e\u6d88\u606f\u4e0d\u53ef\u627e\u56de\uff0c\u786e\u8ba4\u6e05\u7a7a\u5417","\u53d6\u6d88","\u786e\u5b9a", new NewSysDialog.DialogClickListener() {
            @Override
            public void onLeftClickListener(DialogInterface dialog) {
                dialog.dismiss();
            }

            @Override
            public void onRightClickListener(DialogInterface dialog) {
                cleanRongIMRecord();
                dialog.dismiss();
            }
        }).show();
    }

    @OnClick(R.id.rl_chat_set_bg)
    void setChatBg(){
        ChatSetBgActivity.Launch(this,friendId);
    }

    /**
     * Clears the private conversation history and resets the cached last message.
     */
    private void cleanRongIMRecord() {
        Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
        String targetId = friendId;
        RongIMClient.getInstance().cleanHistoryMessages(conversationType, targetId, 0, true, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                ToastUtils.show("\u6e05\u7a7a\u6210\u529f");
                // The flag is set only after the local update, so when the DAO is null it stays
                // false even though the remote clear succeeded.
                if (tFriendInfoDao == null) return;
                tFriendInfoDao.updateByFid(userId,targetId,0,"",0);
                isClearAllMessage=true;
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                isClearAllMessage=false;
            }
        });
    }

    /**
     * Sent back to the caller as the "isClearAllMessage" extra; false unless a clear succeeded.
     */
    private boolean isClearAllMessage=false;

    @Override
    public void onBackPressed() {
        // The result must be set before super.onBackPressed finishes the activity, or the caller
        // would not receive it.
        Intent data=new Intent();
        data.putExtra("isClearAllMessage",isClearAllMessage);
        setResult(RESULT_OK, data);
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK for request 10001 means contacts were picked and a group short mail should be
        // started.
        if (resultCode == Activity.RESULT_OK && requestCode == 10001) {
            // Contacts were picked: show them and start a group short mail with them
            List<String> uid;
            List<String> name = new ArrayList<String>();

            uid = (List<String>) data.getSerializableExtra("UID_LIST");
            // The logged-in user's name, when stored, comes first in the group name, but the uid
            // list holds only the picked contacts.
            if (tLoginUser != null) {
                name.add(tLoginUser.getName());
            }
            name.addAll((List<String>) data.getSerializableExtra("NAME_LIST"));
            // List.toString gives "[12, 34]"; stripping brackets and spaces yields "12,34". Spaces
            // inside a name are removed too, so "Ann Lee" becomes "AnnLee".
            uidList = uid.toString().replaceAll("\\[", "").replaceAll("]", "").replaceAll(" ", "");
            nameList = name.toString().replaceAll("\\[", "").replaceAll("]", "").replaceAll(" ", "");

            // The grid now shows only the returned contacts; the original friend stays only if the
            // picker returned them.
            selectUserNick.clear();
            selectUserNick.addAll((List<String>) data.getSerializableExtra("NAME_LIST"));
            selectContacts.clear();
            selectContacts.addAll((List<String>) data.getSerializableExtra("AVATAR_LIST"));
            selectUid.clear();
            selectUid.addAll(uid);

            selectedContactsAdapter.notifyDataSetChanged();

            // Type "1" with empty content and no media starts the chain that ends in createGroup.
            createSelviVio("","1","");

        } else if (resultCode == Activity.RESULT_OK && requestCode == 10000){
            finish();
        }
    }

    public class MyPaddingDecoration extends RecyclerView.ItemDecoration {
        private int divider;

        public MyPaddingDecoration(Context context) {
            Resources resources = context.getResources();
            divider = resources.getDimensionPixelSize(R.dimen.divider);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Only the bottom edge is set, so cells get vertical spacing of R.dimen.divider pixels
            // and no horizontal spacing.
            outRect.bottom = divider;
        }
    }

}
