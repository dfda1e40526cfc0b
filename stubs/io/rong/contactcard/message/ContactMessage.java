/* Stand-in for the RongCloud contact card module (not served by the registry): a contact card
   message ("RC:CardMsg"): the shared user and who shared them. */
package io.rong.contactcard.message;

import android.os.Parcel;

import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

@MessageTag(value = "RC:CardMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class ContactMessage extends MessageContent {
    private String id;
    private String name;
    private String imgUrl;
    private String sendUserId;
    private String sendUserName;

    private ContactMessage(String id, String name, String imgUrl, String sendUserId, String sendUserName) {
        this.id = id;
        this.name = name;
        this.imgUrl = imgUrl;
        this.sendUserId = sendUserId;
        this.sendUserName = sendUserName;
    }

    public ContactMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            id = json.optString("userId");
            name = json.optString("name");
            imgUrl = json.optString("portraitUri");
            sendUserId = json.optString("sendUserId");
            sendUserName = json.optString("sendUserName");
            if (json.has("extra")) {
                setExtra(json.optString("extra"));
            }
        } catch (JSONException e) {
            RLog.e("ContactMessage", "bad content: " + e.getMessage());
        }
    }

    /** A card for user id (name, portrait url), shared by sendUserId (sendUserName). */
    public static ContactMessage obtain(String id, String name, String imgUrl, String sendUserId, String sendUserName) {
        return new ContactMessage(id, name, imgUrl, sendUserId, sendUserName);
    }

    /** The shared user's id. */
    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("userId", id);
            json.putOpt("name", name);
            json.putOpt("portraitUri", imgUrl);
            json.putOpt("sendUserId", sendUserId);
            json.putOpt("sendUserName", sendUserName);
            json.putOpt("extra", getExtra());
        } catch (JSONException e) {
            RLog.e("ContactMessage", "cannot encode: " + e.getMessage());
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The message is parcelled as the JSON bytes from encode, and CREATOR turns them back through
     * the byte constructor; the module's class instead writes each field with ParcelUtils.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(encode());
    }

    public static final Creator<ContactMessage> CREATOR = new Creator<ContactMessage>() {
        @Override
        public ContactMessage createFromParcel(Parcel in) {
            return new ContactMessage(in.createByteArray());
        }

        @Override
        public ContactMessage[] newArray(int size) {
            return new ContactMessage[size];
        }
    };
}
