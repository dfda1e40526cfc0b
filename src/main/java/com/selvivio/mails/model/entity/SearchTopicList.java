/*
 * Holds a total string and two SearchTopic lists, rows and topTalk, all null until set.
 */
package com.selvivio.mails.model.entity;

import com.selvivio.mails.http.model.response.BaseResult;

import java.io.Serializable;
import java.util.List;

public class SearchTopicList extends BaseResult implements Serializable {
    /**
     * total is text, not a number, so code comparing it with rows.size() must parse it first, and
     * both lists may be null on a fresh instance.
     */
    private String total;
    private List<SearchTopic> rows;
    private List<SearchTopic> topTalk;

    public String getTotal() {
        return total;
    }

    public void setTotal( String total ) {
        this.total = total;
    }

    public List<SearchTopic> getRows() {
        return rows;
    }

    public void setRows( List<SearchTopic> rows ) {
        this.rows = rows;
    }

    public List<SearchTopic> getTopTalk() {
        return topTalk;
    }

    public void setTopTalk( List<SearchTopic> topTalk ) {
        this.topTalk = topTalk;
    }
}
