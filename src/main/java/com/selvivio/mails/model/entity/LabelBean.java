/*
 * Pairs a label name with a selected flag; both have setters, so items can be built in code and
 * toggled.
 */
package com.selvivio.mails.model.entity;

import com.selvivio.mails.http.model.response.BaseResult;

import java.io.Serializable;

/**
 * A profile label with its selected state in the label pickers.
 */
public class LabelBean extends BaseResult implements Serializable {

    private String labelName;
    /**
     * New instances start unselected since a boolean field defaults to false.
     */
    private boolean selected;

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
