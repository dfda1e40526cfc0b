/*
 * Wraps a list of WorksAllLikeData rows. getRows returns the stored list, which is null until
 * filled.
 */
package com.selvivio.mails.model.entity;

import com.selvivio.mails.http.model.response.BaseResult;

import java.io.Serializable;
import java.util.List;

/**
 * Response data of like/likeStoreTop.
 */
public class ShortPushInfoAllLike extends BaseResult implements Serializable {

    private List<WorksAllLikeData> rows;

    public List<WorksAllLikeData> getRows() {
        return rows;
    }
}
