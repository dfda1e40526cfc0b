package com.selvivio.mails.model.entity;

import com.selvivio.mails.http.model.response.BaseResult;
import java.io.Serializable;

public class ShareUrls extends BaseResult implements Serializable {

    private String cover_map;
    private String id;
    private String url;
    private String video_duration;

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

    public void setVideo_duration(String video_duration) {
        this.video_duration = video_duration;
    }
}
