/*
 * Wraps a list of SearchService rows. getRows returns the stored list, which is null when no rows
 * were set.
 */
package com.selvivio.mails.model.entity;

import com.selvivio.mails.http.model.response.BaseResult;

import java.io.Serializable;
import java.util.List;

/**
 * Response data of Search/serverList.
 */
public class SearchNearbyServiceList extends BaseResult implements Serializable {

    private List<SearchService> rows;

    public List<SearchService> getRows() {
        return rows;
    }
}
