/* Stand-in for the RongCloud IM SDK (not served by the registry): a text reply that quotes another
   message ("RC:ReferenceMsg"); the quoted content travels encoded inside it. */
package io.rong.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;
import io.rong.imlib.MessageTypes;
import io.rong.imlib.model.MessageContent;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

@MessageTag(value = "RC:ReferenceMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class ReferenceMessage extends MessageContent {
    private String content;
    private String referMsgUserId;
    private MessageContent referenceContent;

    private ReferenceMessage(String content, MessageContent referenceContent, String referMsgUserId) {
        this.content = content;
        this.referenceContent = referenceContent;
        this.referMsgUserId = referMsgUserId;
    }

    public ReferenceMessage(byte[] data) {
        JSONObject json = ContentJson.read(data, this);
        content = json.optString("content");
        referMsgUserId = json.optString("referMsgUserId", null);
        String quoted = json.optString("referMsg", null);
        if (quoted != null) {
            referenceContent = MessageTypes.decode(json.optString("objName"), quoted.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A reply with the given text quoting referenceContent, which was sent by referMsgUserId. */
    public static ReferenceMessage obtainMessage(String content, MessageContent referenceContent, String referMsgUserId) {
        return new ReferenceMessage(content, referenceContent, referMsgUserId);
    }

    /** The reply text. */
    public String getContent() {
        return content;
    }

    public MessageContent getReferenceContent() {
        return referenceContent;
    }

    @Override
    public List<String> getSearchableWord() {
        return Collections.singletonList(content == null ? "" : content);
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        ContentJson.put(json, "content", content);
        ContentJson.put(json, "referMsgUserId", referMsgUserId);
        if (referenceContent != null) {
            ContentJson.put(json, "objName", MessageTypes.objectNameOf(referenceContent));
            ContentJson.put(json, "referMsg", new String(referenceContent.encode(), StandardCharsets.UTF_8));
        }
        return ContentJson.write(json, this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(encode());
    }

    public static final Creator<ReferenceMessage> CREATOR = new Creator<ReferenceMessage>() {
        @Override
        public ReferenceMessage createFromParcel(Parcel in) {
            return new ReferenceMessage(in.createByteArray());
        }

        @Override
        public ReferenceMessage[] newArray(int size) {
            return new ReferenceMessage[size];
        }
    };
}
