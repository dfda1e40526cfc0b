/*
 * Holds one liked picture as seven read-only String fields, assigned only through reflection or
 * deserialization.
 */
package com.selvivio.mails.model.entity;

import com.selvivio.mails.http.model.response.BaseResult;

import java.io.Serializable;

/**
 * One element of FriendSpaceLikePicsListBean.rows.
 */
public class FriendSpaceLikePicsBean extends BaseResult implements Serializable {

    private String avatar;
    private String id;
    private String originalurl;
    /**
     * The field is spelled sourse_id, and so is its getter; any reflective mapping by field name
     * needs the incoming key spelled the same way.
     */
    private String sourse_id;
    private String title;
    private String uid;
    private String url;

    public String getAvatar() {
        return avatar;
    }

    public String getId() {
        return id;
    }

    public String getOriginalurl() {
        return originalurl;
    }

    public String getSourse_id() {
        return sourse_id;
    }

    public String getTitle() {
        return title;
    }

    public String getUid() {
        return uid;
    }

    public String getUrl() {
        return url;
    }
}
