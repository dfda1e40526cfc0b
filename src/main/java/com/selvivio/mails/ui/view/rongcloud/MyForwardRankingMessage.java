/*
 * Carries a forwarded ranking-list picture or video as a RongCloud message that is persisted and
 * counted. encode() writes the fields as a UTF-8 JSON object, and the byte[] constructor reads the
 * same keys back. writeToParcel and the Parcel constructor move the fields in one fixed order. In
 * the JSON form, the optional extra string and the sender UserInfo are written only when set and
 * read only when their key exists.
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

// 转发排行榜图片或视频的自定义消息，以JSON编码发送，并支持Parcel序列化
@MessageTag(value = "Customize:Forward_Ranking",flag = MessageTag.ISPERSISTED | MessageTag.ISCOUNTED)
public class MyForwardRankingMessage extends MessageContent {

    private static final String TAG = "MyMessage";

    private String content;
    private String direction;

    private String fromUserId = "";//源用户id
    private String fromUserAvatar = "";//源用户头像
    private String fromUserName = "";//源用户昵称

    private String forwardType = "";//消息类型
    private String imageUrl = "";//分享的视频或照片url
    private String topType = "";//top类型
    private String pid = "";//照片或视频id
    private String ctime = "";//精华时间
    private String shareVideoTime = "";//分享的视频时间

    private String shareId = "";//分享id

    /**
     * The Parcelable machinery uses this to rebuild the message through the Parcel constructor.
     */
    public static final Creator<MyForwardRankingMessage> CREATOR = new Creator<MyForwardRankingMessage>() {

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
     * Leaves content, direction and extra null, and every other string field empty.
     */
    public MyForwardRankingMessage() {
    }

    public MyForwardRankingMessage(String content) {
        setContent(content);
    }

    protected String extra;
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

    public String getTopType() {
        return topType;
    }

    public void setTopType(String topType) {
        this.topType = topType;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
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

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getShareId() {
        return shareId;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }


    /**
     * Decodes the wire form produced by encode(). optString turns any absent key into an empty
     * string, so a missing field ends up as "" rather than keeping a null default.
     */
    public MyForwardRankingMessage(byte[] data) {
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        // Fields are set one after another. If reading the user object throws, the fields before
        // it keep their parsed values; if the JSON text itself is malformed, the object keeps its
        // constructor defaults.
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            setContent(jsonObj.optString("content"));
            setDirection(jsonObj.optString("direction"));
            setFromUserId(jsonObj.optString("fromUserId"));
            setFromUserAvatar(jsonObj.optString("fromUserAvatar"));
            // The sender name is read under the key formUserName, the same key encode() writes, so
            // the two places must be changed together.
            setFromUserName(jsonObj.optString("formUserName"));
            setForwardType(jsonObj.optString("forwardType"));
            setTopType(jsonObj.optString("topType"));
            setPid(jsonObj.optString("pid"));
            setImageUrl(jsonObj.optString("imageUrl"));
            setShareVideoTime(jsonObj.optString("shareVideoTime"));
            setCtime(jsonObj.optString("ctime"));
            if (jsonObj.has("extra")) {
                setExtra(jsonObj.optString("extra"));
            }
            if (jsonObj.has("user")) {
                // parseJsonToUserInfo is inherited from MessageContent. getJSONObject throws
                // JSONException if "user" exists but is not an object, and the catch below logs
                // that.
                setUserInfo(this.parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            }
        } catch (JSONException e) {
            RLog.e(TAG, "JSONException, " + e.getMessage());
        }
    }

    /**
     * Builds the JSON payload sent over the wire. org.json's put with a null value removes the
     * key, so an unset content or direction is simply left out.
     */
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();

        try {
            jsonObj.put("content", getContent());
            jsonObj.put("direction", getDirection());
            jsonObj.put("fromUserId", getFromUserId());
            jsonObj.put("fromUserAvatar", getFromUserAvatar());
            jsonObj.put("formUserName", getFromUserName());
            jsonObj.put("forwardType", getForwardType());
            jsonObj.put("topType", getTopType());
            jsonObj.put("pid", getPid());
            jsonObj.put("imageUrl", getImageUrl());
            jsonObj.put("shareVideoTime", getShareVideoTime());
            jsonObj.put("ctime", getCtime());

            // extra is left out when it is null or empty, which matches the has() check on decode.
            if(!TextUtils.isEmpty(getExtra()))
                jsonObj.put("extra",getExtra());
            if (getJSONUserInfo() != null)
                jsonObj.putOpt("user", this.getJSONUserInfo());
        } catch (JSONException e) {
            RLog.e(TAG, "JSONException, " + e.getMessage());
        }

        try {
            // Returns null only if UTF-8 were unsupported, and the Java platform requires UTF-8
            // support.
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Only the content is set here. Every ranking field keeps its default until its setter is
     * called.
     */
    public static MyForwardRankingMessage obtain(String content) {
        MyForwardRankingMessage mMessage = new MyForwardRankingMessage();
        mMessage.setContent(content);
        return mMessage;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Reads in exactly the order writeToParcel writes: extra, content, user, direction, then the
     * nine ranking fields. Reordering either side shifts every value that follows into the wrong
     * field.
     */
    public MyForwardRankingMessage(Parcel in) {

        setExtra(ParcelUtils.readFromParcel(in));
        setContent(ParcelUtils.readFromParcel(in));
        //消息中的user属性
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

    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the contract the Parcel constructor reads back. A field added here
        // must be read at the same position there.
        ParcelUtils.writeToParcel(dest, getExtra());
        ParcelUtils.writeToParcel(dest, content);
        //消息中的user属性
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

    public String getContent() {
        return content;
    }

    /**
     * Returns 0 because no file descriptors are written to the parcel.
     */
    public int describeContents() {
        return 0;
    }

}
