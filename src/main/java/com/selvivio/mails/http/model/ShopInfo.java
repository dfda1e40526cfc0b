/*
 * Shop record carried in a server result: id, name, avatar, text and an image array, read-only
 * here since the class has getters only.
 */
package com.selvivio.mails.http.model;

import com.selvivio.mails.http.model.response.BaseResult;

import java.io.Serializable;

public class ShopInfo extends BaseResult implements Serializable {

    private String id;
    private String avatar;
    private String content;
    private String[] images;
    private String name;

    public String getId() {
        return id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    /**
     * Returns the array itself, so a caller's changes to it show in this object.
     */
    public String[] getImages() {
        return images;
    }

    public String getName() {
        return name;
    }
}
