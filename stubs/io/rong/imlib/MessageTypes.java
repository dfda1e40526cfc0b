/* Stand-in for the RongCloud IM SDK (not served by the registry): the registry of message content
   classes by their @MessageTag name. Every content is turned into bytes with encode() and back with
   the class's byte[] constructor, as it would be on its way through the server. */
package io.rong.imlib;

import io.rong.common.RLog;
import io.rong.imlib.model.MessageContent;
import io.rong.message.GIFMessage;
import io.rong.message.ImageMessage;
import io.rong.message.RecallNotificationMessage;
import io.rong.message.ReferenceMessage;
import io.rong.message.TextMessage;

import java.util.HashMap;
import java.util.Map;

public final class MessageTypes {
    private static final String TAG = "MessageTypes";
    private static final Map<String, Class<? extends MessageContent>> TYPES = new HashMap<>();

    static {
        // The kit's own types are always known.
        register(TextMessage.class);
        register(ImageMessage.class);
        register(GIFMessage.class);
        register(ReferenceMessage.class);
        register(RecallNotificationMessage.class);
    }

    private MessageTypes() {
    }

    /** Registers a content class; it must carry @MessageTag and a public byte[] constructor. */
    public static synchronized void register(Class<? extends MessageContent> type) {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        if (tag == null) {
            throw new IllegalArgumentException(type.getName() + " has no @MessageTag");
        }
        TYPES.put(tag.value(), type);
    }

    /** The wire name of a content, or null when its class has no @MessageTag. */
    public static String objectNameOf(MessageContent content) {
        MessageTag tag = content.getClass().getAnnotation(MessageTag.class);
        return tag == null ? null : tag.value();
    }

    public static synchronized boolean isRegistered(String objectName) {
        return TYPES.containsKey(objectName);
    }

    /** Builds a content from its encoded bytes; null for an unknown type or a failing constructor. */
    public static MessageContent decode(String objectName, byte[] data) {
        Class<? extends MessageContent> type;
        synchronized (MessageTypes.class) {
            type = TYPES.get(objectName);
        }
        if (type == null || data == null) {
            return null;
        }
        try {
            return type.getConstructor(byte[].class).newInstance((Object) data);
        } catch (Exception e) {
            RLog.e(TAG, "cannot decode " + objectName + ": " + e);
            return null;
        }
    }
}
