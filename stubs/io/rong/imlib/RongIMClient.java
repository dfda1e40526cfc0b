/* Stand-in for the RongCloud IM SDK (not served by the registry): the chat client, working on the
   local store of this device (LocalStore) instead of a server.
   Who is logged in: connect(token) makes the current user the one the app last announced for that
   token with setCurrentUserInfo (remembered on this device); a token never seen before stands for
   its user by itself (the user id is the token). setCurrentUserInfo also sets the current user when
   no token is connected. Messages and conversations are kept per current user.
   Sending stores the message, passes its content through encode() and the byte[] constructor of
   its registered class (as on its way through the server), marks it sent and calls the callback on
   the main thread. There is no server: a private message reaches another user only as the copy
   kept for them in this device's store (deliverOnDevice). */
package io.rong.imlib;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.RecallNotificationMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class RongIMClient {
    private static final RongIMClient INSTANCE = new RongIMClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final String PREFS = "rong_local_client";

    private Context context;
    private LocalStore store;
    private String token;
    private String currentUserId;
    private final List<ConversationChangeListener> listeners = new CopyOnWriteArrayList<>();

    public enum ErrorCode {
        PARAMETER_ERROR(1, "parameter error"),
        NOT_INITIALIZED(2, "client not initialized, call init first"),
        MESSAGE_TYPE_NOT_REGISTERED(3, "message type not registered"),
        MESSAGE_DECODE_FAILED(4, "message content cannot be decoded");

        private final int value;
        private final String message;

        ErrorCode(int value, String message) {
            this.value = value;
            this.message = message;
        }

        public int getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public enum ConnectionErrorCode {
        NOT_INITIALIZED(1, "client not initialized, call init first"),
        TOKEN_EMPTY(2, "token is empty");

        private final int value;
        private final String message;

        ConnectionErrorCode(int value, String message) {
            this.value = value;
            this.message = message;
        }

        public int getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }
    }

    public enum DatabaseOpenStatus {
        DATABASE_OPEN_SUCCESS
    }

    public abstract static class ConnectCallback {
        /** Connected; userId is the current user's id. */
        public abstract void onSuccess(String userId);

        public abstract void onError(ConnectionErrorCode code);

        /** The local store is open; called before onSuccess. */
        public void onDatabaseOpened(DatabaseOpenStatus code) {
        }
    }

    /** Told when a conversation's stored messages change; used by the conversation screen. */
    public interface ConversationChangeListener {
        void onConversationChanged(Conversation.ConversationType type, String targetId);
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /** Opens the store of the given application (a new application has its own store). */
    public static void init(Context context, String appKey) {
        // appKey is ignored in this stub; RongCloud uses it to identify the app to its server.
        Context app = context.getApplicationContext();
        if (INSTANCE.store == null || INSTANCE.context != app) {
            INSTANCE.store = new LocalStore(app);
        }
        INSTANCE.context = app;
    }

    public static void registerMessageType(List<Class<? extends MessageContent>> types) {
        for (Class<? extends MessageContent> type : types) {
            MessageTypes.register(type);
        }
    }

    public static void connect(final String token, final ConnectCallback callback) {
        if (INSTANCE.context == null || TextUtils.isEmpty(token)) {
            final ConnectionErrorCode code = INSTANCE.context == null ? ConnectionErrorCode.NOT_INITIALIZED
                    : ConnectionErrorCode.TOKEN_EMPTY;
            post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onError(code);
                    }
                }
            });
            return;
        }
        INSTANCE.token = token;
        INSTANCE.currentUserId = INSTANCE.prefs().getString("user:" + token, token);
        final String userId = INSTANCE.currentUserId;
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onDatabaseOpened(DatabaseOpenStatus.DATABASE_OPEN_SUCCESS);
                    callback.onSuccess(userId);
                }
            }
        });
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    /** Makes the given user the current one and, when a token is connected, remembers it for that token. */
    public void setCurrentUserInfo(UserInfo userInfo) {
        if (userInfo == null || TextUtils.isEmpty(userInfo.getUserId())) {
            return;
        }
        currentUserId = userInfo.getUserId();
        if (token != null && context != null) {
            prefs().edit().putString("user:" + token, currentUserId).apply();
        }
    }

    /** Ends the connection; the current user stays known. */
    public void disconnect() {
        token = null;
    }

    /** Ends the connection and forgets the current user. */
    public void logout() {
        token = null;
        currentUserId = null;
    }

    public void addConversationChangeListener(ConversationChangeListener listener) {
        listeners.add(listener);
    }

    public void removeConversationChangeListener(ConversationChangeListener listener) {
        listeners.remove(listener);
    }

    /**
     * pushContent and pushData are ignored in this stub; RongCloud uses them for the push
     * notification sent to a recipient who is offline.
     */
    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        send(message, callback, null);
    }

    /**
     * Nothing is uploaded in this stub, and onProgress comes once, at 100. RongCloud uploads the
     * media file to its server first and reports progress along the way.
     */
    public void sendMediaMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMediaMessageCallback callback) {
        send(message, callback, callback);
    }

    private void send(final Message message, final IRongCallback.ISendMessageCallback callback,
                      final IRongCallback.ISendMediaMessageCallback mediaCallback) {
        ErrorCode error = null;
        String objectName = null;
        if (store == null) {
            error = ErrorCode.NOT_INITIALIZED;
        } else if (message == null || message.getContent() == null || message.getConversationType() == null
                || TextUtils.isEmpty(message.getTargetId())) {
            error = ErrorCode.PARAMETER_ERROR;
        } else {
            objectName = MessageTypes.objectNameOf(message.getContent());
            if (objectName == null || !MessageTypes.isRegistered(objectName)) {
                error = ErrorCode.MESSAGE_TYPE_NOT_REGISTERED;
            }
        }
        if (error != null) {
            failed(message, callback, error);
            return;
        }
        long now = System.currentTimeMillis();
        message.setObjectName(objectName);
        message.setSenderUserId(owner());
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSentStatus(Message.SentStatus.SENDING);
        message.setSentTime(now);
        message.setReceivedTime(now);
        message.setUId(UUID.randomUUID().toString());
        byte[] data = message.getContent().encode();
        message.setMessageId(store.insert(owner(), message, data, true));
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onAttached(message);
                }
            }
        });
        MessageContent delivered = MessageTypes.decode(objectName, data);
        if (delivered == null) {
            store.updateSentStatus(message.getMessageId(), Message.SentStatus.FAILED, now);
            message.setSentStatus(Message.SentStatus.FAILED);
            failed(message, callback, ErrorCode.MESSAGE_DECODE_FAILED);
            changed(message.getConversationType(), message.getTargetId());
            return;
        }
        message.setContent(delivered);
        message.setSentStatus(Message.SentStatus.SENT);
        store.updateSentStatus(message.getMessageId(), Message.SentStatus.SENT, now);
        deliverOnDevice(message, data);
        post(new Runnable() {
            @Override
            public void run() {
                if (mediaCallback != null) {
                    mediaCallback.onProgress(message, 100);
                }
                if (callback != null) {
                    callback.onSuccess(message);
                }
            }
        });
        changed(message.getConversationType(), message.getTargetId());
    }

    /**
     * A private message to another user is kept for that user as received and unread, so it is
     * there when they use the app on this device (groups' members are known only to the server).
     */
    private void deliverOnDevice(Message sent, byte[] data) {
        if (sent.getConversationType() != Conversation.ConversationType.PRIVATE || sent.getTargetId().equals(owner())) {
            return;
        }
        Message received = new Message();
        received.setUId(sent.getUId());
        received.setConversationType(Conversation.ConversationType.PRIVATE);
        received.setTargetId(owner());
        received.setSenderUserId(owner());
        received.setMessageDirection(Message.MessageDirection.RECEIVE);
        received.setObjectName(sent.getObjectName());
        received.setSentTime(sent.getSentTime());
        received.setReceivedTime(sent.getSentTime());
        received.setSentStatus(Message.SentStatus.SENT);
        received.setExtra(sent.getExtra());
        store.insert(sent.getTargetId(), received, data, false);
    }

    /** Deletes the given messages of the conversation. */
    public void deleteMessages(Conversation.ConversationType type, String targetId, int[] messageIds,
                               final ResultCallback<Boolean> callback) {
        if (store == null) {
            error(callback, ErrorCode.NOT_INITIALIZED);
            return;
        }
        for (int id : messageIds) {
            store.delete(owner(), id);
        }
        success(callback, Boolean.TRUE);
        changed(type, targetId);
    }

    /** Replaces a stored message's content with a recall notice. */
    public void recallMessage(Message message, String pushContent) {
        if (store == null || message == null || message.getMessageId() <= 0) {
            return;
        }
        RecallNotificationMessage notice = new RecallNotificationMessage(owner(), System.currentTimeMillis(),
                message.getObjectName());
        String objectName = MessageTypes.objectNameOf(notice);
        store.updateContent(owner(), message.getMessageId(), objectName, notice.encode());
        message.setObjectName(objectName);
        message.setContent(notice);
        changed(message.getConversationType(), message.getTargetId());
    }

    /** Up to count messages older than oldestMessageId (-1: the latest ones), newest first. */
    public void getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId, int count,
                                   ResultCallback<List<Message>> callback) {
        if (store == null) {
            error(callback, ErrorCode.NOT_INITIALIZED);
            return;
        }
        List<Message> messages = new ArrayList<>();
        for (LocalStore.Row row : store.history(owner(), type, targetId, oldestMessageId, count)) {
            row.message.setContent(MessageTypes.decode(row.message.getObjectName(), row.content));
            messages.add(row.message);
        }
        success(callback, messages);
    }

    /**
     * Up to count messages of the conversation (all when count is 0 or less) sent before beginTime
     * (any time when it is 0) whose searchable words contain keyword, ignoring case; newest first.
     */
    public void searchMessages(Conversation.ConversationType type, String targetId, String keyword, int count,
                               long beginTime, ResultCallback<List<Message>> callback) {
        if (store == null) {
            error(callback, ErrorCode.NOT_INITIALIZED);
            return;
        }
        if (type == null || TextUtils.isEmpty(targetId) || TextUtils.isEmpty(keyword)) {
            error(callback, ErrorCode.PARAMETER_ERROR);
            return;
        }
        String needle = keyword.toLowerCase();
        List<Message> found = new ArrayList<>();
        for (LocalStore.Row row : store.history(owner(), type, targetId, -1, Integer.MAX_VALUE)) {
            if (count > 0 && found.size() >= count) {
                break;
            }
            if (beginTime > 0 && row.message.getSentTime() >= beginTime) {
                continue;
            }
            MessageContent content = MessageTypes.decode(row.message.getObjectName(), row.content);
            List<String> words = content == null ? null : content.getSearchableWord();
            if (words == null) {
                continue;
            }
            for (String word : words) {
                if (word != null && word.toLowerCase().contains(needle)) {
                    row.message.setContent(content);
                    found.add(row.message);
                    break;
                }
            }
        }
        success(callback, found);
    }

    /** The conversations of the current user, the most recently active first. */
    public void getConversationList(ResultCallback<List<Conversation>> callback) {
        if (store == null) {
            error(callback, ErrorCode.NOT_INITIALIZED);
            return;
        }
        List<Conversation> list = new ArrayList<>();
        for (LocalStore.Row row : store.latestPerConversation(owner())) {
            Message m = row.message;
            Conversation c = new Conversation();
            c.setConversationType(m.getConversationType());
            c.setTargetId(m.getTargetId());
            c.setLatestMessage(MessageTypes.decode(m.getObjectName(), row.content));
            c.setObjectName(m.getObjectName());
            c.setSenderUserId(m.getSenderUserId());
            c.setSentTime(m.getSentTime());
            c.setReceivedTime(m.getReceivedTime());
            c.setUnreadMessageCount(store.unreadCount(owner(), m.getConversationType(), m.getTargetId()));
            list.add(c);
        }
        success(callback, list);
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        if (store == null) {
            error(callback, ErrorCode.NOT_INITIALIZED);
            return;
        }
        store.markRead(owner(), type, targetId);
        success(callback, Boolean.TRUE);
        changed(type, targetId);
    }

    /**
     * Deletes the conversation's messages sent at or before recordTime (all when it is 0). There is
     * no server copy, so cleanRemoteMessages changes nothing.
     */
    public void cleanHistoryMessages(Conversation.ConversationType type, String targetId, long recordTime,
                                     boolean cleanRemoteMessages, final OperationCallback callback) {
        if (store == null) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onError(ErrorCode.NOT_INITIALIZED);
                    }
                }
            });
            return;
        }
        store.clear(owner(), type, targetId, recordTime);
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
        changed(type, targetId);
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  Conversation.ConversationNotificationStatus status,
                                                  ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        if (store == null) {
            error(callback, ErrorCode.NOT_INITIALIZED);
            return;
        }
        store.setNotificationStatus(owner(), type, targetId, status.getValue());
        success(callback, status);
    }

    /** The status set for the conversation; NOTIFY when none was set. */
    public void getConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        if (store == null) {
            error(callback, ErrorCode.NOT_INITIALIZED);
            return;
        }
        int value = store.getNotificationStatus(owner(), type, targetId);
        success(callback, value < 0 ? Conversation.ConversationNotificationStatus.NOTIFY
                : Conversation.ConversationNotificationStatus.setValue(value));
    }

    /** Typing status goes only to the other side through the server, so there is no one to tell here. */
    public void sendTypingStatus(Conversation.ConversationType type, String targetId, String typingContentType) {
    }

    private String owner() {
        return currentUserId == null ? "" : currentUserId;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private void changed(final Conversation.ConversationType type, final String targetId) {
        post(new Runnable() {
            @Override
            public void run() {
                for (ConversationChangeListener listener : listeners) {
                    listener.onConversationChanged(type, targetId);
                }
            }
        });
    }

    private static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    private static <T> void success(final ResultCallback<T> callback, final T value) {
        if (callback == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(value);
            }
        });
    }

    private static void error(final ResultCallback<?> callback, final ErrorCode code) {
        if (callback == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onError(code);
            }
        });
    }

    private static void failed(final Message message, final IRongCallback.ISendMessageCallback callback, final ErrorCode code) {
        if (callback == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onError(message, code);
            }
        });
    }
}
