package com.selvivio.mails.model.entity;

import com.selvivio.mails.http.model.response.BaseResult;

import java.io.Serializable;

/**
 * Id of a short mail (group) created by Group/createGroup or Mail/add.
 */
public class ShortMailsIds extends BaseResult implements Serializable {

    /**
     * Two responses share this one id field. It may be null.
     */
    private String id;

    public String getId() {
        return id;
    }
}
