/*
 * Carries the data of one forwarded chat message as plain String properties, each with a getter
 * and setter and no other logic. Because it is Serializable and holds only String fields, an
 * instance can be passed whole through Java serialization. No serialVersionUID is declared, so the
 * runtime derives one from the class shape, and adding, removing or renaming a field makes earlier
 * serialized instances unreadable.
 */
package com.selvivio.mails.ui.forwardchat;

import java.io.Serializable;

/**
 * 本文件描述：转发消息实体类
 */

public class ForwardBean implements Serializable {

    /**
     * Every field starts as an empty string except imageWidth, so getters return non-null values
     * until a setter is given null. No setter checks or trims its argument.
     */
    private String topType="";//是否置顶
    private String pid = "";//转发给谁
    /**
     * Defaults to "0" while imageHeight defaults to "", so code testing for an unset size must
     * handle both forms.
     */
    private String imageWidth = "0";//图片/视频宽
    private String imageHeight = "";//图片/视频高
    private String forwardType = "";//被转发人类型

    private String fromUserId = "";//消息发送者的id
    private String toUserAvatar = "";//被转发人的头像
    private String toUserName = "";//被转发人的昵称
    private String imageUrl = "";//发的图片
    private String fromUserAvatar = "";//消息发送者的头像
    private String shareVideoTime = "";//发的视频时长
    private String fromUserName = "";//消息发送者的昵称
    private String shareContent = "";
    private String ctime = "";
    private String toUserType = "";
    private String forwardShareType = "";
    private String toUserId = "";

    private String shareId = "";

    private String shortPushTitle = "";
    private String shortPushType = "";
    /**
     * These two field names start with a capital letter. Tools that map by field name see
     * WorksTitle and WorksType, while getter-based ones see worksTitle and worksType.
     */
    private String WorksTitle = "";
    private String WorksType = "";
    /**
     * Like the other like* fields, this is a single String; the bean imposes no format, so any
     * splitting or parsing is left to its users.
     */
    private String likePics = "";
    private String likePicsMin = "";
    private String likeVideo = "";
    private String likeCoverMap = "";

    /**
     * Duration is kept as text, as is shareVideoTime, so callers must convert it before doing
     * arithmetic.
     */
    private String likeVideoDuration = "";
    private String likeType = "";

    private String likeUid = "";
    private String worksArticleTitle = "";
    private String worksArticleId = "";
    private String worksArticlePicsMin = "";
    private String worksArticleMediaUrl = "";
    private String shortPushGoodsTitle = "";
    private String shortPushGoodsId = "";
    private String shortPushGoodsPicsMin = "";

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

    public String getImageWidth() {
        return imageWidth;
    }

    /**
     * Stored as given; passing null replaces the "0" default, so readers cannot rely on a non-null
     * width after this call.
     */
    public void setImageWidth(String imageWidth) {
        this.imageWidth = imageWidth;
    }

    /**
     * Returns "" until set, unlike getImageWidth, which returns "0".
     */
    public String getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(String imageHeight) {
        this.imageHeight = imageHeight;
    }

    public String getForwardType() {
        return forwardType;
    }

    public void setForwardType(String forwardType) {
        this.forwardType = forwardType;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getToUserAvatar() {
        return toUserAvatar;
    }

    public void setToUserAvatar(String toUserAvatar) {
        this.toUserAvatar = toUserAvatar;
    }


    public String getToUserName() {
        return toUserName;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
    public String getFromUserAvatar() {
        return fromUserAvatar;
    }

    public void setFromUserAvatar(String fromUserAvatar) {
        this.fromUserAvatar = fromUserAvatar;
    }
    public String getToUserType() {
        return toUserType;
    }

    public void setToUserType(String toUserType) {
        this.toUserType = toUserType;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }


    public String getForwardShareType() {
        return forwardShareType;
    }

    public void setForwardShareType(String forwardShareType) {
        this.forwardShareType = forwardShareType;
    }

    public String getToUserId() {
        return toUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }


    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareVideoTime() {
        return shareVideoTime;
    }

    public void setShareVideoTime(String shareVideoTime) {
        this.shareVideoTime = shareVideoTime;
    }

    public String getShareId() {
        return shareId;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    /**
     * The time value is text, and no format is enforced here.
     */
    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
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

    public String getWorksTitle() {
        return WorksTitle;
    }

    /**
     * Assigns the capitalized field directly; the parameter differs from it in case, so it does
     * not shadow the field and no this qualifier is needed.
     */
    public void setWorksTitle(String worksTitle) {
        WorksTitle = worksTitle;
    }

    public String getWorksType() {
        return WorksType;
    }

    public void setWorksType(String worksType) {
        WorksType = worksType;
    }

    public String getLikePics() {
        return likePics;
    }

    public void setLikePics(String likePics) {
        this.likePics = likePics;
    }

    public String getLikePicsMin() {
        return likePicsMin;
    }

    public void setLikePicsMin(String likePicsMin) {
        this.likePicsMin = likePicsMin;
    }

    public String getLikeVideo() {
        return likeVideo;
    }

    public void setLikeVideo(String likeVideo) {
        this.likeVideo = likeVideo;
    }

    public String getLikeCoverMap() {
        return likeCoverMap;
    }

    public void setLikeCoverMap(String likeCoverMap) {
        this.likeCoverMap = likeCoverMap;
    }

    public String getLikeVideoDuration() {
        return likeVideoDuration;
    }

    public void setLikeVideoDuration(String likeVideoDuration) {
        this.likeVideoDuration = likeVideoDuration;
    }

    public String getLikeType() {
        return likeType;
    }

    public void setLikeType(String likeType) {
        this.likeType = likeType;
    }

    public String getLikeUid() {
        return likeUid;
    }

    public void setLikeUid(String likeUid) {
        this.likeUid = likeUid;
    }

    public String getWorksArticleTitle() {
        return worksArticleTitle;
    }

    public void setWorksArticleTitle(String worksArticleTitle) {
        this.worksArticleTitle = worksArticleTitle;
    }

    /**
     * The id is text, so ids compare as Strings, not numbers; e.g. "07" and "7" are different
     * values.
     */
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

    public String getShortPushGoodsTitle() {
        return shortPushGoodsTitle;
    }

    public void setShortPushGoodsTitle(String shortPushGoodsTitle) {
        this.shortPushGoodsTitle = shortPushGoodsTitle;
    }

    public String getShortPushGoodsId() {
        return shortPushGoodsId;
    }

    public void setShortPushGoodsId(String shortPushGoodsId) {
        this.shortPushGoodsId = shortPushGoodsId;
    }

    public String getShortPushGoodsPicsMin() {
        return shortPushGoodsPicsMin;
    }

    /**
     * Like every setter here, it overwrites the field with the argument as is, including null or
     * an empty string.
     */
    public void setShortPushGoodsPicsMin(String shortPushGoodsPicsMin) {
        this.shortPushGoodsPicsMin = shortPushGoodsPicsMin;
    }
}
