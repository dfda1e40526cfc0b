/*
 * Turns a RongCloud message into a short preview string and writes it to the local friend or group
 * list table. The write also stores the message's sent time and a caller-supplied type, keyed by
 * the logged-in user taken from the application property USER_ID. saveMessageToDao routes by
 * conversation type to the private or group variant. Both variants map the message object name to
 * a fixed label and otherwise fall back to the first searchable word of the content. Both skip the
 * database write when the resulting text is empty. Only the group variant prefixes text messages
 * with the sender's decoded display name.
 */
package com.selvivio.mails.rong.im;

import android.content.Context;
import android.text.TextUtils;

import com.selvivio.mails.application.MyApplication;
import com.selvivio.mails.dao.TFriendInfoDao;
import com.selvivio.mails.dao.TGroupMsgDao;
import com.selvivio.mails.utils.AppUtils;

import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

/**
 * 聊天列表保存消息至数据库帮助类
 */

public class RongMessageHelper {

    /**
     * 保存消息至数据库
     * @param message 消息体
     * @param conversationType 会话类型
     * @param id 朋友或群聊ID
     */
    public static void saveMessageToDao(Context context,
                                        Message message,
                                        Conversation.ConversationType conversationType,
                                        String id,
                                        int type) {

        // Only PRIVATE and GROUP conversations are handled; every other conversation type writes
        // nothing.
        if (conversationType == Conversation.ConversationType.PRIVATE) {
            savePrivateMessageToDao(context, message, id, type);

        } else if (conversationType == Conversation.ConversationType.GROUP) {
            saveGroupMessageToDao(context, message, id, type);
        }
    }

    public static void savePrivateMessageToDao(Context context,
                                               Message message,
                                               String id,
                                               int type) {
        // Stays 其他 when a text or unmatched message has content but no searchable words. It
        // becomes empty only when content is null or for the recall case below, and an empty value
        // cancels the write.
        String content = "其他";
        //图片
        if (message.getObjectName().equals("RC:ImgMsg")) {
            content = "[图片]";
            //语音消息
        } else if (message.getObjectName().equals("RC:VcMsg") || message.getObjectName().equals("RC:HQVCMsg")) {
            content = "语音消息";
            //小视频
        } else if (message.getObjectName().equals("RC:SightMsg")) {
            content = "[小视频]";
            //文字
        } else if (message.getObjectName().equals("RC:TxtMsg")) {
            // Only the first searchable word becomes the preview; any further words are dropped.
            if (message.getContent() != null) {
                if (message.getContent().getSearchableWord() != null && !message.getContent().getSearchableWord().isEmpty()) {
                    content = message.getContent().getSearchableWord().get(0);
                }
            } else {
                content = "";
            }
        } else if (message.getObjectName().equals("RC:LBSMsg")) {
            content = "[位置信息]";
        }else if (message.getObjectName().equals("RC:FileMsg")) {
            content = "[文件]";

        } else if (message.getObjectName().equals("RC:GIFMsg") || message.getObjectName().equals("RC:StkMsg")) {
            content = "[动画表情]";

        }  else if (message.getObjectName().equals("Customize:Forward_Share")) {
            content = "[分享转发]";
            //榜单转发
        } else if (message.getObjectName().equals("Customize:Forward_Ranking")) {
            content = "[榜单转发]";
            //作品转发
        } else if (message.getObjectName().equals("Customize:Forward_Works") || message.getObjectName().equals("Customize:Forward_Works_Article")) {
            content = "[作品转发]";
            //商推转发
        } else if (message.getObjectName().equals("Customize:Forward_Short_Push") || message.getObjectName().equals("Customize:Forward_Short_Push_Goods")) {
            content = "[商推转发]";
            //喜欢转发
        } else if (message.getObjectName().equals("Customize:Forward_Like")) {
            content = "[喜欢转发]";
            //消息转发
        }else if (message.getObjectName().equals("RC:CombineMsg")) {
            content = "[消息转发]";
            //音视频消息
        } else if (message.getObjectName().equals("RC:VCAccept") || message.getObjectName().equals("RC:VCHangup") || message.getObjectName().equals("RC:VCInvite")
                || message.getObjectName().equals("RC:VCModifyMedia") || message.getObjectName().equals("RC:VCModifyMem")
                || message.getObjectName().equals("RC:VCRinging") || message.getObjectName().equals("VSTMsg")) {

            content = "[音视频消息]";
            //名片转发
        } else if (message.getObjectName().equals("RC:CardMsg")) {
            content = "[名片转发]";
        } else if(message.getObjectName().equals("RC:RcNtf")){
            // A recall notice whose sender differs from the friend id gets the recall label. When
            // the friend is the sender, the preview is empty and nothing is stored.
            if(!message.getSenderUserId().equals(id)){
                content = "你撤回了一条消息";
            }else {
                content = "";
            }
        } else {
            if(message.getContent() != null){
                if(message.getContent().getSearchableWord() != null && !message.getContent().getSearchableWord().isEmpty()){
                    content = message.getContent().getSearchableWord().get(0);
                }

            }else {
                content = "";
            }

        }

        // For an empty preview no update is issued, so the friend row keeps its previously stored
        // values.
        if(!TextUtils.isEmpty(content)){
            TFriendInfoDao tFriendInfoDao = new TFriendInfoDao(context);
            String user_id = MyApplication.getInstance().getProperty("USER_ID");
            // Updates the row keyed by current user and friend id with the sent time, the preview
            // and the type passed through unchanged.
            tFriendInfoDao.updateByFid(user_id, id, message.getSentTime(),content, type);
        }
    }


    public static void saveGroupMessageToDao(Context context,
                                             Message message,
                                             String id,
                                             int type) {
        // Unlike the private path, content starts empty here, so a text message with null content
        // is not stored at all.
        String name = "";
        String content = "";
        // The prefix is empty when there is no sender id or the user-info lookup returns null.
        // Otherwise it is the decoded name followed by a colon.
        if(!TextUtils.isEmpty(message.getSenderUserId())){
            UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(message.getSenderUserId());
            if(userInfo != null){
                name = AppUtils.decode(userInfo.getName());
                name = name + ":";
            }else {
                name = "";
            }
        }else {
            name = "";
        }
        if (message.getObjectName().equals("RC:ImgMsg")) {
            content = "[图片]";
        } else if (message.getObjectName().equals("RC:VcMsg") || message.getObjectName().equals("RC:HQVCMsg")) {
            content = "语音消息";
        } else if (message.getObjectName().equals("RC:SightMsg")) {
            content = "[小视频]";
            //文字
        } else if (message.getObjectName().equals("RC:TxtMsg")) {
            if (message.getContent() != null) {
                if (message.getContent().getSearchableWord() == null || message.getContent().getSearchableWord().isEmpty()) {
                    // A text message with no searchable words shows 其他 without the sender prefix.
                    content = "其他";
                } else {
                    // For example, decoded name abc and first searchable word hi give abc:hi. Only
                    // this text branch uses the prefix.
                    content = name + message.getContent().getSearchableWord().get(0);
                }
            }

        } else if (message.getObjectName().equals("RC:LBSMsg")) {
            content = "[位置信息]";
        }else if (message.getObjectName().equals("RC:FileMsg")) {
            content = "[文件]";
        } else if (message.getObjectName().equals("RC:GIFMsg") || message.getObjectName().equals("RC:StkMsg")) {
            content = "[动画表情]";
        }   else if (message.getObjectName().equals("Customize:Forward_Share")) {
            content = "[分享转发]";
            //榜单转发
        } else if (message.getObjectName().equals("Customize:Forward_Ranking")) {
            content = "[榜单转发]";
            //作品转发
        } else if (message.getObjectName().equals("Customize:Forward_Works") || message.getObjectName().equals("Customize:Forward_Works_Article")) {
            content = "[作品转发]";
            //商推转发
        } else if (message.getObjectName().equals("Customize:Forward_Short_Push") || message.getObjectName().equals("Customize:Forward_Short_Push_Goods")) {
            content = "[商推转发]";
            //喜欢转发
        } else if (message.getObjectName().equals("Customize:Forward_Like")) {
            content = "[喜欢转发]";
            //消息转发
        }
        else if (message.getObjectName().equals("RC:CombineMsg")) {
            content = "[消息转发]";
            //音视频消息
        } else if(message.getObjectName().equals("RC:VCAccept") || message.getObjectName().equals("RC:VCHangup") || message.getObjectName().equals("RC:VCInvite")
                || message.getObjectName().equals("RC:VCModifyMedia") || message.getObjectName().equals("RC:VCModifyMem")
                || message.getObjectName().equals("RC:VCRinging") || message.getObjectName().equals("VSTMsg")){
            content = "[音视频消息]";
            //名片转发
        }else if (message.getObjectName().equals("RC:CardMsg")) {
            content = "[名片转发]";
        } else {
            // Unmatched types fall here, including recall notices, which have no branch of their
            // own in the group path. They use the first searchable word without the prefix, or 其他
            // if there is none. Null content leaves the preview empty, so nothing is stored.
            if(message.getContent() != null){
                if(message.getContent().getSearchableWord() == null || message.getContent().getSearchableWord().isEmpty()){
                    content = "其他";
                }else {
                    content = message.getContent().getSearchableWord().get(0);
                }

            }

        }

        // Same empty check as the private path, but it writes to the group message table, keyed by
        // current user and group id.
        if(!TextUtils.isEmpty(content)){
            TGroupMsgDao tGroupMsgDao = new TGroupMsgDao(context);
            String user_id = MyApplication.getInstance().getProperty("USER_ID");
            tGroupMsgDao.updateByFid(user_id, id, message.getSentTime(),content, type);
        }

    }
}
