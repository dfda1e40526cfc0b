/*
 * Holds one comment as nine read-only String fields, set only through reflection or
 * deserialization.
 */
package com.selvivio.mails.model.entity;

import com.selvivio.mails.http.model.response.BaseResult;

import java.io.Serializable;

/**
 * One element of ShareInfo.reponds.
 */
public class CommentInfo extends BaseResult implements Serializable {

    private String avatar;
    private String content;
    private String ctime;
    /**
     * ctime and datetime are both kept as unparsed strings; this class does no formatting or
     * conversion between them.
     */
    private String datetime;
    private String id;
    private String name;
    private String nickname;
    /**
     * tname is passed through as given; nothing here links it to uid or name.
     */
    private String tname;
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

    public String getDatetime() {
        return datetime;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getTname() {
        return tname;
    }

    public String getUid() {
        return uid;
    }
}
