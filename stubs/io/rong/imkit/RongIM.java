/* Stand-in for the RongCloud IM SDK (not served by the registry): the kit's main entry; it works on
   the local store of RongIMClient. */
package io.rong.imkit;

import android.content.Context;

import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversation.extension.RongExtensionManager;
import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

public class RongIM {
    private static final RongIM INSTANCE = new RongIM();

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static void init(Context context, String appKey) {
        RongIMClient.init(context, appKey);
        IMCenter.init(context);
        RongExtensionManager.getInstance().init(context, appKey);
    }

    /** See RongIMClient.connect for how the token names the current user. */
    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.connect(token, callback);
    }

    /** Adds an item provider for the conversation screen. */
    public static void registerMessageTemplate(BaseMessageItemProvider<?> provider) {
        RongConfigCenter.conversationConfig().addMessageProvider(provider);
    }

    /**
     * No messages arrive on this device (there is no server), so there is never a "new message"
     * mark to show; the setting is accepted and has no effect.
     */
    public void enableNewComingMessageIcon(boolean enable) {
    }

    /** As enableNewComingMessageIcon: nothing arrives, so there is no unread mark to show. */
    public void enableUnreadMessageIcon(boolean enable) {
    }

    /** Makes the user the current one and caches their info. */
    public void setCurrentUserInfo(UserInfo userInfo) {
        RongIMClient.getInstance().setCurrentUserInfo(userInfo);
        RongUserInfoManager.getInstance().refreshUserInfoCache(userInfo);
    }

    public void disconnect() {
        RongIMClient.getInstance().disconnect();
        RongExtensionManager.getInstance().disconnected();
    }

    public void logout() {
        RongIMClient.getInstance().logout();
        RongExtensionManager.getInstance().disconnected();
    }

    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        RongIMClient.getInstance().sendMessage(message, pushContent, pushData, callback);
    }

    public void sendMediaMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMediaMessageCallback callback) {
        RongIMClient.getInstance().sendMediaMessage(message, pushContent, pushData, callback);
    }

    public void deleteMessages(Conversation.ConversationType type, String targetId, int[] messageIds,
                               RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().deleteMessages(type, targetId, messageIds, callback);
    }

    public void recallMessage(Message message, String pushContent) {
        RongIMClient.getInstance().recallMessage(message, pushContent);
    }
}
