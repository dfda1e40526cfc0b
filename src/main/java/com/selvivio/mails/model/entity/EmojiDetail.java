/*
 * Describes one emoji entry as nine String fields plus a list of LikeUserBean entries, all
 * read-only and filled reflectively since the class has no setters.
 */
package com.selvivio.mails.model.entity;

import com.selvivio.mails.http.model.response.BaseResult;

import java.io.Serializable;
import java.util.List;

/**
 * Response data of Like/emotion_detail.
 */
public class EmojiDetail extends BaseResult implements Serializable {

    private String avatar;
    private String count;
    private String id;
    private String ident;
    private String is_like;
    private String name;
    private String type;
    private String uid;
    private String url;
    /**
     * userlist is null unless filled; getUserlist returns this same list, so changes made by a
     * caller show up in the object.
     */
    private List<LikeUserBean> userlist;

    public String getAvatar() {
        return avatar;
    }

    public String getCount() {
        return count;
    }

    public String getId() {
        return id;
    }

    public String getIdent() {
        return ident;
    }

    public String getIs_like() {
        return is_like;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public String getUrl() {
        return url;
    }

    public List<LikeUserBean> getUserlist() {
        return userlist;
    }
}
