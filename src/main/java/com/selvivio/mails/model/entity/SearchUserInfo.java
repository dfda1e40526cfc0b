/*
 * Holds one user search hit as four read-only strings. Any of them is null when the source did not
 * supply it.
 */
package com.selvivio.mails.model.entity;

import com.selvivio.mails.http.model.response.BaseResult;

import java.io.Serializable;

/**
 * A user found by the global search.
 */
public class SearchUserInfo extends BaseResult implements Serializable {

    private String avatar;
    private String id;
    private String nickname;
    /**
     * pinpai is returned as stored, with no check or default.
     */
    private String pinpai;

    public String getAvatar() {
        return avatar;
    }

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPinpai() {
        return pinpai;
    }
}
