/*
 * Holds one like-shop record as seven string fields with getters only. Nothing in this class
 * writes them, so they are filled from outside by reflection or by Java deserialization. A field
 * that the input lacks stays null.
 */
package com.selvivio.mails.model.entity;

import com.selvivio.mails.http.model.response.BaseResult;

import java.io.Serializable;

/**
 * Response data of Like/like_shop.
 */
public class LikeShopInfo extends BaseResult implements Serializable {

    private String avatar;
    private String content;
    /**
     * is_like is kept as a String, not a boolean, so callers compare its text themselves and must
     * handle null.
     */
    private String is_like;
    private String name;
    private String shop_pic;
    private String title;
    private String uid;

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public String getIs_like() {
        return is_like;
    }

    public String getName() {
        return name;
    }

    public String getShop_pic() {
        return shop_pic;
    }

    public String getTitle() {
        return title;
    }

    public String getUid() {
        return uid;
    }
}
