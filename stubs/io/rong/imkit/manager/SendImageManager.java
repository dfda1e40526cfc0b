/* Stand-in for the RongCloud IM SDK (not served by the registry): sends a picked image. There is no
   upload, so the file is sent as it is whether or not the original was asked for. */
package io.rong.imkit.manager;

import android.net.Uri;
import android.text.TextUtils;

import io.rong.imkit.picture.entity.LocalMedia;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.ConversationIdentifier;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

public class SendImageManager {
    private static final SendImageManager INSTANCE = new SendImageManager();

    public static SendImageManager getInstance() {
        return INSTANCE;
    }

    public void sendImage(ConversationIdentifier conversation, LocalMedia image, boolean isFull) {
        Uri uri = Uri.parse(image.getPath());
        if (TextUtils.isEmpty(uri.getScheme())) {
            uri = Uri.parse("file://" + image.getPath());
        }
        ImageMessage content = ImageMessage.obtain(uri, uri);
        Message message = Message.obtain(conversation.getTargetId(), conversation.getType(), content);
        RongIMClient.getInstance().sendMediaMessage(message, null, null, null);
    }
}
