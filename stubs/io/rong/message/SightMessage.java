/* Stand-in for the RongCloud IM SDK (not served by the registry): a short video message
   ("RC:SightMsg") with its local file and duration in seconds. */
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONObject;

@MessageTag(value = "RC:SightMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class SightMessage extends MessageContent {
    private Uri localPath;
    private int duration;

    private SightMessage(Uri localPath, int duration) {
        this.localPath = localPath;
        this.duration = duration;
    }

    public SightMessage(byte[] data) {
        JSONObject json = ContentJson.read(data, this);
        localPath = ContentJson.optUri(json, "localPath");
        duration = json.optInt("duration");
    }

    public static SightMessage obtain(Uri localPath, int duration) {
        return new SightMessage(localPath, duration);
    }

    public Uri getLocalPath() {
        return localPath;
    }

    public int getDuration() {
        return duration;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        ContentJson.putUri(json, "localPath", localPath);
        ContentJson.put(json, "duration", duration);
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

    public static final Creator<SightMessage> CREATOR = new Creator<SightMessage>() {
        @Override
        public SightMessage createFromParcel(Parcel in) {
            return new SightMessage(in.createByteArray());
        }

        @Override
        public SightMessage[] newArray(int size) {
            return new SightMessage[size];
        }
    };
}
