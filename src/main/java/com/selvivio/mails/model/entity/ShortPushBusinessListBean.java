/*
 * Wraps a list of ShortPushBusinessData rows. The getter returns the stored list, which is null
 * when no rows were set.
 */
package com.selvivio.mails.model.entity;

import com.selvivio.mails.http.model.response.BaseResult;

import java.io.Serializable;
import java.util.List;

/**
 * Response data of User/goodsList.
 */
public class ShortPushBusinessListBean extends BaseResult implements Serializable {

    private List<ShortPushBusinessData> rows;

    public List<ShortPushBusinessData> getRows() {
        return rows;
    }
}
