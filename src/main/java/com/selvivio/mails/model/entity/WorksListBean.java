/*
 * Wraps one page of entries as a rows list of WorksListInfo, returned as-is and null if never
 * filled in.
 */
package com.selvivio.mails.model.entity;

import com.selvivio.mails.http.model.response.BaseResult;

import java.io.Serializable;
import java.util.List;

/**
 * Response data of User/storeList, User/workList.
 */
public class WorksListBean extends BaseResult implements Serializable {

    private List<WorksListInfo> rows;

    public List<WorksListInfo> getRows() {
        return rows;
    }
}
