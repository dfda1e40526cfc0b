/*
 * Carries a forwarded short-push goods item through the Rong IM SDK as a custom message, in three
 * forms: JSON bytes, an Android Parcel and the Java object. encode writes the fields into a UTF-8
 * JSON object, and the byte[] constructor reads the same keys back. writeToParcel and the Parcel
 * constructor move the same fields in a fixed order, and CREATOR builds instances through that
 * constructor. A new field must be added to all four in step, or its value is silently lost on one
 * path. The @MessageTag flag 3 equals MessageTag.ISCOUNTED, so the SDK stores each such message
 * and counts it as unread.
 */
package com.selvivio.mails.rong.im.message;

import android.os.Parcel;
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
 * Forwarded goods of a short push (forwardType "7"), registered under the tag string below. On top
 * of the short push's title, type and id it carries the goods id, title and thumbnail.
 */
@MessageTag(value = "Customize:Forward_Short_Push_Goods", flag = 3)
public class MyForwardShortPushBusinessMessage extends MessageContent {
    /**
     * Log tag for JSON errors. MyForwardShortPushMessage uses the same string, so log lines do not
     * tell the two classes apart.
     */
    private static final String TAG = "MyMessage";
    private String content; //文本内容
    /**
     * getExtra and setExtra are overridden to use this field, so encode and the parcel code read
     * and write only this field.
     */
    protected String extra; //用户添加的附加信息
    private String direction; //消息方向
    /**
     * The String fields that start as "" are always written as keys by encode. content and
     * direction start as null, and JSONObject.put with a null value removes the key, so those two
     * are left out of the JSON until set.
     */
    private String fromUserId = ""; //转发者的id
    private String fromUserAvatar = ""; //转发者的头像
    private String fromUserName = ""; //转发者的名称
    private String forwardType = ""; //转发的内容类型
    private String imageUrl = ""; //转发内容的头像显示
    private String shortPushTitle = ""; //短推名称
    private String shortPushType = ""; //短推类型
    private String shortPushId = ""; //短推id
    private String shortPushGoodsId = ""; //短推商品id
    private String shortPushGoodsTitle = ""; //短推商品名称
    private String shortPushGoodsPicsMin = ""; //短推商品缩略图


    //直接写文本内容
    public MyForwardShortPushBusinessMessage(String content) {
        // Same effect as obtain(content): only content is set, and every other field keeps its
        // initializer.
        setContent(content);
    }

    public MyForwardShortPushBusinessMessage() {

    }

    /**
     * Decodes the JSON produced by encode. optString returns "" for a missing key, so an omitted
     * content or direction comes back as "" rather than null. extra and user are read only when
     * present, so an absent extra stays null.
     */
    public MyForwardShortPushBusinessMessage(byte[] data) {
        String jsonStr = null;
        try {
            // UTF-8 is a charset every Java platform must support, so the empty catch below does
            // not run in practice.
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            this.content = jsonObj.optString("content");
            this.direction = jsonObj.optString("direction");
            this.fromUserId = jsonObj.optString("fromUserId");
            this.fromUserAvatar = jsonObj.optString("fromUserAvatar");
            this.fromUserName = jsonObj.optString("fromUserName");
            this.forwardType = jsonObj.optString("forwardType");
            this.imageUrl = jsonObj.optString("imageUrl");
            this.shortPushTitle = jsonObj.optString("shortPushTitle");
            this.shortPushType = jsonObj.optString("shortPushType");
            this.shortPushId = jsonObj.optString("shortPushId");
            this.shortPushGoodsId = jsonObj.optString("shortPushGoodsId");
            this.shortPushGoodsTitle = jsonObj.optString("shortPushGoodsTitle");
            this.shortPushGoodsPicsMin = jsonObj.optString("shortPushGoodsPicsMin");
            // A message encoded with an empty extra has no extra key, so extra decodes to null; ""
            // does not survive a round trip as "".
            if (jsonObj.has("extra")) {
                this.setExtra(jsonObj.optString("extra"));
            }
            if (jsonObj.has("user")) {
                // getJSONObject throws JSONException if user is not a JSON object. The catch then
                // logs it, the thirteen fields assigned above keep their decoded values, and only
                // the user info is missing. If the text is not valid JSON, the JSONObject
                // constructor throws first and every field keeps its initializer.
                setUserInfo(this.parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            }
        } catch (JSONException e) {
            RLog.e(TAG, "JSONException, " + e.getMessage());
        }
    }

    @Override
    public String getExtra() {
        return extra;
    }

    @Override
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

    public String getShortPushTitle() {
        return shortPushTitle;
    }

    public void setShortPushTitle(String shortPushTitle) {
        this.shortPushTitle = shortPushTitle;
    }

    public String getShortPushType() {
        return shortPushType;
    }

    public void setShortPushType(String shortPushType) {
        this.shortPushType = shortPushType;
    }

    public String getShortPushId() {
        return shortPushId;
    }

    public void setShortPushId(String shortPushId) {
        this.shortPushId = shortPushId;
    }

    public String getShortPushGoodsId() {
        return shortPushGoodsId;
    }

    public void setShortPushGoodsId(String shortPushGoodsId) {
        this.shortPushGoodsId = shortPushGoodsId;
    }

    public String getShortPushGoodsTitle() {
        return shortPushGoodsTitle;
    }

    public void setShortPushGoodsTitle(String shortPushGoodsTitle) {
        this.shortPushGoodsTitle = shortPushGoodsTitle;
    }

    public String getShortPushGoodsPicsMin() {
        return shortPushGoodsPicsMin;
    }

    public void setShortPushGoodsPicsMin(String shortPushGoodsPicsMin) {
        this.shortPushGoodsPicsMin = shortPushGoodsPicsMin;
    }

    @Override
    public byte[] encode() {
        // These keys must match the ones read in the byte[] constructor; a key renamed on one side
        // only makes that field arrive as "".
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("content", this.content);
            jsonObj.put("direction", this.direction);
            jsonObj.put("fromUserId", this.fromUserId);
            jsonObj.put("fromUserAvatar", this.fromUserAvatar);
            jsonObj.put("fromUserName", this.fromUserName);
            jsonObj.put("forwardType", this.forwardType);
            jsonObj.put("imageUrl", this.imageUrl);
            jsonObj.put("shortPushTitle", this.shortPushTitle);
            jsonObj.put("shortPushType", this.shortPushType);
            jsonObj.put("shortPushId", this.shortPushId);
            jsonObj.put("shortPushGoodsId", this.shortPushGoodsId);
            jsonObj.put("shortPushGoodsTitle", this.shortPushGoodsTitle);
            jsonObj.put("shortPushGoodsPicsMin", this.shortPushGoodsPicsMin);
            // A null or empty extra is left out entirely, which matches the has("extra") check on
            // decode.
            if (!TextUtils.isEmpty(this.getExtra())) {
                jsonObj.put("extra", this.getExtra());
            }
            // The user key is written only when the base class yields a user JSON object, which
            // matches has("user") on decode.
            if (this.getJSONUserInfo() != null) {
                jsonObj.putOpt("user", this.getJSONUserInfo());
            }
        } catch (JSONException e) {
            // If put fails, the catch logs the error and the object built so far is still
            // serialized below, so the message goes out with only the keys added before the
            // failure.
            RLog.e(TAG, "JSONException, " + e.getMessage());
        }

        try {
            // As in the byte[] constructor, UTF-8 is always supported, so the null return below is
            // not reached in practice.
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 消息的存储工具
     */
    public static final Creator<MyForwardShortPushBusinessMessage> CREATOR = new Creator<MyForwardShortPushBusinessMessage>() {
        /**
         * 将类实例化
         *
         * @param source 参数是一个Parcel
         */
        @Override
        public MyForwardShortPushBusinessMessage createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, which must read values in the same order
            // writeToParcel writes them.
            return new MyForwardShortPushBusinessMessage(source);
        }

        @Override
        public MyForwardShortPushBusinessMessage[] newArray(int size) {
            return new MyForwardShortPushBusinessMessage[size];
        }
    };

    /**
     * 写入Parcel，顺序与读取时一致
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fifteen values go out in sequence: extra, content, user info, then the twelve forward
        // fields. The Parcel constructor reads this exact sequence, so a field inserted here
        // without the same change there shifts every later value into the wrong field.
        ParcelUtils.writeToParcel(dest, this.getExtra());
        ParcelUtils.writeToParcel(dest, this.content);
        // UserInfo is written in third position, and the constructor reads it back with
        // UserInfo.class at the same position.
        ParcelUtils.writeToParcel(dest, this.getUserInfo());
        ParcelUtils.writeToParcel(dest, this.direction);
        ParcelUtils.writeToParcel(dest, this.fromUserId);
        ParcelUtils.writeToParcel(dest, this.fromUserAvatar);
        ParcelUtils.writeToParcel(dest, this.fromUserName);
        ParcelUtils.writeToParcel(dest, this.forwardType);
        ParcelUtils.writeToParcel(dest, this.imageUrl);
        ParcelUtils.writeToParcel(dest, this.shortPushTitle);
        ParcelUtils.writeToParcel(dest, this.shortPushType);
        ParcelUtils.writeToParcel(dest, this.shortPushId);
        ParcelUtils.writeToParcel(dest, this.shortPushGoodsId);
        ParcelUtils.writeToParcel(dest, this.shortPushGoodsTitle);
        ParcelUtils.writeToParcel(dest, this.shortPushGoodsPicsMin);
    }

    /**
     * 实例化并设置文本内容
     */
    public static MyForwardShortPushBusinessMessage obtain(String content) {
        // Builds through the empty constructor, so every other field keeps its initializer: "" for
        // the forward fields and null for direction and extra.
        MyForwardShortPushBusinessMessage model = new MyForwardShortPushBusinessMessage();
        model.content = content;

        return model;
    }

    /**
     * Mirrors writeToParcel. Each read consumes the next value, so extra, content and user info
     * must be read before direction.
     */
    public MyForwardShortPushBusinessMessage(Parcel in) {
        setExtra(ParcelUtils.readFromParcel(in));
        setContent(ParcelUtils.readFromParcel(in));
        this.setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
        this.direction = ParcelUtils.readFromParcel(in);
        this.fromUserId = ParcelUtils.readFromParcel(in);
        this.fromUserAvatar = ParcelUtils.readFromParcel(in);
        this.fromUserName = ParcelUtils.readFromParcel(in);
        this.forwardType = ParcelUtils.readFromParcel(in);
        this.imageUrl = ParcelUtils.readFromParcel(in);
        this.shortPushTitle = ParcelUtils.readFromParcel(in);
        this.shortPushType = ParcelUtils.readFromParcel(in);
        this.shortPushId = ParcelUtils.readFromParcel(in);
        this.shortPushGoodsId = ParcelUtils.readFromParcel(in);
        this.shortPushGoodsTitle = ParcelUtils.readFromParcel(in);
        this.shortPushGoodsPicsMin = ParcelUtils.readFromParcel(in);
    }

    @Override
    public int describeContents() {
        // Returning 0 tells Android that the parcel holds no file descriptors.
        return 0;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return this.content;
    }
}
