/*
 * A topic search hit with share count, id, name and a pinned flag. Only the flag is writable.
 */
package com.selvivio.mails.model.entity;

import com.selvivio.mails.http.model.response.BaseResult;

import java.io.Serializable;

/**
 * A #topic found by the discover search, with its pinned state.
 */
public class SearchTopic extends BaseResult implements Serializable {

    private String current_share_num;
    private String id;
    private String name;
    /**
     * top is a primitive boolean, so it is false until set. setTop lets a caller flip it in place
     * without building a new object.
     */
    private boolean top;

    public String getCurrent_share_num() {
        return current_share_num;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }
}
