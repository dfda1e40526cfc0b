/*
 * Defines a custom RongCloud message body, tagged "Customize:Forward_Share", that is counted and
 * persisted and carries a forwarded share. The share is described by sender id, avatar, name,
 * forward type, image, video length, title text, share type and share id. The same fields move
 * through two round trips. encode and the byte-array constructor turn them into UTF-8 JSON and
 * back. writeToParcel and the Parcel constructor pass them between components in one fixed order.
 * A field added to one side of a pair has to be added to the matching side, with the same key or
 * position, or it will be lost or misread.
 */
package com.selvivio.mails.ui.view.rongcloud;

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
 * 转发分享
 */
@MessageTag(value = "Customize:Forward_Share", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class MyForwardShareMessage extends MessageContent {

    /**
     * Log tag used by RLog for JSON errors.
     */
    private static final String TAG = "MyMessage";

    /**
     * Optional extra data. It is written to JSON only when non-empty and read back only when the
     * key is present, so it stays null otherwise.
     */
    protected String extra;

    /**
     * Unlike the fields below, direction and content have no default and stay null until set.
     */
    private String direction;
    private String content;
    //私人聊天数据
    private String fromUserId = ""; //发送人的userId
    private String fromUserAvatar = ""; //发送人的头像
    private String fromUserName = ""; //发送人的昵称
    private String forwardType = ""; //单聊聊天类型
    private String imageUrl = ""; //图片地址
    private String shareVideoTime = ""; //视频时长
    private String shareContent = ""; //分享时表示标题文本
    private String shareType = ""; //分享的转发类型
    private String shareId = ""; //进入分享页面的id

    /**
     * No-argument constructor, used by obtain.
     */
    public MyForwardShareMessage() {
    }

    public MyForwardShareMessage(String content) {
        setContent(content);
    }

    /**
     * 生成消息。
     *
     * @param content 文字内容
     * @return 对应的消息实体Message。
     */
    public static MyForwardShareMessage obtain(String content) {

        MyForwardShareMessage model = new MyForwardShareMessage();

        model.setContent(content);

        return model;
    }

    /**
     * Rebuilds a message from the bytes made by encode. optString yields "" for any missing key,
     * so after decoding the share fields are empty strings rather than null. A JSONException is
     * only logged, which leaves any fields not yet assigned at their defaults.
     */
    public MyForwardShareMessage(byte[] data) {

        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            this.content = jsonObj.optString("content");
            this.direction = jsonObj.optString("direction");
            this.fromUserId = jsonObj.optString("fromUserId");
            this.fromUserAvatar = jsonObj.optString("fromUserAvatar");
            // The key is "formUserName", not "fromUserName", and must stay identical to the key
            // written in encode.
            this.fromUserName = jsonObj.optString("formUserName");
            this.forwardType = jsonObj.optString("forwardType");
            this.imageUrl = jsonObj.optString("imageUrl");
            this.shareVideoTime = jsonObj.optString("shareVideoTime");
            this.shareContent = jsonObj.optString("shareContent");
            this.shareType = jsonObj.optString("shareType");
            this.shareId = jsonObj.optString("shareId");

            // Uses has() so that a missing extra leaves the field null instead of setting it to
            // "".
            if (jsonObj.has("extra")) {
                setExtra(jsonObj.optString("extra"));
            }

            if (jsonObj.has("user")) {
                // The nested "user" object is converted by the base class helper and stored as the
                // message's user info.
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            }

        } catch (JSONException e) {
            RLog.e(TAG, "JSONException, " + e.getMessage());
        }

    }

    /**
     * 消息中存储的可扩展key-value。
     *
     * @return 存储的键值。
     */
    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getFromUserAvatar() {
        return fromUserAvatar;
    }

    public void setFromUserAvatar(String fromUserAvatar) {
        this.fromUserAvatar = fromUserAvatar;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public String getForwardType() {
        return forwardType;
    }

    public void setForwardType(String forwardType) {
        this.forwardType = forwardType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getShareVideoTime() {
        return shareVideoTime;
    }

    public void setShareVideoTime(String shareVideoTime) {
        this.shareVideoTime = shareVideoTime;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareType() {
        return shareType;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public String getShareId() {
        return shareId;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    /**
     * Produces the byte form sent and stored by the IM library, as a JSON object whose keys mirror
     * the byte-array constructor.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("content", this.content);
            jsonObj.put("direction", this.direction);
            jsonObj.put("fromUserId", this.fromUserId);
            jsonObj.put("fromUserAvatar", this.fromUserAvatar);
            jsonObj.put("formUserName", this.fromUserName);
            jsonObj.put("forwardType", this.forwardType);
            jsonObj.put("imageUrl", this.imageUrl);
            jsonObj.put("shareVideoTime", this.shareVideoTime);
            jsonObj.put("shareContent", this.shareContent);
            jsonObj.put("shareType", this.shareType);
            jsonObj.put("shareId", this.shareId);

            // Omitted when null or empty, which the decoder's has() check tolerates.
            if (!TextUtils.isEmpty(getExtra())) {
                jsonObj.put("extra", getExtra());
            }

            // The sender's user info is embedded only when the base class can produce it as JSON.
            if (this.getJSONUserInfo() != null) {
                jsonObj.putOpt("user", this.getJSONUserInfo());
            }

        } catch (JSONException e) {
            RLog.e(TAG, "JSONException, " + e.getMessage());
        }

        try {
            // Returns null only if UTF-8 encoding throws. JSON errors above still fall through to
            // this step with whatever keys were put before the failure.
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 消息的内容（文本信息）。
     *
     * @return 消息的内容。
     */
    public String getContent() {
        return content;
    }

    public void setContent(String contetn) {
        this.content = contetn;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flag mask is 0.
        return 0;
    }

    /**
     * Writes extra, content and user info first, then the ten custom fields. The Parcel
     * constructor must read them back in exactly this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, getExtra());
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, getUserInfo());

        ParcelUtils.writeToParcel(dest, this.direction);
        ParcelUtils.writeToParcel(dest, this.fromUserId);
        ParcelUtils.writeToParcel(dest, this.fromUserAvatar);
        ParcelUtils.writeToParcel(dest, this.fromUserName);
        ParcelUtils.writeToParcel(dest, this.forwardType);
        ParcelUtils.writeToParcel(dest, this.imageUrl);
        ParcelUtils.writeToParcel(dest, this.shareVideoTime);
        ParcelUtils.writeToParcel(dest, this.shareContent);
        ParcelUtils.writeToParcel(dest, this.shareType);
        ParcelUtils.writeToParcel(dest, this.shareId);
    }

    /**
     * Reads values in the order writeToParcel wrote them. Reordering any line here or there shifts
     * every later field.
     */
    public MyForwardShareMessage(Parcel in) {
        setExtra(ParcelUtils.readFromParcel(in));
        setContent(ParcelUtils.readFromParcel(in));
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));

        this.direction = ParcelUtils.readFromParcel(in);
        this.fromUserId = ParcelUtils.readFromParcel(in);
        this.fromUserAvatar = ParcelUtils.readFromParcel(in);
        this.fromUserName = ParcelUtils.readFromParcel(in);
        this.forwardType = ParcelUtils.readFromParcel(in);
        this.imageUrl = ParcelUtils.readFromParcel(in);
        this.shareVideoTime = ParcelUtils.readFromParcel(in);
        this.shareContent = ParcelUtils.readFromParcel(in);
        this.shareType = ParcelUtils.readFromParcel(in);
        this.shareId = ParcelUtils.readFromParcel(in);
    }

    /**
     * Required by Parcelable so the framework can rebuild messages and arrays of them from a
     * Parcel.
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

}
