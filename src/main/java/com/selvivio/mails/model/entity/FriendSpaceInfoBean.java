/*
 * Holds a user's profile fields as six read-only Strings filled through reflection or
 * deserialization.
 */
package com.selvivio.mails.model.entity;

import com.selvivio.mails.http.model.response.BaseResult;

import java.io.Serializable;

/**
 * Response data of user_space/userInfo.
 */
public class FriendSpaceInfoBean extends BaseResult implements Serializable {

    private String avatar;
    private String birthday;
    /**
     * birthday_type is kept apart from birthday and both are raw text; this class does not
     * interpret, validate or combine them.
     */
    private String birthday_type;
    private String nickname;
    private String sex;
    private String tel;

    public String getAvatar() {
        return avatar;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getBirthday_type() {
        return birthday_type;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSex() {
        return sex;
    }

    public String getTel() {
        return tel;
    }
}
