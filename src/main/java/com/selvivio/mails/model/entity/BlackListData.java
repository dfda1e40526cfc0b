/*
 * Holds one user entry of avatar, nickname and uid as read-only Strings, assigned only
 * reflectively because the class has no setters or constructor.
 */
package com.selvivio.mails.model.entity;

import com.selvivio.mails.http.model.response.BaseResult;

import java.io.Serializable;

/**
 * Response data of User/blackList.
 */
public class BlackListData extends BaseResult implements Serializable {

    private String avatar;
    private String nickname;
    private String uid;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUid() {
        return uid;
    }
}
