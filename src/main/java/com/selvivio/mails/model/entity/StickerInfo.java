/*
 * One sticker entry with time, ids, like data, name, type fields, a pin value and an image URL.
 * Most fields have setters, so callers can build or edit entries in place. likestatus, top and
 * type are read-only.
 */
package com.selvivio.mails.model.entity;

import com.selvivio.mails.http.model.response.BaseResult;

import java.io.Serializable;

/**
 * One element of StickerInfoAll.rows.
 */
public class StickerInfo extends BaseResult implements Serializable {

    private String ctime;
    private String id;
    private String ident;
    /**
     * is_like and likestatus are separate fields, and only is_like has a setter. Updating one
     * never changes the other.
     */
    private String is_like;
    /**
     * like_count is text. To add one, parse it, add, and store the result back with setLike_count,
     * so "4" becomes "5".
     */
    private String like_count;
    private String likestatus;
    private String name;
    /**
     * stickertype and type are independent. setStickertype leaves type untouched, and type cannot
     * be set here at all.
     */
    private String stickertype;
    /**
     * top is a String here, unlike the boolean top in other classes, so callers compare its text.
     */
    private String top;
    private String type;
    private String url;

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIdent() {
        return ident;
    }

    public void setIdent(String ident) {
        this.ident = ident;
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

    public String getLikestatus() {
        return likestatus;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStickertype() {
        return stickertype;
    }

    public void setStickertype(String stickertype) {
        this.stickertype = stickertype;
    }

    public String getTop() {
        return top;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
