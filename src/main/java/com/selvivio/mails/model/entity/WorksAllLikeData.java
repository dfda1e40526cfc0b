/*
 * Holds one liked item's display data. Every value is a String, including the count and the like
 * flag, so any arithmetic or comparison needs parsing by the caller. Most fields are read-only;
 * only the like flag and the like count can change after loading.
 */
package com.selvivio.mails.model.entity;

import com.selvivio.mails.http.model.response.BaseResult;

import java.io.Serializable;

/**
 * One element of ShortPushInfoAllLike.rows.
 */
public class WorksAllLikeData extends BaseResult implements Serializable {

    private String avatar;
    private String cover_pic;
    private String id;
    private String is_like;
    private String like_count;
    private String name;
    private String tag;
    private String top;
    private String type;

    public String getAvatar() {
        return avatar;
    }

    public String getCover_pic() {
        return cover_pic;
    }

    public String getId() {
        return id;
    }

    public String getIs_like() {
        return is_like;
    }

    /**
     * Lets a caller change the like state of an item that is already loaded, without replacing the
     * object.
     */
    public void setIs_like(String is_like) {
        this.is_like = is_like;
    }

    public String getLike_count() {
        return like_count;
    }

    public void setLike_count(String like_count) {
        this.like_count = like_count;
    }

    public String getName() {
        return name;
    }

    public String getTag() {
        return tag;
    }

    public String getTop() {
        return top;
    }

    public String getType() {
        return type;
    }
}
