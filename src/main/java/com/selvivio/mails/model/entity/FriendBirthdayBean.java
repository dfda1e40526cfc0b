package com.selvivio.mails.model.entity;

import com.selvivio.mails.http.model.response.BaseResult;
import java.io.Serializable;

public class FriendBirthdayBean extends BaseResult implements Serializable {

    private String avatar;
    private String is_birthday;
    private String lunar_birthday;
    private String solar_birthday;

    public String getAvatar() {
        return avatar;
    }

    public String getIs_birthday() {
        return is_birthday;
    }

    public String getLunar_birthday() {
        return lunar_birthday;
    }

    public String getSolar_birthday() {
        return solar_birthday;
    }
}
