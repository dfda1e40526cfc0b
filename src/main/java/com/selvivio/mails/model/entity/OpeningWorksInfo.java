/*
 * Describes one work or store entry: author data, cover images, text, tag, type and owner uid.
 * Cover, intro, name, tag, type, max count and small cover have setters, so a caller can edit a
 * loaded record in place. Id, uid, author data and like status are read-only. No field is
 * validated or defaulted.
 */
package com.selvivio.mails.model.entity;

import com.selvivio.mails.http.model.response.BaseResult;

import java.io.Serializable;

/**
 * Response data of User/storeDetail, User/workDetail.
 */
public class OpeningWorksInfo extends BaseResult implements Serializable {

    private String author_avatar;
    private String author_name;
    /**
     * cover_pic and min_cover_pic are separate fields, so setting one leaves the other unchanged.
     */
    private String cover_pic;
    private String id;
    private String introduce;
    /**
     * like_status is read-only here, so a changed like state cannot be written back into this
     * object.
     */
    private String like_status;
    /**
     * max_count is a String, so any numeric limit must be parsed by the caller. Null means it was
     * never set.
     */
    private String max_count;
    private String min_cover_pic;
    private String name;
    private String tag;
    private String type;
    private String uid;

    public String getAuthor_avatar() {
        return author_avatar;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public String getCover_pic() {
        return cover_pic;
    }

    public void setCover_pic(String cover_pic) {
        this.cover_pic = cover_pic;
    }

    public String getId() {
        return id;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getLike_status() {
        return like_status;
    }

    public String getMax_count() {
        return max_count;
    }

    public void setMax_count(String max_count) {
        this.max_count = max_count;
    }

    public String getMin_cover_pic() {
        return min_cover_pic;
    }

    public void setMin_cover_pic(String min_cover_pic) {
        this.min_cover_pic = min_cover_pic;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUid() {
        return uid;
    }
}
