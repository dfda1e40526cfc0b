package com.selvivio.mails.model.entity;

import com.selvivio.mails.http.model.response.BaseResult;

import java.io.Serializable;

/**
 * A user who relayed a share.
 */
public class RelayInfo extends BaseResult implements Serializable {

    /**
     * Only the relaying user's avatar is carried. It may be null.
     */
    private String avatar;

    public String getAvatar() {
        return avatar;
    }
}
