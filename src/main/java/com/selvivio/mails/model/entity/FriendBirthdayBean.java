/*
 * Holds a friend's avatar and two birthday strings plus a boxed is_birthday value, all read-only
 * and filled reflectively.
 */
package com.selvivio.mails.model.entity;

import com.selvivio.mails.http.model.response.BaseResult;

import java.io.Serializable;

/**
 * A friend's birthday (solar and lunar); is_birthday is 1 on the day itself.
 */
public class FriendBirthdayBean extends BaseResult implements Serializable {

    private String avatar;
    /**
     * Integer, not int, so it can be null; unboxing the getter's result, as in getIs_birthday() ==
     * 1, throws NullPointerException in that case.
     */
    private Integer is_birthday;
    private String lunar_birthday;
    private String solar_birthday;

    public String getAvatar() {
        return avatar;
    }

    public Integer getIs_birthday() {
        return is_birthday;
    }

    public String getLunar_birthday() {
        return lunar_birthday;
    }

    public String getSolar_birthday() {
        return solar_birthday;
    }
}
