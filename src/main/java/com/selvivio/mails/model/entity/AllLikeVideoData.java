/*
 * Maps one video record from JSON through Gson: fields marked with @SerializedName read snake_case
 * keys into camelCase names, while the rest use their own field names as keys. Only isLike and
 * likeCount have setters, so the like state of a loaded item can be updated in place; everything
 * else is read-only.
 */
package com.selvivio.mails.model.entity;

import com.google.gson.annotations.SerializedName;
import com.selvivio.mails.http.model.response.BaseResult;

import java.io.Serializable;

/**
 * One video of the video ranking / liked-video lists.
 */
public class AllLikeVideoData extends BaseResult implements Serializable {

    private String avatar;
    /**
     * Without this annotation Gson would look for a key named coverMap and leave the field null.
     */
    @SerializedName("cover_map")
    private String coverMap;
    private String ctime;
    private String id;
    @SerializedName("is_like")
    private String isLike;
    /**
     * is_view and top are primitive ints, so an absent key leaves them at 0 rather than null.
     */
    private int is_view;
    @SerializedName("like_count")
    private String likeCount;
    private String nickname;
    private String path;
    private String talk_id;
    private String title;
    private int top;
    private String vid;
    @SerializedName("video_duration")
    private String videoDuration;
    @SerializedName("s_uid")
    private String sUid;

    public String getAvatar() {
        return avatar;
    }

    public String getCoverMap() {
        return coverMap;
    }

    public String getCtime() {
        return ctime;
    }

    public String getId() {
        return id;
    }

    public String getIsLike() {
        return isLike;
    }

    public void setIsLike(String isLike) {
        this.isLike = isLike;
    }

    public int getIs_view() {
        return is_view;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPath() {
        return path;
    }

    public String getTalk_id() {
        return talk_id;
    }

    public String getTitle() {
        return title;
    }

    public int getTop() {
        return top;
    }

    public String getVid() {
        return vid;
    }

    public String getVideoDuration() {
        return videoDuration;
    }

    public String getsUid() {
        return sUid;
    }
}
