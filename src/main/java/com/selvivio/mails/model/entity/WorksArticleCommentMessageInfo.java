/*
 * Holds one comment notice: the comment text, the commenter's name, avatar and uid, and the ids,
 * type and cover of the article and work it belongs to. All nine fields are Strings behind getters
 * only, so ids such as work_id and article_id must be parsed by any caller that needs numbers.
 */
package com.selvivio.mails.model.entity;

import com.selvivio.mails.http.model.response.BaseResult;

import java.io.Serializable;

/**
 * Response data of User/commentMessageList.
 */
public class WorksArticleCommentMessageInfo extends BaseResult implements Serializable {

    private String article_id;
    private String content;
    private String cover_pic;
    private String type;
    private String u_avatar;
    private String u_name;
    private String uid;
    private String work_id;
    private String work_type;

    public String getArticle_id() {
        return article_id;
    }

    public String getContent() {
        return content;
    }

    public String getCover_pic() {
        return cover_pic;
    }

    public String getType() {
        return type;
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

    public String getWork_id() {
        return work_id;
    }

    public String getWork_type() {
        return work_type;
    }
}
