/*
 * One goods row with content, id, thumbnail URL, position and size, all as read-only strings.
 */
package com.selvivio.mails.model.entity;

import com.selvivio.mails.http.model.response.BaseResult;

import java.io.Serializable;

/**
 * One element of ShortPushBusinessListBean.rows.
 */
public class ShortPushBusinessData extends BaseResult implements Serializable {

    private String content;
    /**
     * height and width arrive as strings. Layout code must parse them and guard against null or
     * zero before dividing.
     */
    private String height;
    private String id;
    private String min_media_url;
    /**
     * position is text too, so ordering by it needs numeric parsing. String order puts "10" before
     * "9".
     */
    private String position;
    private String width;

    public String getContent() {
        return content;
    }

    public String getHeight() {
        return height;
    }

    public String getId() {
        return id;
    }

    public String getMin_media_url() {
        return min_media_url;
    }

    public String getPosition() {
        return position;
    }

    public String getWidth() {
        return width;
    }
}
