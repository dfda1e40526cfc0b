/*
 * Serializable holder for one banner item: an image address, an optional video address, and flags
 * telling whether the item is a video and whether a delete control is shown. Only imageUrl and the
 * two flags can be set at construction; videoUrl starts null and changes only through its setter,
 * and the one-argument constructor leaves both flags false.
 */
package com.selvivio.mails.ui.shortpush;

import java.io.Serializable;

public class BannerBean implements Serializable {

    private String imageUrl;
    private String videoUrl;
    private boolean isVideo;
    private boolean isShowDelete;
    public BannerBean(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public BannerBean(String imageUrl, boolean isVideo, boolean isShowDelete) {
        this.imageUrl = imageUrl;
        this.isVideo = isVideo;
        this.isShowDelete = isShowDelete;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }

    public boolean isShowDelete() {
        return isShowDelete;
    }

    public void setShowDelete(boolean showDelete) {
        isShowDelete = showDelete;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
