/*
 * Defines a custom chat message for a forwarded post: the forwarder's id, avatar and name, the
 * post's image, video length, content kind, type and id, and free text. encode() serialises all
 * eleven string fields plus extra and user info to a flat UTF-8 JSON object, and the byte[]
 * constructor restores them by the same keys. The Parcel constructor and writeToParcel carry the
 * same values by position alone, so their orders must match exactly.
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
 * The tag value names this message type to the library, so sender and receiver must agree on the
 * string for a payload to decode into this class.
 */
@MessageTag(value = "Customize:Forward_Share", flag = MessageTag.ISCOUNTED| MessageTag.ISPERSISTED)
public class MyForwardShareMessage extends MessageContent {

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

    // 转发的认证信息图片
    private String imageUrl = "";

    //  转发的认证信息视频的时长
    private String shareVideoTime = "";

    // 转发的类型（文本 图片 视频）
    private String shareContent = "";

    // 转发的认证信息的类型
    private String shareType = "";

    //  转发认证动态的id
    private String shareId = "";

    /**
     * Used by obtain(). content, direction and extra begin as null, and the other fields begin as
     * empty strings.
     */
    public MyForwardShareMessage() {
    }

    public MyForwardShareMessage(String content) {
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
     * Null unless set or decoded from an "extra" key. encode() writes it only when non-empty, so
     * "" becomes null after a round trip.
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

    // 转发的认证信息图片
    public String getImageUrl() {
        return imageUrl;
    }

    // 转发的认证信息图片
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    // 转发的认证信息视频的时长
    public String getShareVideoTime() {
        return shareVideoTime;
    }

    // 转发的认证信息视频的时长
    public void setShareVideoTime(String shareVideoTime) {
        this.shareVideoTime = shareVideoTime;
    }

    // 转发的类型（文本 图片 视频）
    public String getShareContent() {
        return shareContent;
    }

    // 转发的类型（文本 图片 视频）
    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    // 转发的认证信息的类型
    public String getShareType() {
        return shareType;
    }

    // 转发的认证信息的类型
    public void setShareType(String shareType) {
        this.shareType = shareType;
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
     * Keys match the field names. On Android's org.json, putting a null removes the key, so a null
     * content or direction is missing from the output and reads back as "". A failed put is only
     * logged, and whatever was built is still encoded.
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
            json.put("imageUrl", imageUrl);
            json.put("shareVideoTime", shareVideoTime);

            json.put("shareContent", shareContent);
            json.put("shareType", shareType);
            json.put("shareId", shareId);

            if (!TextUtils.isEmpty(getExtra()))
                json.put("extra", getExtra());

            // The user key is written only when the base class can supply user info as JSON.
            if (getJSONUserInfo() != null)
                json.putOpt("user", getJSONUserInfo());

        } catch (JSONException e) {
            RLog.e(TAG, "JSONException, " + e.getMessage());
        }

        try {
            // Every Java platform supports UTF-8, so the catch and the null return below are not
            // expected to run.
            return json.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The constructor reads every key with optString, which gives "" when the key is missing. For
     * example, {"shareType":"2"} yields shareType "2" and "" for the rest, while extra and user
     * are set only if present.
     */
    public MyForwardShareMessage(byte[] data) {
        String json = null;
        try {
            json = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
        }

        // Parsing errors are only logged, so the constructor always completes. Fields read before
        // an error keep their values, and later ones keep their defaults.
        try {
            JSONObject jsonObject = new JSONObject(json);
            setContent(jsonObject.optString("content"));
            direction = jsonObject.optString("direction");
            fromUserId = jsonObject.optString("fromUserId");
            fromUserAvatar = jsonObject.optString("fromUserAvatar");
            fromUserName = jsonObject.optString("fromUserName");
            forwardType = jsonObject.optString("forwardType");
            imageUrl = jsonObject.optString("imageUrl");
            shareVideoTime = jsonObject.optString("shareVideoTime");

            shareContent = jsonObject.optString("shareContent");
            shareType = jsonObject.optString("shareType");
            shareId = jsonObject.optString("shareId");


            if (jsonObject.has("extra"))
                setExtra(jsonObject.optString("extra"));

            // getJSONObject throws when "user" is not an object. This runs last, so the other
            // fields are already set by then.
            if (jsonObject.has("user"))
                setUserInfo(parseJsonToUserInfo(jsonObject.getJSONObject("user")));

        } catch (JSONException e) {
            RLog.e(TAG, "JSONException, " + e.getMessage());
        }
    }

    /**
     * Same as the String constructor: only content is set.
     */
    public static MyForwardShareMessage obtain(String content) {
        MyForwardShareMessage model = new MyForwardShareMessage();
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
     * Android uses this to rebuild the message. createFromParcel passes the Parcel to the
     * constructor below.
     */
    public static final Parcelable.Creator<MyForwardShareMessage> CREATOR = new Parcelable.Creator<MyForwardShareMessage>() {
        @Override
        public MyForwardShareMessage createFromParcel(Parcel source) {
            return new MyForwardShareMessage(source);
        }

        @Override
        public MyForwardShareMessage[] newArray(int size) {
            return new MyForwardShareMessage[size];
        }
    };

    /**
     * Reads back extra, content and user info, then the string fields. A change on one side
     * without the matching change in writeToParcel shifts all later values into the wrong fields.
     */
    public MyForwardShareMessage(Parcel in) {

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
        imageUrl = ParcelUtils.readFromParcel(in);
        shareVideoTime = ParcelUtils.readFromParcel(in);

        shareContent = ParcelUtils.readFromParcel(in);
        shareType = ParcelUtils.readFromParcel(in);
        shareId = ParcelUtils.readFromParcel(in);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is exactly the read order the Parcel constructor relies on. The flags
     * argument is not used.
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
        ParcelUtils.writeToParcel(dest, imageUrl);
        ParcelUtils.writeToParcel(dest, shareVideoTime);
        ParcelUtils.writeToParcel(dest, shareContent);
        ParcelUtils.writeToParcel(dest, shareType);
        ParcelUtils.writeToParcel(dest, shareId);
    }
}
