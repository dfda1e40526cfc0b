/* Stand-in for the RongCloud IM SDK (not served by the registry): sends a picked video as a short
   video message. */
package io.rong.imkit.manager;

import android.content.Context;
import android.net.Uri;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.ConversationIdentifier;
import io.rong.imlib.model.Message;
import io.rong.message.SightMessage;

public class SendMediaManager {
    private static final SendMediaManager INSTANCE = new SendMediaManager();

    public static SendMediaManager getInstance() {
        return INSTANCE;
    }

    /** duration: in milliseconds. */
    public void sendMedia(Context context, ConversationIdentifier conversation, Uri video, long duration) {
        SightMessage content = SightMessage.obtain(video, (int) Math.round(duration / 1000.0));
        Message message = Message.obtain(conversation.getTargetId(), conversation.getType(), content);
        RongIMClient.getInstance().sendMediaMessage(message, null, null, null);
    }
}
