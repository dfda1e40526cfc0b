/*
 * Pairs a label name with one of three LabelStatus states; neither field has a default, so
 * labelStatus reads null until set.
 */
package com.selvivio.mails.model.entity;

public class LabelSelectedBean {
    String labelName;
    LabelStatus labelStatus;

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public LabelStatus getLabelStatus() {
        return labelStatus;
    }

    public void setLabelStatus(LabelStatus labelStatus) {
        this.labelStatus = labelStatus;
    }

    /**
     * The order of the constants fixes their ordinal() values, so reordering them changes any
     * stored or compared ordinals.
     */
    public enum LabelStatus {Original, Editing, Complete} // 标签状态:原始状态   编辑中    编辑完成
}
