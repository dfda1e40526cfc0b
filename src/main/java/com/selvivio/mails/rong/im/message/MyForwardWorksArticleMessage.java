/*
 * Carries a forwarded article from a works collection as a custom chat message. It holds the
 * forwarder's id, name and avatar, a display image, the collection's id, title and type, and the
 * article's id, title, small picture and media url. encode writes these fields as a UTF-8 JSON
 * object, and the byte[] constructor reads the same keys back. writeToParcel and the Parcel
 * constructor move the same data through a Parcel in one fixed order that both must share. A
 * sender builds an instance empty or from text (the String constructor or obtain), then fills it
 * through the setters.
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
 * The tag value is the type name the library uses to route incoming payloads to this class, so
 * every client that sends or reads this message must use the same string.
 */
@MessageTag(value = "Customize:Forward_Works_Article", flag = 3)
public class MyForwardWorksArticleMessage extends MessageContent {
    private static final String TAG = "MyMessage";
    /**
     * The fields initialised to "" start as empty text under the no-argument and text
     * constructors, while content, direction and extra start as null.
     */
    private String content; //文本内容
    protected String extra; //用户添加的附加信息
    private String direction; //消息方向
    private String fromUserId = ""; //转发者的id
    private String fromUserAvatar = ""; //转发者的头像
    private String fromUserName = ""; //转发者的名称
    private String forwardType = ""; //转发的内容类型
    private String imageUrl = ""; //转发内容的头像显示
    private String worksTitle = ""; //作品合集名称
    private String worksType = ""; //作品合集类型
    private String worksId = ""; //作品合集id
    private String worksArticleTitle = ""; //作品合集内容标题
    private String worksArticleId = ""; //作品合集内容id
    private String worksArticlePicsMin = ""; //小图
    private String worksArticleMediaUrl = ""; //媒体url


    //直接写文本内容
    public MyForwardWorksArticleMessage(String content) {
        setContent(content);
    }

    public MyForwardWorksArticleMessage() {

    }

    /**
     * optString yields "" for an absent key, so a payload without worksArticleId leaves that field
     * as "" rather than null. extra and user are read only when present, so extra stays null when
     * encode left it out. If the text is not valid JSON, the JSONObject constructor throws before
     * any field is assigned. If user is not an object, the other fields are already set and only
     * the user info is lost.
     */
    public MyForwardWorksArticleMessage(byte[] data) {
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
            this.fromUserName = jsonObj.optString("fromUserName");
            this.forwardType = jsonObj.optString("forwardType");
            this.imageUrl = jsonObj.optString("imageUrl");
            this.worksTitle = jsonObj.optString("worksTitle");
            this.worksType = jsonObj.optString("worksType");
            this.worksId = jsonObj.optString("worksId");
            this.worksArticleTitle = jsonObj.optString("worksArticleTitle");
            this.worksArticleId = jsonObj.optString("worksArticleId");
            this.worksArticlePicsMin = jsonObj.optString("worksArticlePicsMin");
            this.worksArticleMediaUrl = jsonObj.optString("worksArticleMediaUrl");
            if (jsonObj.has("extra")) {
                this.setExtra(jsonObj.optString("extra"));
            }
            if (jsonObj.has("user")) {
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

    public String getWorksTitle() {
        return worksTitle;
    }

    public void setWorksTitle(String worksTitle) {
        this.worksTitle = worksTitle;
    }

    public String getWorksType() {
        return worksType;
    }

    public void setWorksType(String worksType) {
        this.worksType = worksType;
    }

    public String getWorksId() {
        return worksId;
    }

    public void setWorksId(String worksId) {
        this.worksId = worksId;
    }

    public String getWorksArticleTitle() {
        return worksArticleTitle;
    }

    public void setWorksArticleTitle(String worksArticleTitle) {
        this.worksArticleTitle = worksArticleTitle;
    }

    public String getWorksArticleId() {
        return worksArticleId;
    }

    public void setWorksArticleId(String worksArticleId) {
        this.worksArticleId = worksArticleId;
    }

    public String getWorksArticlePicsMin() {
        return worksArticlePicsMin;
    }

    public void setWorksArticlePicsMin(String worksArticlePicsMin) {
        this.worksArticlePicsMin = worksArticlePicsMin;
    }

    public String getWorksArticleMediaUrl() {
        return worksArticleMediaUrl;
    }

    public void setWorksArticleMediaUrl(String worksArticleMediaUrl) {
        this.worksArticleMediaUrl = worksArticleMediaUrl;
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("content", this.content);
            jsonObj.put("direction", this.direction);
            jsonObj.put("fromUserId", this.fromUserId);
            jsonObj.put("fromUserAvatar", this.fromUserAvatar);
            jsonObj.put("fromUserName", this.fromUserName);
            jsonObj.put("forwardType", this.forwardType);
            jsonObj.put("imageUrl", this.imageUrl);
            jsonObj.put("worksTitle", this.worksTitle);
            jsonObj.put("worksType", this.worksType);
            jsonObj.put("worksId", this.worksId);
            jsonObj.put("worksArticleTitle", this.worksArticleTitle);
            jsonObj.put("worksArticleId", this.worksArticleId);
            jsonObj.put("worksArticlePicsMin", this.worksArticlePicsMin);
            jsonObj.put("worksArticleMediaUrl", this.worksArticleMediaUrl);
            if (!TextUtils.isEmpty(this.getExtra())) {
                jsonObj.put("extra", this.getExtra());
            }
            if (this.getJSONUserInfo() != null) {
                jsonObj.putOpt("user", this.getJSONUserInfo());
            }
        } catch (JSONException e) {
            RLog.e(TAG, "JSONException, " + e.getMessage());
        }

        try {
            // UTF-8 matches the charset the byte[] constructor decodes with.
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 消息的存储工具
     */
    public static final Creator<MyForwardWorksArticleMessage> CREATOR = new Creator<MyForwardWorksArticleMessage>() {
        /**
         * 将类实例化
         *
         * @param source 参数是一个Parcel
         */
        @Override
        public MyForwardWorksArticleMessage createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, which reads values in writeToParcel's order.
            return new MyForwardWorksArticleMessage(source);
        }

        @Override
        public MyForwardWorksArticleMessage[] newArray(int size) {
            return new MyForwardWorksArticleMessage[size];
        }
    };

    /**
     * 写入Parcel，顺序与读取时一致
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, this.getExtra());
        ParcelUtils.writeToParcel(dest, this.content);
        ParcelUtils.writeToParcel(dest, this.getUserInfo());
        ParcelUtils.writeToParcel(dest, this.direction);
        ParcelUtils.writeToParcel(dest, this.fromUserId);
        ParcelUtils.writeToParcel(dest, this.fromUserAvatar);
        ParcelUtils.writeToParcel(dest, this.fromUserName);
        ParcelUtils.writeToParcel(dest, this.forwardType);
        ParcelUtils.writeToParcel(dest, this.imageUrl);
        ParcelUtils.writeToParcel(dest, this.worksTitle);
        ParcelUtils.writeToParcel(dest, this.worksType);
        ParcelUtils.writeToParcel(dest, this.worksId);
        ParcelUtils.writeToParcel(dest, this.worksArticleTitle);
        ParcelUtils.writeToParcel(dest, this.worksArticleId);
        ParcelUtils.writeToParcel(dest, this.worksArticlePicsMin);
        ParcelUtils.writeToParcel(dest, this.worksArticleMediaUrl);
    }

    /**
     * 实例化并设置文本内容
     */
    public static MyForwardWorksArticleMessage obtain(String content) {
        // Gives the same result as the String constructor: only content is set, and the other
        // fields keep their initial values.
        MyForwardWorksArticleMessage model = new MyForwardWorksArticleMessage();
        model.content = content;

        return model;
    }

    /**
     * The reads mirror writeToParcel one for one. User info comes back as a UserInfo object
     * through the library's typed read.
     */
    public MyForwardWorksArticleMessage(Parcel in) {
        setExtra(ParcelUtils.readFromParcel(in));
        setContent(ParcelUtils.readFromParcel(in));
        this.setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
        this.direction = ParcelUtils.readFromParcel(in);
        this.fromUserId = ParcelUtils.readFromParcel(in);
        this.fromUserAvatar = ParcelUtils.readFromParcel(in);
        this.fromUserName = ParcelUtils.readFromParcel(in);
        this.forwardType = ParcelUtils.readFromParcel(in);
        this.imageUrl = ParcelUtils.readFromParcel(in);
        this.worksTitle = ParcelUtils.readFromParcel(in);
        this.worksType = ParcelUtils.readFromParcel(in);
        this.worksId = ParcelUtils.readFromParcel(in);
        this.worksArticleTitle = ParcelUtils.readFromParcel(in);
        this.worksArticleId = ParcelUtils.readFromParcel(in);
        this.worksArticlePicsMin = ParcelUtils.readFromParcel(in);
        this.worksArticleMediaUrl = ParcelUtils.readFromParcel(in);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries only strings and a UserInfo, with no file
        // descriptors.
        return 0;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return this.content;
    }
}
