/*
 * Holds one article entry: its text, full and small media URLs, video cover, size and owning work
 * id, all as Strings. Unlike the other row types here, most fields have setters, so the object can
 * also be built or edited in code before use. Width and height have getters only and stay as text.
 */
package com.selvivio.mails.model.entity;

import com.selvivio.mails.http.model.response.BaseResult;

import java.io.Serializable;

/**
 * One element of WorksArticleListBean.rows.
 */
public class WorksArticleData extends BaseResult implements Serializable {

    private String content;
    /**
     * Kept as text, like width, so any layout math must parse it into a number first and must
     * handle null when it was never filled in.
     */
    private String height;
    private String id;
    private String media_url;
    private String min_media_url;
    private String name;
    private String video_cover_pic;
    private String width;
    private String worksId;
    private String ctime;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getHeight() {
        return height;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMedia_url() {
        return media_url;
    }

    public void setMedia_url(String media_url) {
        this.media_url = media_url;
    }

    public String getMin_media_url() {
        return min_media_url;
    }

    public void setMin_media_url(String min_media_url) {
        this.min_media_url = min_media_url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVideo_cover_pic() {
        return video_cover_pic;
    }

    public void setVideo_cover_pic(String video_cover_pic) {
        this.video_cover_pic = video_cover_pic;
    }

    public String getWidth() {
        return width;
    }

    public String getWorksId() {
        return worksId;
    }

    public void setWorksId(String worksId) {
        this.worksId = worksId;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }
}
