package com.selvivio.mails.model.entity;

import com.selvivio.mails.http.model.response.BaseResult;
import com.selvivio.mails.utils.indexlist.entity.BaseEntity;

import java.io.Serializable;

/**
 * Response data of User/eachfollow_new.
 */
public class ContactPersonBean extends BaseResult implements Serializable, BaseEntity {

    private String avatar;
    private String name;
    private String nickname;
    private String uid;

    /**
     * Index text for the letter-indexed lists: the name (remark) when set, else the nickname.
     */
    @Override
    public String getIndexField() {
        // An empty name falls back too: name "" with nickname "Ann" gives "Ann"; if both are null
        // the result is null.
        return name != null && name.length() > 0 ? name : nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUid() {
        return uid;
    }
}
