/*
 * Wraps a list of WorksDiscoverData rows. getRows returns the stored list itself, which is null
 * when no rows were set.
 */
package com.selvivio.mails.model.entity;

import com.selvivio.mails.http.model.response.BaseResult;

import java.io.Serializable;
import java.util.List;

/**
 * Response data of Search/storeList, Search/workList.
 */
public class ShortPushInfoDiscover extends BaseResult implements Serializable {

    private List<WorksDiscoverData> rows;

    public List<WorksDiscoverData> getRows() {
        return rows;
    }
}
