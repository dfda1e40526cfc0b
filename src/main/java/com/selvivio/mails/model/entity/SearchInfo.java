/*
 * Holds three search result lists, overall_service and nearby_service of SearchService and
 * user_obj of SearchUserInfo; all start null.
 */
package com.selvivio.mails.model.entity;

import com.selvivio.mails.http.model.response.BaseResult;

import java.io.Serializable;
import java.util.List;

public class SearchInfo extends BaseResult implements Serializable {
    /**
     * The fields are package-private rather than private, so classes in this package can read them
     * without the getters; the accessors return the same list objects, not copies.
     */
    List<SearchService> overall_service;
    List<SearchService> nearby_service;
    List<SearchUserInfo> user_obj;

    public List<SearchUserInfo> getUser_obj() {
        return user_obj;
    }

    public void setUser_obj(List<SearchUserInfo> user_obj) {
        this.user_obj = user_obj;
    }

    public List<SearchService> getOverall_service() {
        return overall_service;
    }

    public void setOverall_service( List<SearchService> overall_service ) {
        this.overall_service = overall_service;
    }

    public List<SearchService> getNearby_service() {
        return nearby_service;
    }

    public void setNearby_service( List<SearchService> nearby_service ) {
        this.nearby_service = nearby_service;
    }
}
