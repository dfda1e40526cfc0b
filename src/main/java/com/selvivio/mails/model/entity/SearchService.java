/*
 * One nearby-service result with avatar, distance, id, like count and service text, all as
 * read-only strings.
 */
package com.selvivio.mails.model.entity;

import com.selvivio.mails.http.model.response.BaseResult;

import java.io.Serializable;

/**
 * One element of SearchNearbyServiceList.rows.
 */
public class SearchService extends BaseResult implements Serializable {

    private String avatar;
    /**
     * distance and like_count are text, so any sorting or arithmetic needs parsing and a plan for
     * null.
     */
    private String distance;
    private String id;
    private String like_count;
    private String service;

    public String getAvatar() {
        return avatar;
    }

    public String getDistance() {
        return distance;
    }

    public String getId() {
        return id;
    }

    public String getLike_count() {
        return like_count;
    }

    public String getService() {
        return service;
    }
}
