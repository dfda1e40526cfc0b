/*
 * One unread message with the sender's avatar and nickname, content, cover, target id and type,
 * all as read-only strings.
 */
package com.selvivio.mails.model.entity;

import com.selvivio.mails.http.model.response.BaseResult;

import java.io.Serializable;

/**
 * An unread comment/relay message of the share feed.
 */
public class UnReadMessageInfo extends BaseResult implements Serializable {

    private String avatar;
    private String content;
    private String nickname;
    /**
     * relay_cover is independent of content and stays null unless the source supplied it.
     */
    private String relay_cover;
    private String tid;
    /**
     * type is kept as text, so callers branch on its string value and must handle null.
     */
    private String type;

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRelay_cover() {
        return relay_cover;
    }

    public String getTid() {
        return tid;
    }

    public String getType() {
        return type;
    }
}
