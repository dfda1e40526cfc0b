/*
 * Describes one service post with the poster's uid, content, cover, pictures and like flag. All
 * nine fields are read-only strings filled from outside this class, so a changed like state cannot
 * be stored here.
 */
package com.selvivio.mails.model.entity;

import com.selvivio.mails.http.model.response.BaseResult;

import java.io.Serializable;

/**
 * Response data of Like/service, Like/service_all.
 */
public class ServiceData extends BaseResult implements Serializable {

    private String avatar;
    private String content;
    private String cover;
    private String fb_uid;
    private String id;
    private String is_like;
    private String name;
    /**
     * pics is one string, not a list, so splitting it into separate pictures is left to the
     * caller.
     */
    private String pics;
    private String title;

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public String getCover() {
        return cover;
    }

    public String getFb_uid() {
        return fb_uid;
    }

    public String getId() {
        return id;
    }

    public String getIs_like() {
        return is_like;
    }

    public String getName() {
        return name;
    }

    public String getPics() {
        return pics;
    }

    public String getTitle() {
        return title;
    }
}
