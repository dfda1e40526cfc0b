/*
 * Wraps three read-only strings holding unread counts and flags. Each stays null when absent, and
 * callers parse any numbers themselves.
 */
package com.selvivio.mails.model.entity;

import com.selvivio.mails.http.model.response.BaseResult;

import java.io.Serializable;

/**
 * Response data of Share/getNoreadnum, Share/relay.
 */
public class NoReadInfo extends BaseResult implements Serializable {

    private String count;
    private String is_read;
    private String noread;

    public String getCount() {
        return count;
    }

    public String getIs_read() {
        return is_read;
    }

    public String getNoread() {
        return noread;
    }
}
