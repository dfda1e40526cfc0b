/*
 * Wraps one page of ShareInfo rows plus a total. total is text, so paging arithmetic must parse
 * it. rows is null when absent.
 */
package com.selvivio.mails.model.entity;

import com.selvivio.mails.http.model.response.BaseResult;

import java.io.Serializable;
import java.util.List;

/**
 * Response data of Share/index_new, Share/talkDetail.
 */
public class ShareInfoNew extends BaseResult implements Serializable {

    private List<ShareInfo> rows;
    private String total;

    public List<ShareInfo> getRows() {
        return rows;
    }

    public String getTotal() {
        return total;
    }
}
