/*
 * Defines a custom chat message for a forwarded change in pinned ("top") content: the forwarder's
 * id, avatar and name, the pin type, the pinned item's id, thumbnail and video length, a change
 * timestamp, and free text. encode() writes these as a flat UTF-8 JSON object, and the byte[]
 * constructor reads the same keys back. The Parcelable path writes and reads extra, content and
 * user info first, then the string fields, with values matched only by position. The order in
 * writeToParcel and the Parcel constructor must therefore stay identical.
 */
package com.selvivio.mails.rong.im.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The tag value is the type name the library links to this class, so both ends must use the same
 * string.
 */
@MessageTag(value = "Customize:Forward_Ranking", flag = MessageTag.ISCOUNTED| MessageTag.ISPERSISTED)
public class MyForwardRankingMessage extends MessageContent {

    private static final String TAG = "MyMessage";

    // 消息内容
    private String content;

    // 消息方向
    private String direction;

    // 转发人id
    private String fromUserId = "";

    // 转发人头像
    private String fromUserAvatar = "";

    // 转发人昵称
    private String fromUserName = "";

    // 转发标志
    private String forwardType = "";

    // 置顶类型
    private String topType = "";

    // 置顶文件的id
    private String pid = "";

    // 置顶文件的缩略图
    private String imageUrl = "";

    // 置顶文件视频的时长
    private String shareVideoTime = "";

    // 置顶变动产生的时间戳
    private String ctime = "";

    // 转发认证动态的id
    private String shareId = "";


    /**
     * Used by obtain(). content, direction and extra start null, and the remaining fields start as
     * empty strings.
     */
    public MyForwardRankingMessage() {
    }

    public MyForwardRankingMessage(String content) {
        setContent(content);
    }

    @Override
    public String getExtra() {
        return extra;
    }

    @Override
    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * Null until set or decoded from an "extra" key. encode() omits it when null or empty, so ""
     * does not survive a JSON round trip.
     */
    protected String extra;

    // 消息方向
    public String getDirection() {
        return direction;
    }

    // 消息方向
    public void setDirection(String direction) {
        this.direction = direction;
    }

    // 转发人id
    public String getFromUserId() {
        return fromUserId;
    }

    // 转发人id
    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    // 转发人头像
    public String getFromUserAvatar() {
        return fromUserAvatar;
    }

    // 转发人头像
    public void setFromUserAvatar(String fromUserAvatar) {
        this.fromUserAvatar = fromUserAvatar;
    }

    // 转发人昵称
    public String getFromUserName() {
        return fromUserName;
    }

    // 转发人昵称
    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    // 转发标志
    public String getForwardType() {
        return forwardType;
    }

    // 转发标志
    public void setForwardType(String forwardType) {
        this.forwardType = forwardType;
    }

    // 置顶类型
    public String getTopType() {
        return topType;
    }

    // 置顶类型
    public void setTopType(String topType) {
        this.topType = topType;
    }

    // 置顶文件的id
    public String getPid() {
        return pid;
    }

    // 置顶文件的id
    public void setPid(String pid) {
        this.pid = pid;
    }

    // 置顶文件的缩略图
    public String getImageUrl() {
        return imageUrl;
    }

    // 置顶文件的缩略图
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    // 置顶文件视频的时长
    public String getShareVideoTime() {
        return shareVideoTime;
    }

    // 置顶文件视频的时长
    public void setShareVideoTime(String shareVideoTime) {
        this.shareVideoTime = shareVideoTime;
    }

    // 置顶变动产生的时间戳
    public String getCtime() {
        return ctime;
    }

    // 置顶变动产生的时间戳
    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    // 转发认证动态的id
    public String getShareId() {
        return shareId;
    }

    // 转发认证动态的id
    public void setShareId(String shareId) {
        this.shareId = shareId;
    }


    /**
     * Each put uses the field's own name as its key. Android's org.json drops a key whose value is
     * null, so a null content or direction is left out and later decodes as "". If a put throws,
     * the error is logged and the partial object is still returned as bytes.
     */
    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {

            json.put("content", content);
            json.put("direction", direction);
            json.put("fromUserId", fromUserId);
            json.put("fromUserAvatar", fromUserAvatar);
            json.put("fromUserName", fromUserName);
            json.put("forwardType", forwardType);
            json.put("topType", topType);
            json.put("pid", pid);
            json.put("imageUrl", imageUrl);
            json.put("shareVideoTime", shareVideoTime);
            json.put("ctime", ctime);

            if (!TextUtils.isEmpty(getExtra()))
                json.put("extra", getExtra());

            // The user key is written only when the base class returns user info as JSON.
            if (getJSONUserInfo() != null)
                json.putOpt("user", getJSONUserInfo());

        } catch (JSONException e) {
            RLog.e(TAG, "JSONException, " + e.getMessage());
        }

        try {
            // UTF-8 is a charset every Java platform must support, so the null return is not
            // reached in practice.
            return json.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The constructor decodes bytes from encode() with the same charset and key names. optString
     * returns "" for missing keys. For example, {"pid":"7"} gives pid "7" and "" for the other
     * string fields, while extra and user are set only when their keys exist.
     */
    public MyForwardRankingMessage(byte[] data) {
        String json = null;
        try {
            json = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
        }

        // Errors are only logged, so a bad payload still yields an object. Fields set before the
        // failure hold decoded values, and the rest hold defaults.
        try {
            JSONObject jsonObject = new JSONObject(json);
            setContent(jsonObject.optString("content"));
            direction = jsonObject.optString("direction");
            fromUserId = jsonObject.optString("fromUserId");
            fromUserAvatar = jsonObject.optString("fromUserAvatar");
            fromUserName = jsonObject.optString("fromUserName");
            forwardType = jsonObject.optString("forwardType");
            topType = jsonObject.optString("topType");
            pid = jsonObject.optString("pid");
            imageUrl = jsonObject.optString("imageUrl");
            shareVideoTime = jsonObject.optString("shareVideoTime");
            ctime = jsonObject.optString("ctime");

            if (jsonObject.has("extra"))
                setExtra(jsonObject.optString("extra"));

            // A non-object "user" makes getJSONObject throw. Since this is the last step, all
            // other fields are already assigned.
            if (jsonObject.has("user"))
                setUserInfo(parseJsonToUserInfo(jsonObject.getJSONObject("user")));

        } catch (JSONException e) {
            RLog.e(TAG, "JSONException, " + e.getMessage());
        }
    }

    /**
     * Equivalent to the String constructor: only content is filled in.
     */
    public static MyForwardRankingMessage obtain(String content) {
        MyForwardRankingMessage model = new MyForwardRankingMessage();
        model.setContent(content);
        return model;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    /**
     * Android calls this to recreate the message. createFromParcel delegates to the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<MyForwardRankingMessage> CREATOR = new Parcelable.Creator<MyForwardRankingMessage>() {
        @Override
        public MyForwardRankingMessage createFromParcel(Parcel source) {
            return new MyForwardRankingMessage(source);
        }

        @Override
        public MyForwardRankingMessage[] newArray(int size) {
            return new MyForwardRankingMessage[size];
        }
    };

    /**
     * Values carry no names in a Parcel, so each read here must line up with a write in
     * writeToParcel. Inserting or moving one field on only one side misassigns every later value.
     */
    public MyForwardRankingMessage(Parcel in) {

        /**
         * 注意此处的顺序，约定俗成，应与
         * writeToParcel(Parcel dest, int flags) 函数中的顺序一致
         */

        setExtra(ParcelUtils.readFromParcel(in));
        setContent(ParcelUtils.readFromParcel(in));
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
        direction = ParcelUtils.readFromParcel(in);
        fromUserId = ParcelUtils.readFromParcel(in);
        fromUserAvatar = ParcelUtils.readFromParcel(in);
        fromUserName = ParcelUtils.readFromParcel(in);
        forwardType = ParcelUtils.readFromParcel(in);

        topType = ParcelUtils.readFromParcel(in);
        pid = ParcelUtils.readFromParcel(in);
        imageUrl = ParcelUtils.readFromParcel(in);
        shareVideoTime = ParcelUtils.readFromParcel(in);
        ctime = ParcelUtils.readFromParcel(in);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes extra, content and user info first, then the string fields, in the exact order the
     * Parcel constructor reads them. The flags argument is ignored.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, getExtra());
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, getUserInfo());
        ParcelUtils.writeToParcel(dest, direction);
        ParcelUtils.writeToParcel(dest, fromUserId);
        ParcelUtils.writeToParcel(dest, fromUserAvatar);
        ParcelUtils.writeToParcel(dest, fromUserName);
        ParcelUtils.writeToParcel(dest, forwardType);
        ParcelUtils.writeToParcel(dest, topType);
        ParcelUtils.writeToParcel(dest, pid);
        ParcelUtils.writeToParcel(dest, imageUrl);
        ParcelUtils.writeToParcel(dest, shareVideoTime);
        ParcelUtils.writeToParcel(dest, ctime);
    }
}
