/*
 * Holds one ranked service entry as eight String fields with getters only; with no setters or
 * constructor, values arrive reflectively and cannot be changed afterwards through this class.
 */
package com.selvivio.mails.model.entity;

import com.selvivio.mails.http.model.response.BaseResult;

import java.io.Serializable;

/**
 * Response data of Like/like_server_top.
 */
public class AllLikeService extends BaseResult implements Serializable {

    private String avatar;
    private String distance;
    private String id;
    private String is_like;
    private String like_count;
    private String service;
    private String top;
    /**
     * total_count, like_count and distance stay raw text; callers parse them when they need
     * numbers.
     */
    private String total_count;

    public String getAvatar() {
        return avatar;
    }

    public String getDistance() {
        return distance;
    }

    public String getId() {
        return id;
    }

    public String getIs_like() {
        return is_like;
    }

    public String getLike_count() {
        return like_count;
    }

    public String getService() {
        return service;
    }

    public String getTop() {
        return top;
    }

    public String getTotal_count() {
        return total_count;
    }
}
