/*
 * One comment message about a goods or store item, holding commenter data, content, cover and ids
 * as read-only strings.
 */
package com.selvivio.mails.model.entity;

import com.selvivio.mails.http.model.response.BaseResult;

import java.io.Serializable;

/**
 * Response data of User/goodsCommentMessageList.
 */
public class ShortPushCommentMessageInfo extends BaseResult implements Serializable {

    private String content;
    private String cover_pic;
    /**
     * goods_id and store_id are independent fields. This class does not tie either one to type, so
     * callers check each for null.
     */
    private String goods_id;
    private String store_id;
    private String type;
    /**
     * u_avatar and u_name describe the commenter alongside uid. Nothing here keeps the three
     * consistent with each other.
     */
    private String u_avatar;
    private String u_name;
    private String uid;

    public String getContent() {
        return content;
    }

    public String getCover_pic() {
        return cover_pic;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getStore_id() {
        return store_id;
    }

    public String getType() {
        return type;
    }

    public String getU_avatar() {
        return u_avatar;
    }

    public String getU_name() {
        return u_name;
    }

    public String getUid() {
        return uid;
    }
}
