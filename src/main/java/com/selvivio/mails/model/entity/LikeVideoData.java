/*
 * Carries one liked-video entry: the poster's fields, counters, media paths and the list of users
 * who liked it. Cover, title, URL, time, talk id, video id and top have setters, so a caller can
 * patch a loaded entry in place. The other fields are read-only. Getters return the stored
 * references unchanged, so nothing is copied or defaulted here.
 */
package com.selvivio.mails.model.entity;

import com.selvivio.mails.http.model.response.BaseResult;

import java.io.Serializable;
import java.util.List;

/**
 * One element of FriendLikeVideoListBean.rows.
 */
public class LikeVideoData extends BaseResult implements Serializable {

    private String avatar;
    /**
     * count is text, so callers parse it and must allow for null or non-numeric values.
     */
    private String count;
    private String cover_map;
    private String ctime;
    private String fb_uid;
    private String id;
    private String is_like;
    private String nickname;
    private String path;
    private String talk_id;
    private String title;
    /**
     * This is the only primitive field. It is 0 when never set, while the String fields default to
     * null.
     */
    private int top;
    private String url;
    /**
     * getUserlist returns this same list object, so changes made through it alter this record. It
     * is null if the list was never filled.
     */
    private List<LikeUserBean> userlist;
    private String vid;
    private String video_duration;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCount() {
        return count;
    }

    public String getCover_map() {
        return cover_map;
    }

    public void setCover_map(String cover_map) {
        this.cover_map = cover_map;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getFb_uid() {
        return fb_uid;
    }

    public String getId() {
        return id;
    }

    public String getIs_like() {
        return is_like;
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

    public void setTalk_id(String talk_id) {
        this.talk_id = talk_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<LikeUserBean> getUserlist() {
        return userlist;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getVideo_duration() {
        return video_duration;
    }
}
