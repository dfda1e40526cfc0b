package com.selvivio.mails.model.entity;

import com.selvivio.mails.http.model.response.BaseResult;

import java.io.Serializable;

/**
 * A topic of my own with its share count and pinned state.
 */
public class MyTopicBean extends BaseResult implements Serializable {

    private String name;
    private String share_num;
    /**
     * top is a primitive boolean, so it reads false when the response omits it.
     */
    private boolean top;

    public String getName() {
        return name;
    }

    public String getShare_num() {
        return share_num;
    }

    public boolean isTop() {
        return top;
    }
}
