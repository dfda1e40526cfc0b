/*
 * One picture or video item with cover, id, URL, duration, like flag and time. All six fields have
 * a getter and a setter, so callers can build or patch entries by hand.
 */
package com.selvivio.mails.model.entity;

import com.selvivio.mails.http.model.response.BaseResult;

import java.io.Serializable;

/**
 * One picture or video of a share.
 */
public class ShareUrls extends BaseResult implements Serializable {

    private String cover_map;
    private String id;
    private String url;
    /**
     * video_duration is text, so any seconds value must be parsed by the caller. It stays null
     * when not set.
     */
    private String video_duration;
    /**
     * islike has no underscore, so its accessors are getIslike and setIslike, unlike getIs_like in
     * other classes.
     */
    private String islike;
    private String ctime;

    public String getCover_map() {
        return cover_map;
    }

    public void setCover_map(String cover_map) {
        this.cover_map = cover_map;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVideo_duration() {
        return video_duration;
    }

    public void setVideo_duration(String video_duration) {
        this.video_duration = video_duration;
    }

    public String getIslike() {
        return islike;
    }

    public void setIslike(String islike) {
        this.islike = islike;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }
}
