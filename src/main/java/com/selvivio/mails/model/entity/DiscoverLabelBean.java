/*
 * Describes one suggested user with a list of labels, each a LabelsDTO holding a name and an int
 * isSame value; all fields are read-only here and filled reflectively.
 */
package com.selvivio.mails.model.entity;

import com.selvivio.mails.http.model.response.BaseResult;

import java.io.Serializable;
import java.util.List;

/**
 * Response data of Search/getCommonLabelUser.
 */
public class DiscoverLabelBean extends BaseResult implements Serializable {

    private String avatar;
    private String id;
    /**
     * labels is null unless filled, and the getter hands out the stored list itself rather than a
     * copy.
     */
    private List<DiscoverLabelBean.LabelsDTO> labels;
    private String nickname;
    private String sex;

    public String getAvatar() {
        return avatar;
    }

    public String getId() {
        return id;
    }

    public List<DiscoverLabelBean.LabelsDTO> getLabels() {
        return labels;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSex() {
        return sex;
    }

    public static class LabelsDTO implements Serializable {
        /**
         * isSame is a primitive int, so an absent value reads as 0.
         */
        private int isSame;
        private String labelName;

        public int getIsSame() {
            return isSame;
        }

        public String getLabelName() {
            return labelName;
        }
    }
}
