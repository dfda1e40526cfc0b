package com.selvivio.mails.utils;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * Chat SDK helpers.
 */
public class RongImUtils {

    private RongImUtils() {
    }

    /** Marks every message of the conversation as read; failures are only logged. */
    public static void clearUnReadMessage(Conversation.ConversationType type, final String targetId) {
        // Asynchronous: this returns before the status is cleared, and a failure is only logged.
        RongIMClient.getInstance().clearMessagesUnreadStatus(type, targetId, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean ok) {
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                LogUtils.e("clearUnReadMessage " + targetId + ": " + errorCode);
            }
        });
    }
}
