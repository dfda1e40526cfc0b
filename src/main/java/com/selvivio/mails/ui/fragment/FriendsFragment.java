/*
 * Shows the signed-in user's friend and group list, keeping local friend and group-message tables
 * in step with the server's "Friends/index" list and with RongIM conversation events. lazyLoad
 * creates the DAOs and issues the friends request through NetCore.notNetwork, which in every
 * outcome chains to the plain NetCore.get request; each successful response with items goes
 * through insertToDatabase and then updateList. updateList copies group message data onto the
 * friend rows, redraws the list, sets the friend count and the main tab badge, then queries each
 * conversation's do-not-disturb status and schedules a one-second delayed redraw through a Timer
 * and Handler. updateDB and receiveMessageUpdateDB write a conversation's latest-message summary
 * into the DAOs. userId, adapterFriendInfos and the refreshDataing flag are state shared by all
 * these paths.
 */
package com.selvivio.mails.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bugrui.buslib.LiveDataBus;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.selvivio.mails.R;
import com.selvivio.mails.application.MyApplication;
import com.selvivio.mails.base.BaseFragmentLazyLoad;
import com.selvivio.mails.dao.TFriendInfoDao;
import com.selvivio.mails.dao.TGroupMsgDao;
import com.selvivio.mails.dao.TLoginDao;
import com.selvivio.mails.event.LiveDataBusEvent;
import com.selvivio.mails.http.NetCore;
import com.selvivio.mails.http.model.callback.CallBack;
import com.selvivio.mails.http.model.request.BaseRequest;
import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.http.model.response.BaseResult;
import com.selvivio.mails.model.db.TFriendInfo;
import com.selvivio.mails.model.db.TGroupMsgInfo;
import com.selvivio.mails.model.db.TLoginUser;
import com.selvivio.mails.model.entity.FriendData;
import com.selvivio.mails.model.entity.FriendHasNewData;
import com.selvivio.mails.model.entity.FriendInfo;
import com.selvivio.mails.model.entity.GroupInfo;
import com.selvivio.mails.model.entity.RYUserInfo;
import com.selvivio.mails.ui.activity.AddFriendActivity;
import com.selvivio.mails.ui.activity.MainActivity;
import com.selvivio.mails.ui.adapter.FriendListAdapter;
import com.selvivio.mails.ui.view.recyclerview.SwipeItemLayout;
import com.selvivio.mails.ui.widget.BottomDialog;
import com.selvivio.mails.ui.widget.NewSysDialog;
import com.selvivio.mails.utils.AppUtils;
import com.selvivio.mails.utils.LogUtils;
import com.selvivio.mails.utils.RongImUtils;
import com.selvivio.mails.utils.ToastUtils;

import io.rong.imkit.RongIM;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 好友列表Fragment
 */
@Deprecated
public class FriendsFragment extends BaseFragmentLazyLoad {

    /**
     * ButterKnife fills these view fields from the layout returned by setLayout, so they are null
     * until that binding has run.
     */
    @BindView(R.id.rlv_friend_list)
    RecyclerView rlv_friend_list;
    /**
     * initAdapter switches this layout to pure-scroll mode, so it only bounces; refreshing belongs
     * to refresh_layout.
     */
    @BindView(R.id.twinklingRefreshLayout)
    TwinklingRefreshLayout twinklingRefreshLayout;
    /**
     * The icon switches between a filled and an outline drawable, driven by the is_new flag of
     * Friends/index or the haveNewFriend flag of Friends/haveNewFriend, each compared with "1".
     */
    @BindView(R.id.iv_friend_add)
    ImageView iv_friend_add;

    /**
     * updateList writes the server's allfriends value here as "N/50", or "0/50" when no friend
     * data has arrived yet.
     */
    @BindView(R.id.tv_friend_count)
    TextView tv_friend_count;
    /**
     * Shown in place of refresh_layout when a successful friends response has an empty item list.
     */
    @BindView(R.id.tv_no_data)
    TextView tv_no_data;

    /**
     * lazyLoad disables pull-to-refresh, so its listener, which calls getFriendsList, stays
     * inactive; the friends callbacks still toggle its visibility and call finishRefresh.
     */
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refresh_layout;

    /**
     * lazyLoad and onResume both rebuild these DAOs and re-read the login record, so they always
     * reflect the latest stored login.
     */
    TLoginDao tLoginDao;
    TGroupMsgDao tGroupMsgDao;
    TLoginUser tLoginUser;

    /**
     * Raw items of the latest friends response; cleared when a request starts, filled on success
     * and consumed by insertToDatabase.
     */
    List<FriendInfo> friendInfos = new ArrayList<>();
    /**
     * Public scratch list that updateDB, receiveMessageUpdateDB, insertToDatabase and updateList
     * each clear and refill from findNotDeletedByID; after updateList it holds rows with group
     * unread counts, last messages and mute flags merged in, and the do-not-disturb callbacks
     * patch it afterwards.
     */
    public List<TFriendInfo> adapterFriendInfos = new ArrayList<>();
    /**
     * Last successful friends response; updateList reads its allfriends value for the count label.
     */
    FriendData friendData;

    TFriendInfoDao tFriendInfoDao;

    /**
     * Every use in this class checks it for null before calling it.
     */
    public FriendListAdapter mAdapter;

    /**
     * Key that scopes every DAO query; lazyLoad takes it from the login record or the "USER_ID"
     * property, and updateList overwrites it from "USER_ID" on every call.
     */
    private String userId;

    Handler handler1 = new Handler();

    /**
     * 群组聊天所有未读数
     */
    private int friendGroupUnReadCount = 0;

    /**
     * 是否正在刷新数据
     */
    private boolean refreshDataing = false;

    /**
     * Layout resource the base fragment inflates for this screen.
     */
    @Override
    protected int setLayout() {
        return R.layout.fmt_friend;
    }


    /**
     * Runs once on the first lazy load: resolves userId, creates the DAOs before any network
     * callback can use them, sets up the list, starts the friends requests, and subscribes to send
     * events.
     */
    @Override
    protected void lazyLoad() {
        tLoginDao = new TLoginDao(getActivity());
        tLoginUser = tLoginDao.find();

        // Without a stored login record the id falls back to the application property "USER_ID",
        // which updateList also reads.
        if (tLoginUser != null) {
            this.userId = tLoginUser.getId();
        } else {
            userId = MyApplication.getInstance().getProperty("USER_ID");
        }

        tFriendInfoDao = new TFriendInfoDao(getActivity());

        tGroupMsgDao = new TGroupMsgDao(getActivity());


        initAdapter();

        // Starts the notNetwork request, which always chains to the live request, so two responses
        // may be processed in turn.
        getFriendsListCache();

        // Refresh is disabled here, so the listener registered below only fires if refresh is
        // enabled again elsewhere.
        refresh_layout.setEnableRefresh(false);

        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refresh) {
                getFriendsList();
            }
        });

        // Every RONG_SEND_MESSAGE event posted on the bus rebuilds the list from the local tables
        // via updateList, without a network call.
        LiveDataBus.INSTANCE.with(LiveDataBusEvent.RONG_SEND_MESSAGE).observeForever(this, o -> updateList());

    }

    /**
     * Coming back to this tab only re-checks the new-friend flag to update the add icon; the list
     * itself is reloaded by onResume.
     */
    @Override
    protected void lazyLoadInTabchangedReload() {
        //主要功能是点击tab回来刷新
        getFriendsAdd();
    }

    /**
     * Only delegates to the base implementation.
     */
    @Override
    public boolean getUserVisibleHint() {
        return super.getUserVisibleHint();
    }

    /**
     * On each resume the DAOs and login record are re-read, RongIM is told the current user's id,
     * name and avatar when the login record says logged in, and the friend list is reloaded from
     * the server.
     */
    @Override
    public void onResume() {
        super.onResume();
        iv_friend_add.setImageResource(R.drawable.ic_friend_add);
        tLoginDao = new TLoginDao(getContext());
        tFriendInfoDao = new TFriendInfoDao(getContext());
        tGroupMsgDao = new TGroupMsgDao(getActivity());
        tLoginUser = tLoginDao.find();
        if (tLoginUser != null) {
            if (tLoginUser.isLogined()) {
                RongIM.getInstance().setCurrentUserInfo(new UserInfo(tLoginUser.getId(), tLoginUser.getName(),
                        Uri.parse("https://" + tLoginUser.getAvatar())));
            }
        }
        getFriendsList();
    }

    /**
     * Writes a conversation's latest message summary into the local tables without redrawing the
     * list. A private conversation updates the friend row whose fid equals the target id with
     * time, text and unread count; a group conversation updates the group-message row with the
     * unread count and the friend row with 0, so group unread counts live only in the group table
     * until updateList copies them over. An empty summary skips the write.
     */
    public void updateDB(Conversation conversation, String userId) {
        adapterFriendInfos.clear();
        if (tFriendInfoDao != null && tFriendInfoDao.findNotDeletedByID(userId) != null) {
            adapterFriendInfos.addAll(tFriendInfoDao.findNotDeletedByID(userId));
        }
        // With no non-deleted rows the method returns here, which also skips the unread-clearing
        // step at the end.
        if (adapterFriendInfos.isEmpty()) {
            return;
        }
        for (int i = 0; i < adapterFriendInfos.size(); i++) {
            // Conversation types are compared by their name strings rather than by enum identity.
            if (conversation.getConversationType().getName().equals(Conversation.ConversationType.PRIVATE.getName())) {
                if (adapterFriendInfos.get(i).getFid().equals(conversation.getTargetId())) {

                    String message = getFriendConversationLastMsg(conversation);

                    if (!TextUtils.isEmpty(message)) {
                        tFriendInfoDao.updateByFid(userId, adapterFriendInfos.get(i).getFid(), conversation.getReceivedTime(), message,
                                conversation.getUnreadMessageCount());
                        // Only requests the server when findById finds no row for this target; on
                        // success the avatar is written to the row.
                        getUserInfoFromServer(conversation.getTargetId());
                    }
                }
            } else if (conversation.getConversationType().getName().equals(Conversation.ConversationType.GROUP.getName())) {
                if (conversation.getTargetId().equals(adapterFriendInfos.get(i).getGroupid())) {
                    //获取聊天消息
                    String message = getGroupConversationLastMsg(conversation);
                    if (!TextUtils.isEmpty(message)) {
                        tGroupMsgDao.updateByFid(userId, adapterFriendInfos.get(i).getGroupid(), conversation.getReceivedTime(), message, conversation.getUnreadMessageCount());
                        // The friend row gets unread 0 because updateList later reads the group
                        // count from the group table.
                        tFriendInfoDao.updateByFid(userId, adapterFriendInfos.get(i).getFid(), conversation.getReceivedTime(), message, 0);

                    }
                }
            }
        }

        // When isNotDeleteFind reports false for the target and unread messages exist, RongIM's
        // unread count is cleared, always with the PRIVATE type even for a group target.
        if (!tFriendInfoDao.isNotDeleteFind(userId, conversation.getTargetId())){
            if (conversation.getUnreadMessageCount() > 0){
                RongImUtils.clearUnReadMessage(Conversation.ConversationType.PRIVATE,conversation.getTargetId());
            }
        }
    }

    /**
     * Same table writes as updateDB, followed by a check for an unknown sender: if the target has
     * no friend row (private) or group row (group), the whole list is reloaded from the server,
     * whose success path ends in insertToDatabase and updateList.
     */
    public void receiveMessageUpdateDB(Conversation conversation, String userId) {
        adapterFriendInfos.clear();
        if (tFriendInfoDao != null && tFriendInfoDao.findNotDeletedByID(userId) != null) {
            adapterFriendInfos.addAll(tFriendInfoDao.findNotDeletedByID(userId));
        }
        if (adapterFriendInfos.isEmpty()) {
            return;
        }
        for (int i = 0; i < adapterFriendInfos.size(); i++) {
            if (conversation.getConversationType().getName().equals(Conversation.ConversationType.PRIVATE.getName())) {
                if (adapterFriendInfos.get(i).getFid().equals(conversation.getTargetId())) {

                    String message = getFriendConversationLastMsg(conversation);
                    if (!TextUtils.isEmpty(message)) {
                        tFriendInfoDao.updateByFid(userId, adapterFriendInfos.get(i).getFid(), conversation.getReceivedTime(), message,
                                conversation.getUnreadMessageCount());
                        getUserInfoFromServer(conversation.getTargetId());
                    }
                }
            } else if (conversation.getConversationType().getName().equals(Conversation.ConversationType.GROUP.getName())) {
                if (conversation.getTargetId().equals(adapterFriendInfos.get(i).getGroupid())) {
                    //获取聊天消息
                    String message = getGroupConversationLastMsg(conversation);
                    if (!TextUtils.isEmpty(message)) {
                        tGroupMsgDao.updateByFid(userId, adapterFriendInfos.get(i).getGroupid(), conversation.getReceivedTime(), message, conversation.getUnreadMessageCount());
                        tFriendInfoDao.updateByFid(userId, adapterFriendInfos.get(i).getFid(), conversation.getReceivedTime(), message, 0);
                    }
                }
            }
        }
        if (!tFriendInfoDao.isNotDeleteFind(userId, conversation.getTargetId())) {
            if (conversation.getUnreadMessageCount() > 0) {
                RongImUtils.clearUnReadMessage(Conversation.ConversationType.PRIVATE, conversation.getTargetId());
            }
        }

        // findById is used here, not the not-deleted query, so a target with any existing row does
        // not trigger a reload.
        if (conversation.getConversationType().getName().equals(Conversation.ConversationType.PRIVATE.getName())) {
            TFriendInfo friendInfo = tFriendInfoDao.findById(conversation.getTargetId(), userId);
            if (friendInfo == null) {
                getFriendsList();
            }
        } else if (conversation.getConversationType().getName().equals(Conversation.ConversationType.GROUP.getName())) {
            // Group rows are looked up by the group id, which is the conversation's target id.
            TGroupMsgInfo groupMessage = tGroupMsgDao.findById(conversation.getTargetId(), userId);
            if (groupMessage == null) {
                getFriendsList();
            }
        }

    }

    /**
     * Maps the RongIM object name of a private conversation's latest message to preview text. Most
     * known types become a fixed bracketed label, text messages use the first searchable word of
     * the latest message, recall notices depend on who sent them, and unknown types fall back to
     * the first searchable word, a generic label, or "" when there is no latest message. Callers
     * skip their table writes when the result is empty.
     */
    private String getFriendConversationLastMsg(Conversation conversation) {
        String message = "";
        if (conversation.getObjectName().equals("RC:ImgMsg")) { //图片
            message = "[图片]";
        } else if (conversation.getObjectName().equals("RC:VcMsg") || conversation.getObjectName().equals("RC:HQVCMsg")) {//语音
            message = "语音消息";
        } else if (conversation.getObjectName().equals("RC:SightMsg")) {// "小视频"
            message = "[小视频]";
        } else if (conversation.getObjectName().equals("RC:TxtMsg")) {
            // A text message's preview is the first entry of its searchable words, with no sender
            // prefix.
            message = conversation.getLatestMessage().getSearchableWord().get(0);
        } else if (conversation.getObjectName().equals("RC:LBSMsg")) {// "位置信息"
            message = "[位置信息]";
        } else if (conversation.getObjectName().equals("RC:FileMsg")) {// "文件"
            message = "[文件]";
        } else if (conversation.getObjectName().equals("RC:GIFMsg") || conversation.getObjectName().equals("RC:StkMsg")) {// "动画表情"
            message = "[动画表情]";
        } else if (conversation.getObjectName().equals("Customize:Forward_Share")) {// "分享转发"
            message = "[分享转发]";
        } else if (conversation.getObjectName().equals("Customize:Forward_Ranking")) {// 榜单分享转发
            message = "[榜单转发]";
        } else if (conversation.getObjectName().equals("Customize:Forward_Works") || conversation.getObjectName().equals("Customize:Forward_Works_Article")) {// 作品分享转发
            message = "[作品转发]";
        } else if (conversation.getObjectName().equals("Customize:Forward_Short_Push") || conversation.getObjectName().equals("Customize:Forward_Short_Push_Goods")) {// 商推分享
            message = "[商推转发]";
        } else if (conversation.getObjectName().equals("Customize:Forward_Like")) {// 喜欢转发
            message = "[喜欢转发]";
        } else if (conversation.getObjectName().equals("RC:CombineMsg")) {// 消息转发
            message = "[消息转发]";
        } else if (conversation.getObjectName().equals("RC:CardMsg")) {// 名片转发
            message = "[名片转发]";
        } else if (conversation.getObjectName().equals("RC:VCAccept") || conversation.getObjectName().equals("RC:VCHangup") || conversation.getObjectName().equals("RC:VCInvite")
                || conversation.getObjectName().equals("RC:VCModifyMedia") || conversation.getObjectName().equals("RC:VCModifyMem")
                || conversation.getObjectName().equals("RC:VCRinging") || conversation.getObjectName().equals("VSTMsg")) {
            message = "[音视频消息]";
        } else if (conversation.getObjectName().equals("RC:RcNtf")) {// 撤回消息
            // A recall notice whose sender is this user reads as "you recalled a message", any
            // other sender as "the other side recalled a message".
            if (conversation.getSenderUserId().equals(userId)) {
                message = "你撤回了一条消息";
            } else {
                message = "对方撤回了一条消息";
            }
        } else {
            // Unknown types are logged; a latest message without searchable words gets the generic
            // label, and a missing latest message yields "".
            LogUtils.ase("未知消息：" + conversation.getObjectName());
            if (conversation.getLatestMessage() != null) {
                if (conversation.getLatestMessage().getSearchableWord() != null &&
                        !conversation.getLatestMessage().getSearchableWord().isEmpty()) {
                    message = conversation.getLatestMessage().getSearchableWord().get(0);
                } else {
                    message = "其他";
                }
            } else {
                message = "";
            }
        }

        return message;
    }

    /**
     * Group variant of the preview mapping. Text and unknown types are prefixed with "name:" for
     * the sender, so sender X and text "hi" give "X:hi"; fixed labels carry no prefix. Unlike the
     * private variant it has no recall branch and returns "" for an unknown type without
     * searchable words, so callers skip the write.
     */
    private String getGroupConversationLastMsg(Conversation conversation) {
        String message = "";

        String name = "";
        //lastestMessage有就取，没有取senderuserid
        if (conversation.getLatestMessage() != null && conversation.getLatestMessage().getUserInfo() != null
                && !TextUtils.isEmpty(conversation.getLatestMessage().getUserInfo().getName())) {
            // The sender name is taken from the latest message's user info when it is non-empty.
            name = conversation.getLatestMessage().getUserInfo().getName() + ":";
        } else if (!TextUtils.isEmpty(conversation.getSenderUserId())) {
            // Otherwise the sender id is looked up in RongUserInfoManager; a null result leaves
            // the prefix empty, and a found name passes through AppUtils.decode first.
            UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(conversation.getSenderUserId());
            if(userInfo != null){
                name = AppUtils.decode(userInfo.getName()) + ":";
            }
        }

        if (conversation.getObjectName().equals("RC:ImgMsg")) { //图片
            message = "[图片]";
        } else if (conversation.getObjectName().equals("RC:VcMsg") || conversation.getObjectName().equals("RC:HQVCMsg")) {//语音
            message = "语音消息";
        } else if (conversation.getObjectName().equals("RC:SightMsg")) {// "小视频"
            message = "[小视频]";
        } else if (conversation.getObjectName().equals("RC:TxtMsg")) {
            message = name + conversation.getLatestMessage().getSearchableWord().get(0);
        } else if (conversation.getObjectName().equals("RC:LBSMsg")) {// "位置信息"
            message = "[位置信息]";
        } else if (conversation.getObjectName().equals("RC:FileMsg")) {// "文件"
            message = "[文件]";
        } else if (conversation.getObjectName().equals("RC:GIFMsg") || conversation.getObjectName().equals("RC:StkMsg")) {// "动画表情"
            message = "[动画表情]";
        } else if (conversation.getObjectName().equals("Customize:Forward_Share")) {// "分享转发"
            message = "[分享转发]";
        } else if (conversation.getObjectName().equals("Customize:Forward_Ranking")) {// 榜单分享转发
            message = "[榜单转发]";
        } else if (conversation.getObjectName().equals("Customize:Forward_Works") || conversation.getObjectName().equals("Customize:Forward_Works_Article")) {// 作品分享转发
            message = "[作品转发]";
        } else if (conversation.getObjectName().equals("Customize:Forward_Short_Push") || conversation.getObjectName().equals("Customize:Forward_Short_Push_Goods")) {// 商推分享
            message = "[商推转发]";
        } else if (conversation.getObjectName().equals("Customize:Forward_Like")) {// 喜欢转发
            message = "[喜欢转发]";
        } else if (conversation.getObjectName().equals("RC:CombineMsg")) {//消息转发
            message = "[消息转发]";
        } else if (conversation.getObjectName().equals("RC:VCAccept") || conversation.getObjectName().equals("RC:VCHangup") || conversation.getObjectName().equals("RC:VCInvite")
                || conversation.getObjectName().equals("RC:VCModifyMedia") || conversation.getObjectName().equals("RC:VCModifyMem")
                || conversation.getObjectName().equals("RC:VCRinging") || conversation.getObjectName().equals("VSTMsg")) {
            message = "[音视频消息]";
        } else if (conversation.getObjectName().equals("RC:CardMsg")) {// 名片转发
            message = "[名片转发]";
        } else {
            if (conversation.getLatestMessage() != null && conversation.getLatestMessage().getSearchableWord() != null &&
                    !conversation.getLatestMessage().getSearchableWord().isEmpty()) {
                message = name + conversation.getLatestMessage().getSearchableWord().get(0);
            } else {
                message = "";
            }
        }
        return message;
    }

    /**
     * Copies a group item from the friends response into a GroupInfo and inserts it into the
     * group-message table for userId. Both name and group_name take the group's name while
     * nickname takes the item's name. insertToDatabase calls this for every item with qtype 2.
     */
    private void setFriendGroup(FriendInfo friendInfo) {
        GroupInfo groupInfo = new GroupInfo();
        groupInfo.setAvatar(friendInfo.getAvatar_list());
        groupInfo.setContent(friendInfo.getContent());
        groupInfo.setCtime(friendInfo.getCtime());
        groupInfo.setFormat_time(friendInfo.getFormat_time());
        groupInfo.setGroupid(friendInfo.getGroupid());
        groupInfo.setId(friendInfo.getId());
        groupInfo.setName(friendInfo.getGroup_name());
        groupInfo.setGroup_name(friendInfo.getGroup_name());
        groupInfo.setNickname(friendInfo.getName());
        groupInfo.setStatus(friendInfo.getStatus());
        groupInfo.setUid(userId);
        groupInfo.setUser_gid(friendInfo.getUser_gid());
        groupInfo.setUser_mid(friendInfo.getUser_mid());
        groupInfo.setIs_leader(friendInfo.getIs_leader());
        //查找本地数据库
        //本地数据被删除 返回不更新
        if (tGroupMsgDao.isDeletedByGid(userId, groupInfo.getGroupid())) {
            return;
        }
        //刷新数据库
        tGroupMsgDao.Insert(groupInfo, userId, -1L, "", false);
    }

    /**
     * Fetches a user's avatar by RongIM id and stores it on the friend row for that fid. Returns
     * at once when findById already finds a row, so a request is only made for unknown ids; a
     * failed or unsuccessful response is shown as a toast.
     */
    private void getUserInfoFromServer(String fid) {
        TFriendInfo findFriendInfo = tFriendInfoDao.findById(fid, userId);
        if (findFriendInfo != null) return;

        BaseRequest request = new BaseRequest();
        request.addData("ryuid", fid);
        NetCore.getInstance().get("User/getUserByryuid", request, new CallBack<RYUserInfo>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<RYUserInfo> response) {
                if (response.isSuccess()) {
                    RYUserInfo data = response.getSimpleData();
                    tFriendInfoDao.updateByFid(userId, fid, data.getAvatar());
                } else {
                    ToastUtils.show(response.getMsg());
                }
                hideLoading();

            }

            @Override
            public void onFailure(String exception) {
                ToastUtils.show(exception);
                hideLoading();
            }

            @Override
            public void onProgress(float progress) {

            }
        }, RYUserInfo.class);
    }

    /**
     * Fetches a user by RongIM id and inserts a new friend row built from the returned nickname
     * and avatar, stamped with the given message time and content; failures are shown as toasts.
     */
    private void getNewUserInfoFromServer(String fid, String content, long sentTime) {
        BaseRequest request = new BaseRequest();
        request.addData("ryuid", fid);
        NetCore.getInstance().get("User/getUserByryuid", request, new CallBack<RYUserInfo>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<RYUserInfo> response) {
                if (response.isSuccess()) {
                    final RYUserInfo data = response.getSimpleData();
                    FriendInfo friendInfo = new FriendInfo();
                    friendInfo.setIs_leader(0);
                    friendInfo.setFid(fid);
                    // qtype 1 makes updateList and the mute lookups treat this as a private row,
                    // as opposed to the group value 2.
                    friendInfo.setQtype(1);
                    friendInfo.setName(data.getNickname());
                    friendInfo.setAvatar(data.getAvatar());
                    tFriendInfoDao.Insert(friendInfo, userId, sentTime, content);
                } else {
                    ToastUtils.show(response.getMsg());
                }

                hideLoading();
            }

            @Override
            public void onFailure(String exception) {
                ToastUtils.show(exception);
                hideLoading();
            }

            @Override
            public void onProgress(float progress) {

            }
        }, RYUserInfo.class);
    }

    /**
     * Configures the list: pure-scroll mode on the outer layout, a vertical LinearLayoutManager,
     * the current mAdapter, and a touch listener that lets rows swipe open.
     */
    private void initAdapter() {
        //禁用掉TwinklingRefreshLayout的上啦加载、下拉刷新功能，只使用TwinklingRefreshLayout的纯滚动功能
        twinklingRefreshLayout.setPureScrollModeOn();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rlv_friend_list.setLayoutManager(linearLayoutManager);
        rlv_friend_list.setAdapter(mAdapter);

        //设置item左滑删除
        rlv_friend_list.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getContext()));
    }

    /**
     * Issues the same Friends/index request as getFriendsList but through NetCore.notNetwork and
     * handles a success identically. In every outcome, success, unsuccessful response or failure,
     * it then calls getFriendsList, so the live request always follows.
     */
    private void getFriendsListCache() {
        friendInfos.clear();
        BaseRequest request = new BaseRequest();
        NetCore.getInstance().notNetwork("Friends/index", request, new CallBack<FriendData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<FriendData> response) {

                if (response.isSuccess()) {
                    friendData = response.getSimpleData();

                    // An empty item list only switches to the no-data view; insertToDatabase is
                    // not called, so the local tables keep their rows and updateList is not
                    // triggered from here.
                    if (friendData.getItems().isEmpty()) {
                        refresh_layout.setVisibility(View.GONE);
                        tv_no_data.setVisibility(View.VISIBLE);
                    } else {
                        refresh_layout.setVisibility(View.VISIBLE);
                        tv_no_data.setVisibility(View.GONE);
                        friendInfos.addAll(friendData.getItems());

                        insertToDatabase();
                    }

                    // is_new equal to "1" selects the filled add icon, any other value the outline
                    // one.
                    if (friendData.getIs_new().equals("1")) {
                        iv_friend_add.setImageResource(R.drawable.ic_friend_add_fill);
                    } else {
                        iv_friend_add.setImageResource(R.drawable.ic_friend_add);
                    }
                    refresh_layout.finishRefresh(true);
                }

                // Runs after the outcome is handled, so live data is requested even when this
                // response was not successful.
                getFriendsList();
            }

            @Override
            public void onFailure(String exception) {
                getFriendsList();
            }

            @Override
            public void onProgress(float progress) {

            }
        }, FriendData.class, true);
    }

    /**
     * Reloads the friend list from the server; reached from onResume, the refresh listener,
     * onActivityResult, receiveMessageUpdateDB and the notNetwork chain. A successful response
     * with items goes through insertToDatabase, which ends in updateList; a failure does nothing.
     */
    private void getFriendsList() {
        friendInfos.clear();
        BaseRequest request = new BaseRequest();
        NetCore.getInstance().get("Friends/index", request, new CallBack<FriendData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<FriendData> response) {
                if (response.isSuccess()) {
                    friendData = response.getSimpleData();

                    if (friendData.getItems().isEmpty()) {
                        refresh_layout.setVisibility(View.GONE);
                        tv_no_data.setVisibility(View.VISIBLE);
                    } else {
                        refresh_layout.setVisibility(View.VISIBLE);
                        tv_no_data.setVisibility(View.GONE);
                        friendInfos.addAll(friendData.getItems());

                        insertToDatabase();
                    }

                    if (friendData.getIs_new().equals("1")) {
                        iv_friend_add.setImageResource(R.drawable.ic_friend_add_fill);
                    } else {
                        iv_friend_add.setImageResource(R.drawable.ic_friend_add);
                    }
                    refresh_layout.finishRefresh(true);
                }
            }

            @Override
            public void onFailure(String exception) {

            }

            @Override
            public void onProgress(float progress) {

            }
        }, FriendData.class, true);
    }

    /**
     * Asks the server only whether new friend requests exist and sets the add icon: a
     * haveNewFriend of "1" gives the filled icon. Failures leave the icon unchanged.
     */
    private void getFriendsAdd() {
        BaseRequest request = new BaseRequest();
        NetCore.getInstance().get("Friends/haveNewFriend", request, new CallBack<FriendHasNewData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<FriendHasNewData> response) {
                if (response.isSuccess()) {
                    FriendHasNewData friendHasNewData = response.getSimpleData();
                    if (friendHasNewData.getHaveNewFriend().equals("1")) {
                        iv_friend_add.setImageResource(R.drawable.ic_friend_add_fill);
                    } else {
                        iv_friend_add.setImageResource(R.drawable.ic_friend_add);
                    }
                }
            }

            @Override
            public void onFailure(String exception) {

            }

            @Override
            public void onProgress(float progress) {

            }

        }, FriendHasNewData.class);
    }

    /**
     * Replaces the user's non-deleted friend rows with the items of the latest response. It needs
     * both a login record and a userId, otherwise nothing is written and the list is not redrawn.
     * Every current non-deleted row is first passed to deleteByFid; then each item other than the
     * user's own entry has its name and avatar written and is inserted with time -1 and an empty
     * last message, and group items also get a group-message row. It finishes with updateList.
     */
    private void insertToDatabase() {
        if (tLoginUser == null || TextUtils.isEmpty(this.userId)) {
            return;
        }
        if (tFriendInfoDao == null) {
            tFriendInfoDao = new TFriendInfoDao(getContext());
        }

        //删除所有未删除的好友，然后插入接口返回的所有好友
        adapterFriendInfos.clear();
        adapterFriendInfos.addAll(tFriendInfoDao.findNotDeletedByID(this.userId));

        for (int i = 0; i < adapterFriendInfos.size(); i++) {
            tFriendInfoDao.deleteByFid(adapterFriendInfos.get(i).getFid(), this.userId);
        }

        for (int i = 0; i < friendInfos.size(); i++) {
            // An item whose fid equals the user's own id is not written to the friend table.
            if (!friendInfos.get(i).getFid().equals(this.userId)) {
                // Group items (qtype 2) are stored in the friend table under their group id, which
                // is why group rows are matched by groupid elsewhere.
                if (friendInfos.get(i).getQtype() == 2) {
                    //替换为groupId，放入friends表
                    friendInfos.get(i).setFid(friendInfos.get(i).getGroupid());
                    if (friendInfos.get(i).getAvatar_list().length > 0) {
                        // The avatar array is flattened into one comma-separated string: for ["a",
                        // "b"], Arrays.asList(...).toString() gives "[a, b]", and stripping
                        // brackets and spaces leaves "a,b".
                        String avatars = Arrays.asList(friendInfos.get(i).getAvatar_list()).toString()
                                .replaceAll("\\[", "")
                                .replaceAll("]", "")
                                .replaceAll(" ", "");
                        tFriendInfoDao.updateNameGroupAvatarByFid(this.userId, friendInfos.get(i).getFid(),
                                friendInfos.get(i).getGroup_name(), avatars);
                    } else {
                        tFriendInfoDao.updateNameByFid(this.userId, friendInfos.get(i).getFid(), friendInfos.get(i).getGroup_name());
                    }
                } else {
                    tFriendInfoDao.updateNameAvatarByFid(this.userId, friendInfos.get(i).getFid(), friendInfos.get(i).getName(), friendInfos.get(i).getAvatar());
                }
                tFriendInfoDao.Insert(friendInfos.get(i), userId, -1L, "");
            }
            // This check sits outside the self check, so a group item's group-message row is
            // written even when its fid equals userId.
            if (friendInfos.get(i).getQtype() == 2) {
                setFriendGroup(friendInfos.get(i));
            }
        }

        updateList();
    }


    /**
     * Opens the add-friend screen only once a user id is known; the request code 10002 is matched
     * in onActivityResult.
     */
    @OnClick(R.id.iv_friend_add)
    void onAddFriendClick() {
        if(this.userId != null){
            startActivityForResult(new Intent(getContext(),AddFriendActivity.class),10002);
        }
    }

    /**
     * Any return from the add-friend screen, whatever its result code, reloads the friend list
     * from the server.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == 10002) {
            getFriendsList();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Public entry point used to delete a friend; it only asks for confirmation first.
     */
    public void deleteFriend(String fid, String userid) {
        showDeleteDialog(fid, userid);
    }

    /**
     * Cancel redraws the list before dismissing. Confirm deletes the row locally first; only when
     * deleteFriendByFid returns true is the list rebuilt and the server call made, using only the
     * fid, otherwise a failure toast is shown and the server is not contacted.
     */
    private void showDeleteDialog(String fid, String userid) {
        BottomDialog.Builder builder = new BottomDialog.Builder(getActivity());
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                //删除好友
                if (tFriendInfoDao.deleteFriendByFid(fid, userid)) {
                    updateList();
                    RemoveFriend(fid);
                } else {
                    ToastUtils.show("删除失败");
                }
            }
        });
        builder.setTitle("是否确认删除好友");

        builder.create().show();
    }

    /**
     * Asks for confirmation before leaving a group; an isLeader of 1 shows the disband wording and
     * leads to dismissGroup, any other value to quitGroup.
     */
    private void showQuitDialog(final int isLeader, final String groupId, final String groupName) {
        NewSysDialog dialog = new NewSysDialog(getActivity(), "提示", isLeader == 1 ? "确定要解散群组吗？" : "确定要删除并退出吗？", "取消", "确定", new NewSysDialog.DialogClickListener() {
            @Override
            public void onLeftClickListener(DialogInterface dialog) {
                dialog.dismiss();
            }

            @Override
            public void onRightClickListener(DialogInterface dialog) {
                if (isLeader == 1) {//解散群组
                    dismissGroup(groupId, groupName);
                } else {
                    quitGroup(groupId);//退群
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Posts the group id and user id to leave the group; on success only the group-message row is
     * deleted, with a fresh TGroupMsgDao, and the list is not redrawn. Errors become toasts.
     */
    private void quitGroup(String groupid) {
        BaseRequest request = new BaseRequest();
        request.addData("groupid", groupid);
        request.addData("user_id", userId);
        NetCore.getInstance().post("Group/quitGroup", request, new CallBack<BaseResult>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<BaseResult> response) {
                if (response.isSuccess()) {
                    new TGroupMsgDao(getActivity()).deleteByFid(userId, groupid);
                } else {
                    ToastUtils.show(response.getMsg());
                }
            }

            @Override
            public void onFailure(String exception) {
                ToastUtils.show(exception);
            }

            @Override
            public void onProgress(float progress) {

            }
        }, BaseResult.class);
    }

    //解散群组
    private void dismissGroup(String groupid, String groupName) {
        // Posts the group id and the name passed through AppUtils.decode, without a user id; on
        // success the local group-message row is deleted, as in quitGroup.
        BaseRequest request = new BaseRequest();
        request.addData("groupid", groupid);
        request.addData("group_name", AppUtils.decode(groupName));
        NetCore.getInstance().post("Group/dismissGroup2", request, new CallBack<BaseResult>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<BaseResult> response) {
                if (response.isSuccess()) {
                    new TGroupMsgDao(getActivity()).deleteByFid(userId, groupid);
                } else {
                    ToastUtils.show(response.getMsg());
                }
            }

            @Override
            public void onFailure(String exception) {
                ToastUtils.show(exception);
            }

            @Override
            public void onProgress(float progress) {

            }
        }, BaseResult.class);
    }

    /**
     * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that creates this fragment; TimerTask messages from the Timer thread thereby trigger the
     * adapter redraw on that looper. Every message causes a redraw, whatever its what value.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Rebuilds adapterFriendInfos from the local tables and refreshes the count label and tab
     * badge. refreshDataing makes a call that arrives during a rebuild return at once. The badge
     * is the friend table's unread total plus unread counts of unmuted groups: friend unread 3 and
     * groups with 2 and 4 unread, one muted, give 3 + 2 = 5. Without a userId or friend rows only
     * the flag is reset.
     */
    public void updateList() {
        if (this.refreshDataing) {
            return;
        }
        this.refreshDataing = true;
        friendGroupUnReadCount = 0;
        // userId is taken from the "USER_ID" property each time, replacing whatever lazyLoad
        // resolved from the login record.
        userId = MyApplication.getInstance().getProperty("USER_ID");
        if (tFriendInfoDao == null) {
            tFriendInfoDao = new TFriendInfoDao(getActivity());
        }
        if (!TextUtils.isEmpty(userId) && (tFriendInfoDao.findNotDeletedByID(userId)) != null) {
            tGroupMsgDao = new TGroupMsgDao(getActivity());

            List<TFriendInfo> allItem = tFriendInfoDao.findNotDeletedByID(userId);
            // Copies each group's last date onto its friend row first, so the second read below
            // returns rows with those dates.
            for (int index = 0; index < allItem.size(); index++) {
                if (allItem.get(index).getQtype() == 2) {
                    TGroupMsgInfo groupMsgInfo = tGroupMsgDao.findById(allItem.get(index).getGroupid(), userId);
                    if (groupMsgInfo != null) {
                        tFriendInfoDao.updateLastDataByFid(userId, groupMsgInfo.getGid(), groupMsgInfo.getLastDate());
                    }
                }
            }

            adapterFriendInfos.clear();
            List<TFriendInfo> findNotDeletedByID = tFriendInfoDao.findNotDeletedByID(userId);
            adapterFriendInfos.addAll(findNotDeletedByID);


            for (int i = 0; i < adapterFriendInfos.size(); i++) {
                if (adapterFriendInfos.get(i).getQtype() == 2) {
                    TGroupMsgInfo tgroupMsgInfo = tGroupMsgDao.findById(adapterFriendInfos.get(i).getGroupid(), userId);
                    if (tgroupMsgInfo != null) {
                        // A group with unread messages but an empty last message is marked with -1
                        // and left out of the badge total.
                        if (tgroupMsgInfo.getUnReadMessageCount() > 0 && TextUtils.isEmpty(tgroupMsgInfo.getLastMessage())) {
                            adapterFriendInfos.get(i).setUnReadMessageCount(-1);
                        } else {
                            adapterFriendInfos.get(i).setUnReadMessageCount(tgroupMsgInfo.getUnReadMessageCount());
                            // Muted groups still show their own unread count but are not added to
                            // the badge.
                            if (tgroupMsgInfo.getIs_not_disturb() == 0) {
                                friendGroupUnReadCount += tgroupMsgInfo.getUnReadMessageCount();
                            }
                        }

                        adapterFriendInfos.get(i).setLastMessage(tgroupMsgInfo.getLastMessage());
                        adapterFriendInfos.get(i).setFormat_time(tgroupMsgInfo.getFormat_date());
                        adapterFriendInfos.get(i).setLastData(tgroupMsgInfo.getLastDate());
                        adapterFriendInfos.get(i).setIs_not_disturb(tgroupMsgInfo.getIs_not_disturb());
                    }
                }
            }

            // The redraw is skipped while the adapter reports a click in progress; the delayed
            // Handler redraw still follows.
            if (mAdapter != null && !mAdapter.isClick()) {
                mAdapter.notifyDataSetChanged();
            }
            // The guard is released before the label, badge and mute lookups, so those steps are
            // not protected against re-entry.
            this.refreshDataing = false;

            //更新好友列表标题好友数量
            if (this.friendData != null && !TextUtils.isEmpty(this.friendData.getAllfriends())) {
                if (this.tv_friend_count != null) this.tv_friend_count.setText(friendData.getAllfriends() + "/50");
            } else {
                if (this.tv_friend_count != null) this.tv_friend_count.setText("0/50");
            }
            // Tab 0 of MainActivity receives the badge total; nothing happens when the fragment is
            // not attached.
            MainActivity mainActivity = (MainActivity) getActivity();
            if (mainActivity != null) {
                mainActivity.setTabMessageAlert(0,
                        tFriendInfoDao.getAllRunredCount(MyApplication.getInstance().getProperty("USER_ID")) + friendGroupUnReadCount);
            }


            // Starts the asynchronous mute lookups, which end in a redraw one second later.
            getChatDisturbStatus();
        } else {
            // Reset on this path too, so an empty state cannot leave the guard set and block later
            // rebuilds.
            this.refreshDataing = false;
        }
    }

    /**
     * Tells the server to remove the friend with the given id; only a successful response gives
     * feedback, as a toast, and failures are silent.
     */
    public void RemoveFriend(String uid) {
        BaseRequest request = new BaseRequest();
        request.addData("uid", uid);
        NetCore.getInstance().get("User/removefriends", request, new CallBack<FriendData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<FriendData> response) {
                if (response.isSuccess()) {
                    ToastUtils.show("删除成功");
                }
            }

            @Override
            public void onFailure(String exception) {

            }

            @Override
            public void onProgress(float progress) {

            }
        }, FriendData.class);
    }

    /**
     * 获取所有聊天免打扰状态
     */
    private void getChatDisturbStatus() {
        // Starts one asynchronous mute-status query per non-deleted row, by group id for qtype 2
        // and by fid otherwise. The delayed redraw is a fixed one second and not tied to the
        // callbacks finishing; cancelling the previous task means repeated calls collapse into one
        // redraw a second after the last. The catch absorbs the IllegalStateException
        // Timer.schedule throws once onDestroy has cancelled the timer.
        List<TFriendInfo> friendInfoList = tFriendInfoDao.findNotDeletedByID(userId);
        for (int i = 0; i < friendInfoList.size(); i++) {
            if (friendInfoList.get(i).getQtype() == 2) {
                getItemRongImNotificationStatus(true, friendInfoList.get(i).getGroupid());
            } else {
                getItemRongImNotificationStatus(false, friendInfoList.get(i).getFid());
            }
        }


        //延迟一秒后刷新列表
        try {
            if (task != null) {
                task.cancel();
            }
            task = new TimerTask() {
                public void run() {
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                }
            };


            if(timer == null){
                return;
            }
            timer.schedule(task, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 定时器
     */
    private final Timer timer = new Timer();
    /**
     * The last scheduled redraw task, kept so the next call can cancel it; the single Timer thread
     * above runs these tasks.
     */
    private TimerTask task;

    /**
     * Reads the RongIM notification status for one conversation and stores it as 1 for
     * do-not-disturb and 0 otherwise, in the group table or the friend table, then patches each
     * matching row in adapterFriendInfos. Errors are ignored, leaving the stored flag as it was.
     */
    private void getItemRongImNotificationStatus(boolean isGroup, final String targetId) {
        Conversation.ConversationType conversationType = isGroup ?
                Conversation.ConversationType.GROUP : Conversation.ConversationType.PRIVATE;
        RongIMClient.getInstance().
                getConversationNotificationStatus(conversationType, targetId,
                        new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                            @Override
                            public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                                int isNotDisturb = conversationNotificationStatus.getValue()
                                        == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB.getValue() ? 1 : 0;
                                if (isGroup) {
                                    tGroupMsgDao.updateChatDisturbStatusByFid(userId, targetId, isNotDisturb);
                                } else {
                                    tFriendInfoDao.updateChatDisturbStatusByFid(userId, targetId, isNotDisturb);
                                }

                                for (int i = 0; i < adapterFriendInfos.size(); i++) {
                                    if (adapterFriendInfos.get(i).getQtype() == 2) {
                                        // Group rows are matched by group id and private rows by
                                        // fid, mirroring how getChatDisturbStatus chose the target
                                        // id.
                                        if (adapterFriendInfos.get(i).getGroupid().equals(targetId)) {
                                            adapterFriendInfos.get(i).setIs_not_disturb(isNotDisturb);
                                        }
                                    } else {
                                        if (adapterFriendInfos.get(i).getFid().equals(targetId)) {
                                            adapterFriendInfos.get(i).setIs_not_disturb(isNotDisturb);
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                            }
                        });
    }

    /**
     * Cancelling the timer drops any pending redraw and ends its thread; later schedule calls then
     * throw, and getChatDisturbStatus catches that.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }
}
