/*
 * Wraps a page of articles as a rows list of WorksArticleData. The getter returns the list itself,
 * and the list stays null if it is never filled in.
 */
package com.selvivio.mails.model.entity;

import com.selvivio.mails.http.model.response.BaseResult;

import java.io.Serializable;
import java.util.List;

/**
 * Response data of User/articleList.
 */
public class WorksArticleListBean extends BaseResult implements Serializable {

    private List<WorksArticleData> rows;

    public List<WorksArticleData> getRows() {
        return rows;
    }
}
