/*
 * Holds the full detail of one goods item: text, link, thumbnail, pictures, an optional video and
 * the comment list. All of it is read-only.
 */
package com.selvivio.mails.model.entity;

import com.selvivio.mails.http.model.response.BaseResult;

import java.io.Serializable;
import java.util.List;

/**
 * Response data of User/getGoodsInfo.
 */
public class ShortPushBusinessDetailData extends BaseResult implements Serializable {

    /**
     * getComments returns this list itself, so edits made through it change this object. It is
     * null when no comments were filled.
     */
    private List<WorksArticleCommentBean> comments;
    private String content;
    private String id;
    private String link;
    private String min_media_url;
    /**
     * pic_urls is one string rather than a list, so splitting it into separate URLs is left to the
     * caller.
     */
    private String pic_urls;
    private String position;
    /**
     * video_cover_pic and video_url are separate fields, and either may be null regardless of the
     * other.
     */
    private String video_cover_pic;
    private String video_url;

    public List<WorksArticleCommentBean> getComments() {
        return comments;
    }

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public String getLink() {
        return link;
    }

    public String getMin_media_url() {
        return min_media_url;
    }

    public String getPic_urls() {
        return pic_urls;
    }

    public String getPosition() {
        return position;
    }

    public String getVideo_cover_pic() {
        return video_cover_pic;
    }

    public String getVideo_url() {
        return video_url;
    }
}
