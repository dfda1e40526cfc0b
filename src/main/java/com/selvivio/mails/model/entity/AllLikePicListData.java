/*
 * Holds one list of AllLikePics rows; rows has no initializer or setter here, so it is null until
 * filled reflectively.
 */
package com.selvivio.mails.model.entity;

import com.selvivio.mails.http.model.response.BaseResult;

import java.io.Serializable;
import java.util.List;

/**
 * Response data of like/likePicTop.
 */
public class AllLikePicListData extends BaseResult implements Serializable {

    private List<AllLikePics> rows;

    public List<AllLikePics> getRows() {
        return rows;
    }
}
