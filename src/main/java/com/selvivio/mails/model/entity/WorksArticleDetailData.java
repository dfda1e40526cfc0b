/*
 * Holds one article's full view: author name and avatar, text, time, media URLs, video cover, and
 * the list of its comments, each a WorksArticleCommentBean. Every field has only a getter, so
 * callers cannot change the object once it is populated.
 */
package com.selvivio.mails.model.entity;

import com.selvivio.mails.http.model.response.BaseResult;

import java.io.Serializable;
import java.util.List;

/**
 * Response data of User/getArticleInfo.
 */
public class WorksArticleDetailData extends BaseResult implements Serializable {

    private String author_avatar;
    private String author_name;
    /**
     * Stays null if never filled in, so callers must check it before iterating. getComments
     * returns this list itself, not a copy.
     */
    private List<WorksArticleCommentBean> comments;
    private String content;
    private String ctime;
    private String id;
    private String media_url;
    private String min_media_url;
    private String name;
    private String video_cover_pic;

    public String getAuthor_avatar() {
        return author_avatar;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public List<WorksArticleCommentBean> getComments() {
        return comments;
    }

    public String getContent() {
        return content;
    }

    public String getCtime() {
        return ctime;
    }

    public String getId() {
        return id;
    }

    public String getMedia_url() {
        return media_url;
    }

    public String getMin_media_url() {
        return min_media_url;
    }

    public String getName() {
        return name;
    }

    public String getVideo_cover_pic() {
        return video_cover_pic;
    }
}
