/*
 * Holds one comment on an article: its text, time and id, plus the commenter's name, avatar and
 * uid, all as Strings. The class has only getters, so callers cannot change a comment once it is
 * loaded.
 */
package com.selvivio.mails.model.entity;

import com.selvivio.mails.http.model.response.BaseResult;

import java.io.Serializable;

/**
 * One element of ShortPushBusinessDetailData.comments.
 */
public class WorksArticleCommentBean extends BaseResult implements Serializable {

    private String content;
    private String ctime;
    private String id;
    private String t_name;
    private String u_avatar;
    private String u_name;
    private String uid;

    public String getContent() {
        return content;
    }

    public String getCtime() {
        return ctime;
    }

    public String getId() {
        return id;
    }

    public String getT_name() {
        return t_name;
    }

    public String getU_avatar() {
        return u_avatar;
    }

    public String getU_name() {
        return u_name;
    }

    public String getUid() {
        return uid;
    }
}
