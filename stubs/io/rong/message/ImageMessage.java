/* Stand-in for the RongCloud IM SDK (not served by the registry): an image message ("RC:ImgMsg").
   There is no upload server, so the remote uri stays empty and the local file is what is shown. */
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONObject;

/**
 * Extends MessageContent directly here, unlike the SDK's media ImageMessage; the thumbnail is kept
 * as a uri under "thumUri" rather than as the SDK's Base64 thumbnail in "content", and there is no
 * full-image flag.
 */
@MessageTag(value = "RC:ImgMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class ImageMessage extends MessageContent {
    private Uri thumUri;
    private Uri localUri;
    private Uri remoteUri;
    private String name;

    private ImageMessage(Uri thumUri, Uri localUri) {
        this.thumUri = thumUri;
        this.localUri = localUri;
    }

    public ImageMessage(byte[] data) {
        JSONObject json = ContentJson.read(data, this);
        thumUri = ContentJson.optUri(json, "thumUri");
        localUri = ContentJson.optUri(json, "localPath");
        remoteUri = ContentJson.optUri(json, "imageUri");
        name = json.optString("name", null);
    }

    public static ImageMessage obtain(Uri thumUri, Uri localUri) {
        return new ImageMessage(thumUri, localUri);
    }

    public Uri getThumUri() {
        return thumUri;
    }

    public Uri getLocalUri() {
        return localUri;
    }

    public void setLocalUri(Uri localUri) {
        this.localUri = localUri;
    }

    public Uri getRemoteUri() {
        return remoteUri;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        ContentJson.putUri(json, "thumUri", thumUri);
        ContentJson.putUri(json, "localPath", localUri);
        ContentJson.putUri(json, "imageUri", remoteUri);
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

    public static final Creator<ImageMessage> CREATOR = new Creator<ImageMessage>() {
        @Override
        public ImageMessage createFromParcel(Parcel in) {
            return new ImageMessage(in.createByteArray());
        }

        @Override
        public ImageMessage[] newArray(int size) {
            return new ImageMessage[size];
        }
    };
}
