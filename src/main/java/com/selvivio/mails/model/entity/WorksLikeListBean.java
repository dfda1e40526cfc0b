/*
 * Wraps one page of liked entries as a rows list of WorksLikeData. The list is returned as-is and
 * is null if never filled in.
 */
package com.selvivio.mails.model.entity;

import com.selvivio.mails.http.model.response.BaseResult;

import java.io.Serializable;
import java.util.List;

/**
 * Response data of User/likeStoreList, user_space/likeStoreList, user_space/likeWorkList.
 */
public class WorksLikeListBean extends BaseResult implements Serializable {

    private List<WorksLikeData> rows;

    public List<WorksLikeData> getRows() {
        return rows;
    }
}
