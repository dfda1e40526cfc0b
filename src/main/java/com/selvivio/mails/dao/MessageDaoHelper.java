/*
 * Keeps a per-user local table of group conversations in step with the Rong IM client and the
 * server. updateGroupDB turns a conversation's latest message into a one-line preview. It writes
 * that preview, with sent time and unread count, to the matching stored row. When the group has no
 * row, it asks the server for the group list through getNonExistentGroups. That fetch and
 * insertToDatabase add missing groups, set their pinned flag and then read each group's Rong
 * notification setting, which getItemRongImNotificationStatus stores as a do-not-disturb flag.
 */
package com.selvivio.mails.dao;

import android.content.Context;
import android.text.TextUtils;

import com.selvivio.mails.http.NetCore;
import com.selvivio.mails.http.model.callback.CallBack;
import com.selvivio.mails.http.model.request.BaseRequest;
import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.model.db.TGroupMsgInfo;
import com.selvivio.mails.model.entity.GroupInfo;
import com.selvivio.mails.utils.AppUtils;
import com.selvivio.mails.utils.RongImUtils;
import com.selvivio.mails.utils.ToastUtils;

import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class MessageDaoHelper {
    /**
     * Built lazily by getInstance; volatile so the double-checked lock there hands other threads a
     * fully constructed object.
     */
    public static volatile MessageDaoHelper messageDaoHelper;
    private Context mContext;
    private TGroupMsgDao mTGroupMsgDao;
    /**
     * Creates the group DAO at once, so mTGroupMsgDao is set before any other method of the
     * instance runs.
     */
    public MessageDaoHelper(Context context) {
        this.mContext = context;
        initGroupMsgDao();
    }

    /**
     * @param context 上下文
     * @return 单例
     * @description 获取单例
     */
    public static MessageDaoHelper getInstance(Context context) {
        // The outer test skips the lock once the instance exists; the inner test stops two threads
        // that both saw null from building two instances. Only the first call's context is kept,
        // and later contexts are ignored.
        if (messageDaoHelper == null) {
            synchronized (MessageDaoHelper.class) {
                if (messageDaoHelper == null) {
                    messageDaoHelper = new MessageDaoHelper(context);
                }
            }
        }
        return messageDaoHelper;
    }

    private void initGroupMsgDao() {
        mTGroupMsgDao = new TGroupMsgDao(mContext);
    }

    public TGroupMsgDao getTGroupMsgDao() {
        // The field is set in the constructor, so this branch is a fallback, and the DAO it
        // returns is neither stored nor shared with the other methods.
        if (mTGroupMsgDao == null) {
            return new TGroupMsgDao(mContext);
        } else {
            return mTGroupMsgDao;
        }
    }

    /**
     * 更改最近一条消息内容
     *
     * @param uid          用户id
     * @param conversation 会话信息
     */
    public void updateGroupDB(String uid, Conversation conversation) {
        List<TGroupMsgInfo> tGroupMsgInfos = mTGroupMsgDao.findAllById(uid);
        // Updates nothing when the user has no stored group rows; the missing-group recovery at
        // the end still runs.
        if (mTGroupMsgDao != null && tGroupMsgInfos != null && tGroupMsgInfos.size() > 0) {
            // Every stored row whose gid equals the conversation's target id receives the same
            // preview.
            for (int i = 0; i < tGroupMsgInfos.size(); i++) {
                if (tGroupMsgInfos.get(i).getGid().equals(conversation.getTargetId())) {
                    String str = "";
                    String name = "";
                    // Sender prefix: the name carried by the latest message wins. Otherwise the
                    // Rong user cache is asked by sender id and that name is decoded. A sender
                    // named Ann gives "Ann:", and the prefix stays empty when neither source has a
                    // name.
                    if (conversation.getLatestMessage() != null &&
                            conversation.getLatestMessage().getUserInfo() != null &&
                            !TextUtils.isEmpty(conversation.getLatestMessage().getUserInfo().getName())) {
                        name = conversation.getLatestMessage().getUserInfo().getName() + ":";
                    } else {
                        if (!TextUtils.isEmpty(conversation.getSenderUserId())) {
                            UserInfo rongUserInfo = RongUserInfoManager.getInstance().getUserInfo(conversation.getSenderUserId());
                            if (rongUserInfo != null) {
                                name = AppUtils.decode(rongUserInfo.getName()) + ":";
                            }
                        }
                    }
                    // The preview is picked by object name: media, forward, card and call types
                    // get fixed bracketed labels, while text and unlisted types use the prefixed
                    // first searchable word, so "Ann:" and "hello" give "Ann:hello".
                    if (conversation.getObjectName().equals("RC:ImgMsg")) {
                        str = "[图片]";
                    } else if (conversation.getObjectName().equals("RC:VcMsg")
                            || conversation.getObjectName().equals("RC:HQVCMsg")) {
                        str = "语音消息";
                    } else if (conversation.getObjectName().equals("RC:SightMsg")) {
                        str = "[小视频]";
                    } else if (conversation.getObjectName().equals("RC:TxtMsg")) {
                        str = name + conversation.getLatestMessage().getSearchableWord().get(0);
                    } else if (conversation.getObjectName().equals("RC:LBSMsg")) {
                        str = "[位置信息]";
                    } else if (conversation.getObjectName().equals("RC:FileMsg")) {
                        str = "[文件]";
                    } else if (conversation.getObjectName().equals("RC:GIFMsg") ||
                            conversation.getObjectName().equals("RC:StkMsg")) {
                        str = "[动画表情]";
                    } else if (conversation.getObjectName().equals("Customize:Forward_Share")) {
                        str = "[分享转发]";
                    } else if (conversation.getObjectName().equals("Customize:Forward_Ranking")) {
                        str = "[榜单转发]";
                    } else if (conversation.getObjectName().equals("Customize:Forward_Works") ||
                            conversation.getObjectName().equals("Customize:Forward_Works_Article")) {
                        str = "[作品转发]";
                    } else if (conversation.getObjectName().equals("Customize:Forward_Short_Push") ||
                            conversation.getObjectName().equals("Customize:Forward_Short_Push_Goods")) {
                        str = "[商推转发]";
                    } else if (conversation.getObjectName().equals("Customize:Forward_Like")) {
                        str = "[喜欢转发]";
                    } else if (conversation.getObjectName().equals("RC:CombineMsg")) {
                        str = "[消息转发]";
                    } else if (conversation.getObjectName().equals("RC:VCAccept") ||
                            conversation.getObjectName().equals("RC:VCHangup") ||
                            conversation.getObjectName().equals("RC:VCInvite") ||
                            conversation.getObjectName().equals("RC:VCModifyMedia") ||
                            conversation.getObjectName().equals("RC:VCModifyMem") ||
                            conversation.getObjectName().equals("RC:VCRinging") ||
                            conversation.getObjectName().equals("VSTMsg")) {
                        str = "[音视频消息]";
                    } else if (conversation.getObjectName().equals("RC:CardMsg")) {
                        str = "[名片转发]";
                    } else if (conversation.getObjectName().equals("RC:RcNtf")) {
                        // Recall notices: if the sender is the current user the text says you
                        // recalled a message. Otherwise it names the sender from the prefix, or
                        // falls back to the other party when no name was found.
                        if (conversation.getSenderUserId().equals(uid)) {
                            str = "你撤回了一条消息";
                        } else {
                            if (TextUtils.isEmpty(name)) {
                                str = "对方撤回了一条消息";
                            } else {
                                str = name + "撤回了一条消息";
                            }
                        }
                    } else {
                        // Unlisted types: with no latest message str stays empty and the row is
                        // left alone; with no searchable words the generic label meaning other is
                        // used.
                        if (conversation.getLatestMessage() != null) {
                            if (conversation.getLatestMessage().getSearchableWord() != null && !conversation.getLatestMessage().getSearchableWord().isEmpty()) {
                                str = name + conversation.getLatestMessage().getSearchableWord().get(0);
                            } else {
                                str = "其他";
                            }
                        }
                    }
                    // An empty preview skips the write, so the row keeps its previous text, time
                    // and unread count.
                    if (!TextUtils.isEmpty(str)) {
                        mTGroupMsgDao.updateByFid(uid, tGroupMsgInfos.get(i).getGid(), conversation.getSentTime(), str, conversation.getUnreadMessageCount());
                    }
                }
            }
            // Checked once after the loop, and only when the user has stored rows: if the group is
            // not among the user's non-deleted rows, its Rong unread count is cleared when above
            // zero.
            if (!mTGroupMsgDao.isNotDeleteFind(uid, conversation.getTargetId())) {//取反传递rong未读数，去清除rong的未读数
                //去关闭显示在短邮列表
                if (conversation.getUnreadMessageCount() > 0) {
                    RongImUtils.clearUnReadMessage(Conversation.ConversationType.GROUP, conversation.getTargetId());
                }
            }
        }
        // A conversation with no local row triggers a server fetch of the group list to add it,
        // also when no group is stored yet.
        if (mTGroupMsgDao.findById(conversation.getTargetId(), uid) == null) {
            //本地表中不存在该群聊时，重新查询群列表补全
            getNonExistentGroups(conversation.getTargetId(), uid);
        }
    }

    /**
     * @param uid 用户id
     * @description 获取未读消息的个数
     */
    public int getSelviVioGroupAllUnReadNum(String uid) {
        // Delegates the whole count to the DAO query for this user.
        return mTGroupMsgDao.getAllSelviVioUnReadCount(uid);
    }

    /**
     * 查询群列表，补全本地表中不存在的群聊
     *
     * @param targetId gid
     * @param uid      查询用户的uid
     */
    public void getNonExistentGroups(String targetId, String uid) {
        // Requests the user's group list with type 1 and acts only on the entry whose group id
        // equals targetId.
        BaseRequest request = new BaseRequest();
        request.addData("type", "1");
        NetCore.getInstance().get("Group/getUserGroupList", request, new CallBack<GroupInfo>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(BaseResponse<GroupInfo> response) {
                // A failed response shows the server's message as a toast; a transport failure
                // reaches the empty onFailure, so nothing is added and nothing retries.
                if (response.isSuccess()) {
                    if (!response.getData().isEmpty()) {
                        for (GroupInfo info : response.getData()) {
                            if (info.getGroupid().equals(targetId)) {
                                // A group the user has marked deleted is not inserted again, but
                                // its pinned flag is still updated; is_top "1" means pinned, any
                                // other value unpinned.
                                if (!mTGroupMsgDao.isDeletedByGid(uid, info.getGroupid())) {
                                    mTGroupMsgDao.Insert(info, uid, -1L, "", true);
                                }
                                mTGroupMsgDao.updateTop(uid, info.getGroupid(), info.getIs_top().equals("1"));
                                //查群聊推送开关设置状态
                                getItemRongImNotificationStatus(uid, true, info.getGroupid());
                            }
                        }
                    }
                } else {
                    ToastUtils.show(response.getMsg());
                }
            }

            @Override
            public void onProgress(float progress) {
            }

            @Override
            public void onFailure(String error) {
            }
        }, GroupInfo.class, true);
    }

    /**
     * 添加获取的群聊到表中
     *
     * @param groups 群聊信息
     */
    public void insertToDatabase(String uid, ArrayList<GroupInfo> groups) {
        // Each fetched group is inserted unless marked deleted, and its pinned flag is set from
        // is_top either way.
        for (int i = 0; i < groups.size(); i++) {
            if (!mTGroupMsgDao.isDeletedByGid(uid, groups.get(i).getGroupid())) {
                mTGroupMsgDao.Insert(groups.get(i), uid, -1L, "", true);
            }
            mTGroupMsgDao.updateTop(uid, groups.get(i).getGroupid(), groups.get(i).getIs_top().equals("1"));
        }
        // The notification refresh then covers every non-deleted stored row of the user, not only
        // the groups passed in, and each lookup answers asynchronously.
        List<TGroupMsgInfo> noDeleteFind = mTGroupMsgDao.findNotDeletedByID(uid);
        for (int i = 0; i < noDeleteFind.size(); i++) {
            //查群聊推送开关设置状态
            getItemRongImNotificationStatus(uid, true, noDeleteFind.get(i).getGid());
        }
    }

    /**
     * 查看群消息提醒的状态
     *
     * @param uid         用户id
     * @param dbIsGroup   是否群聊
     * @param fgidOrToUid 唯一标识 dbIsGroup为true则标识为群聊的gid
     */
    public void getItemRongImNotificationStatus(String uid, boolean dbIsGroup, String fgidOrToUid) {
        Conversation.ConversationType conversationType;
        // dbIsGroup selects the Rong conversation type, group or private, for the lookup.
        if (dbIsGroup) {
            conversationType = Conversation.ConversationType.GROUP;
        } else {
            conversationType = Conversation.ConversationType.PRIVATE;
        }
        RongIMClient.getInstance().getConversationNotificationStatus(conversationType, fgidOrToUid,
                new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                    @Override
                    public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                        int dbIsDisturb;
                        // Only DO_NOT_DISTURB becomes 1 and every other status stores 0; the write
                        // happens in Rong's callback, after this method has returned.
                        if (conversationNotificationStatus.getValue() == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB.getValue()) {
                            //设置了群消息免打扰
                            dbIsDisturb = 1;
                        } else {
                            //没有设置群消息免打扰
                            dbIsDisturb = 0;
                        }
                        mTGroupMsgDao.updateChatDisturbStatusByFid(uid, fgidOrToUid, dbIsDisturb);
                    }

                    // On a Rong error nothing is written, so the stored flag keeps its old value.
                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                    }
                });
    }

}
