/*
 * Holds one listed item: cover, author avatar, name, tag, type, id, and the like state and count,
 * all as Strings. Only the like flag and the count have setters, so a caller can update these two
 * on a loaded item while the rest stays as received.
 */
package com.selvivio.mails.model.entity;

import com.selvivio.mails.http.model.response.BaseResult;

import java.io.Serializable;

/**
 * One element of ShortPushInfoDiscover.rows.
 */
public class WorksDiscoverData extends BaseResult implements Serializable {

    private String author_avatar;
    private String cover_pic;
    private String id;
    private String is_like;
    private String like_count;
    private String name;
    private String tag;
    private String type;

    public String getAuthor_avatar() {
        return author_avatar;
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

    public void setIs_like(String is_like) {
        this.is_like = is_like;
    }

    public String getLike_count() {
        return like_count;
    }

    /**
     * Takes the count as text, so a caller changing it must parse the number, change it and format
     * it back itself, for example "12" to "13".
     */
    public void setLike_count(String like_count) {
        this.like_count = like_count;
    }

    public String getName() {
        return name;
    }

    public String getTag() {
        return tag;
    }

    public String getType() {
        return type;
    }
}
