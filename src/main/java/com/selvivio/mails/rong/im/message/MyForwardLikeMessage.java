/*
 * Defines a custom chat message for a forwarded like: who forwarded it, the liked images or video
 * with their thumbnail, cover, duration and ids, and a free-text content field. For sending,
 * encode() turns the fields into a flat UTF-8 JSON object, and the byte[] constructor reads the
 * same keys back on receipt. For passing between Android components, the message writes itself to
 * a Parcel and reads itself back. A Parcel holds no keys and matches values only by position, so
 * writeToParcel and the Parcel constructor must list the fields in the same order.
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
 * The tag value is the type name the messaging library pairs with this class, so sender and
 * receiver must use the same string for a payload to be decoded into it.
 */
@MessageTag(value = "Customize:Forward_Like", flag = MessageTag.ISCOUNTED| MessageTag.ISPERSISTED)
public class MyForwardLikeMessage extends MessageContent {

    /**
     * The other forward message classes use the same log tag, so their JSON errors can be told
     * apart only by the message text.
     */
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

    // 缩略图
    private String imageUrl = "";

    // 点赞图片
    private String likePics = "";

    // 点赞图片缩略图
    private String likePicsMin = "";

    // 点赞的视频
    private String likeVideo = "";

    // 点赞的视频封面图
    private String likeCoverMap = "";

    // 点赞的视频时间
    private String likeVideoDuration = "";

    // 点赞的类型
    private String likeType = "";

    // 点赞用户的uid
    private String likeUid = "";

    // 点赞文件的id
    private String likePicsId = "";

    /**
     * Used by obtain(). The like and forwarder fields start as empty strings, while content,
     * direction and extra start as null.
     */
    public MyForwardLikeMessage() {
    }

    public MyForwardLikeMessage(String content) {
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
     * Stays null unless setExtra is called or decoded input has an "extra" key. encode() skips it
     * when null or empty, so an empty string comes back as null after a JSON round trip.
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

    // 缩略图
    public String getImageUrl() {
        return imageUrl;
    }

    // 缩略图
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    // 点赞图片
    public String getLikePics() {
        return likePics;
    }

    // 点赞图片
    public void setLikePics(String likePics) {
        this.likePics = likePics;
    }

    // 点赞图片缩略图
    public String getLikePicsMin() {
        return likePicsMin;
    }

    // 点赞图片缩略图
    public void setLikePicsMin(String likePicsMin) {
        this.likePicsMin = likePicsMin;
    }

    // 点赞的视频
    public String getLikeVideo() {
        return likeVideo;
    }

    // 点赞的视频
    public void setLikeVideo(String likeVideo) {
        this.likeVideo = likeVideo;
    }

    // 点赞的视频封面图
    public String getLikeCoverMap() {
        return likeCoverMap;
    }

    // 点赞的视频封面图
    public void setLikeCoverMap(String likeCoverMap) {
        this.likeCoverMap = likeCoverMap;
    }

    // 点赞的视频时间
    public String getLikeVideoDuration() {
        return likeVideoDuration;
    }

    // 点赞的视频时间
    public void setLikeVideoDuration(String likeVideoDuration) {
        this.likeVideoDuration = likeVideoDuration;
    }

    // 点赞的类型
    public String getLikeType() {
        return likeType;
    }

    // 点赞的类型
    public void setLikeType(String likeType) {
        this.likeType = likeType;
    }

    // 点赞用户的uid
    public String getLikeUid() {
        return likeUid;
    }

    // 点赞用户的uid
    public void setLikeUid(String likeUid) {
        this.likeUid = likeUid;
    }

    // 点赞文件的id
    public String getLikePicsId() {
        return likePicsId;
    }

    // 点赞文件的id
    public void setLikePicsId(String likePicsId) {
        this.likePicsId = likePicsId;
    }


    /**
     * Puts all fifteen string fields under keys named after them. On Android's org.json, put with
     * a null value removes the key rather than writing null. So a field still null here, such as
     * direction after the no-argument constructor, is absent from the output and decodes as "". If
     * a put throws, the error is only logged and the partial object is still encoded.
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
            json.put("likeType", likeType);
            json.put("likePics", likePics);
            json.put("imageUrl", imageUrl);
            json.put("likePicsMin", likePicsMin);
            json.put("likeVideo", likeVideo);
            json.put("likeCoverMap", likeCoverMap);
            json.put("likeVideoDuration", likeVideoDuration);
            json.put("likeUid", likeUid);
            json.put("likePicsId", likePicsId);

            if (!TextUtils.isEmpty(getExtra()))
                json.put("extra", getExtra());

            // The user key is added only when the base class has user info to give as JSON.
            if (getJSONUserInfo() != null)
                json.putOpt("user", getJSONUserInfo());

        } catch (JSONException e) {
            RLog.e(TAG, "JSONException, " + e.getMessage());
        }

        try {
            // Java requires every platform to support UTF-8, so the null return below is not
            // reached in practice. The byte[] constructor decodes with the same charset.
            return json.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Every string field is read with optString, which yields "" for an absent key. For example,
     * {"content":"hi"} gives content "hi" and "" for the other fourteen, while extra and user stay
     * unset because they are read only when their keys exist.
     */
    public MyForwardLikeMessage(byte[] data) {
        String json = null;
        try {
            json = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
        }

        // A parse failure is only logged, so the object is still built. Fields assigned before the
        // failing step keep their decoded values, and the rest keep their defaults.
        try {
            JSONObject jsonObject = new JSONObject(json);
            setContent(jsonObject.optString("content"));
            direction = jsonObject.optString("direction");
            fromUserId = jsonObject.optString("fromUserId");
            fromUserAvatar = jsonObject.optString("fromUserAvatar");
            fromUserName = jsonObject.optString("fromUserName");
            forwardType = jsonObject.optString("forwardType");
            likeType = jsonObject.optString("likeType");
            likePics = jsonObject.optString("likePics");
            imageUrl = jsonObject.optString("imageUrl");
            likePicsMin = jsonObject.optString("likePicsMin");
            likeVideo = jsonObject.optString("likeVideo");
            likeCoverMap = jsonObject.optString("likeCoverMap");
            likeVideoDuration = jsonObject.optString("likeVideoDuration");
            likeUid = jsonObject.optString("likeUid");
            likePicsId = jsonObject.optString("likePicsId");


            if (jsonObject.has("extra"))
                setExtra(jsonObject.optString("extra"));

            // getJSONObject throws when "user" holds a non-object. Because this is the last step,
            // every other field is already filled when that happens.
            if (jsonObject.has("user"))
                setUserInfo(parseJsonToUserInfo(jsonObject.getJSONObject("user")));

        } catch (JSONException e) {
            RLog.e(TAG, "JSONException, " + e.getMessage());
        }
    }

    /**
     * Same result as the String constructor: only content is set, and every other field keeps its
     * default until its setter is called.
     */
    public static MyForwardLikeMessage obtain(String content) {
        MyForwardLikeMessage model = new MyForwardLikeMessage();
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
     * Android uses this to rebuild the message from a Parcel. createFromParcel hands the whole
     * Parcel to the constructor below.
     */
    public static final Parcelable.Creator<MyForwardLikeMessage> CREATOR = new Parcelable.Creator<MyForwardLikeMessage>() {
        @Override
        public MyForwardLikeMessage createFromParcel(Parcel source) {
            return new MyForwardLikeMessage(source);
        }

        @Override
        public MyForwardLikeMessage[] newArray(int size) {
            return new MyForwardLikeMessage[size];
        }
    };

    /**
     * Reads back extra, content and user info, then the string fields. Because nothing in the
     * Parcel names a field, changing one read without the same change in writeToParcel shifts
     * every later value into the wrong field.
     */
    public MyForwardLikeMessage(Parcel in) {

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
        // imageUrl is read here and again after likePics because writeToParcel writes it in both
        // places. Both reads must stay to keep later fields aligned, and the second overwrites the
        // first with the same value.
        imageUrl = ParcelUtils.readFromParcel(in);

        likeType = ParcelUtils.readFromParcel(in);
        likePics = ParcelUtils.readFromParcel(in);
        imageUrl = ParcelUtils.readFromParcel(in);
        likePicsMin = ParcelUtils.readFromParcel(in);
        likeVideo = ParcelUtils.readFromParcel(in);
        likeCoverMap = ParcelUtils.readFromParcel(in);
        likeVideoDuration = ParcelUtils.readFromParcel(in);
        likeUid = ParcelUtils.readFromParcel(in);
        likePicsId = ParcelUtils.readFromParcel(in);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the read order the Parcel constructor depends on. The flags argument
     * is not used.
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
        // This is the first of two writes of imageUrl. The second follows likePics and matches the
        // two reads in the Parcel constructor.
        ParcelUtils.writeToParcel(dest, imageUrl);
        ParcelUtils.writeToParcel(dest, likeType);
        ParcelUtils.writeToParcel(dest, likePics);
        ParcelUtils.writeToParcel(dest, imageUrl);
        ParcelUtils.writeToParcel(dest, likePicsMin);
        ParcelUtils.writeToParcel(dest, likeVideo);
        ParcelUtils.writeToParcel(dest, likeCoverMap);
        ParcelUtils.writeToParcel(dest, likeVideoDuration);
        ParcelUtils.writeToParcel(dest, likeUid);
        ParcelUtils.writeToParcel(dest, likePicsId);

    }
}
