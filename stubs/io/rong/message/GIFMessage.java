/* Stand-in for the RongCloud IM SDK (not served by the registry): an animated image message
   ("RC:GIFMsg"). There is no upload server, so the remote uri stays empty. */
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONObject;

/**
 * Extends MessageContent directly here, while the SDK's GIFMessage is a media content
 * (MediaMessageContent) that also records the file's size, width and height.
 */
@MessageTag(value = "RC:GIFMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class GIFMessage extends MessageContent {
    private Uri localUri;
    private Uri remoteUri;
    private String name;

    private GIFMessage(Uri localUri) {
        this.localUri = localUri;
    }

    public GIFMessage(byte[] data) {
        JSONObject json = ContentJson.read(data, this);
        localUri = ContentJson.optUri(json, "localPath");
        remoteUri = ContentJson.optUri(json, "remoteUrl");
        name = json.optString("name", null);
    }

    public static GIFMessage obtain(Uri localUri) {
        return new GIFMessage(localUri);
    }

    public Uri getLocalUri() {
        return localUri;
    }

    public void setLocalUri(Uri localUri) {
        this.localUri = localUri;
    }

    /** Same as setLocalUri. */
    public void setLocalPath(Uri localPath) {
        this.localUri = localPath;
    }

    public Uri getRemoteUri() {
        return remoteUri;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        ContentJson.putUri(json, "localPath", localUri);
        ContentJson.putUri(json, "remoteUrl", remoteUri);
        ContentJson.put(json, "name", name);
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

    public static final Creator<GIFMessage> CREATOR = new Creator<GIFMessage>() {
        @Override
        public GIFMessage createFromParcel(Parcel in) {
            return new GIFMessage(in.createByteArray());
        }

        @Override
        public GIFMessage[] newArray(int size) {
            return new GIFMessage[size];
        }
    };
}
