package com.selvivio.mails.model.entity;

import com.selvivio.mails.http.model.response.BaseResult;

import java.io.Serializable;

/**
 * A short mail (mid) in a user's mail history, matched against the local TGroupMsgInfo rows.
 */
public class OtherSelviVioInfo extends BaseResult implements Serializable {

    /**
     * mid is the only field and is the key matched against local rows. When it is null, nothing
     * can match.
     */
    private String mid;

    public String getMid() {
        return mid;
    }
}
