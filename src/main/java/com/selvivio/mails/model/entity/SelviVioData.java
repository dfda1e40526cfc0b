/*
 * One message of a thread, holding sender, text, time, length, pictures and type as read-only
 * strings.
 */
package com.selvivio.mails.model.entity;

import com.selvivio.mails.http.model.response.BaseResult;

import java.io.Serializable;

/**
 * One message of a short-mail thread (text, voice or picture).
 */
public class SelviVioData extends BaseResult implements Serializable {

    private String avatar;
    private String content;
    private String ctime;
    /**
     * isMy is a String, not a boolean, so callers compare its text and must handle null.
     */
    private String isMy;
    /**
     * len and pics are kept as raw strings, so any duration or list of pictures must be parsed by
     * the caller.
     */
    private String len;
    private String pics;
    private String type;
    private String uid;

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public String getCtime() {
        return ctime;
    }

    public String getIsMy() {
        return isMy;
    }

    public String getLen() {
        return len;
    }

    public String getPics() {
        return pics;
    }

    public String getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }
}
