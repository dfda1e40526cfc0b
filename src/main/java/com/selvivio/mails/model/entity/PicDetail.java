/*
 * Holds a picture's poster data, a like count, a like flag and the list of liking users. All of it
 * is read-only and filled from outside this class.
 */
package com.selvivio.mails.model.entity;

import com.selvivio.mails.http.model.response.BaseResult;

import java.io.Serializable;
import java.util.List;

/**
 * Response data of Like/picsdetail.
 */
public class PicDetail extends BaseResult implements Serializable {

    private String avatar;
    private String count;
    private String fb_uid;
    private String is_like;
    private String nickname;
    /**
     * The getter returns this list itself, not a copy, so callers that modify it change the
     * record. It is null when absent.
     */
    private List<LikeUserBean> userlist;

    public String getAvatar() {
        return avatar;
    }

    public String getCount() {
        return count;
    }

    public String getFb_uid() {
        return fb_uid;
    }

    public String getIs_like() {
        return is_like;
    }

    public String getNickname() {
        return nickname;
    }

    public List<LikeUserBean> getUserlist() {
        return userlist;
    }
}
