/*
 * Pairs a reason text with a selection flag that the screen flips through setSelected; both fields
 * are mutable and unchecked.
 */
package com.selvivio.mails.model.entity;

import com.selvivio.mails.http.model.response.BaseResult;

import java.io.Serializable;

/**
 * One report reason in the complaint screen, with its selected state.
 */
public class ComplaintInfo extends BaseResult implements Serializable {

    private String content;
    /**
     * A new instance starts unselected because a boolean field defaults to false.
     */
    private boolean selected;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
