/*
 * Carries one picture entry as eighteen String fields, read and written through plain accessors
 * with no checks or conversions. Most display fields have both a getter and a setter, so a row can
 * be changed in place after it is loaded; height, s_uid and talk_id are read-only here, while id,
 * likestatus, source_id and uid are write-only.
 */
package com.selvivio.mails.model.entity;

import com.selvivio.mails.http.model.response.BaseResult;

import java.io.Serializable;

/**
 * One element of AllLikePicListData.rows.
 */
public class AllLikePics extends BaseResult implements Serializable {

    private String avatar;
    private String ctime;
    private String height;
    /**
     * is_like and like_count are kept as raw strings; any caller that needs a number or a flag
     * must parse the text itself and handle null.
     */
    private String is_like;
    private String like_count;
    private String nickname;
    private String originalurl;
    private String path;
    private String pid;
    private String s_uid;
    private String talk_id;
    private String title;
    private String top;
    /**
     * height and width are Strings too, so any layout maths needs parsing first, and a missing
     * value reaches callers as null.
     */
    private String width;
    private String id;
    private String likestatus;
    private String source_id;
    private String uid;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getHeight() {
        return height;
    }

    public String getIs_like() {
        return is_like;
    }

    public void setIs_like(String is_like) {
        this.is_like = is_like;
    }

    public String getLike_count() {
        return like_count;
    }

    public void setLike_count(String like_count) {
        this.like_count = like_count;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getOriginalurl() {
        return originalurl;
    }

    public void setOriginalurl(String originalurl) {
        this.originalurl = originalurl;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getS_uid() {
        return s_uid;
    }

    public String getTalk_id() {
        return talk_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTop() {
        return top;
    }

    public void setTop(String top) {
        this.top = top;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    /**
     * The setters from here to the end have no matching getter in this class, so values written
     * through them are read back only via reflection or serialization.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setLikestatus(String likestatus) {
        this.likestatus = likestatus;
    }

    public void setSource_id(String source_id) {
        this.source_id = source_id;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
