/*
 * Holds only the avatar and nickname of a looked-up user. Both are read-only and null when absent.
 */
package com.selvivio.mails.model.entity;

import com.selvivio.mails.http.model.response.BaseResult;

import java.io.Serializable;

/**
 * Response data of User/getUserByryuid.
 */
public class RYUserInfo extends BaseResult implements Serializable {

    private String avatar;
    private String nickname;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }
}
