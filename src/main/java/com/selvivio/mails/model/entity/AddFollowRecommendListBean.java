/*
 * Wraps a list of recommended users, each a RowsDTO of four read-only Strings; no class here has
 * setters, so values arrive only through reflection or deserialization.
 */
package com.selvivio.mails.model.entity;

import com.selvivio.mails.http.model.response.BaseResult;

import java.io.Serializable;
import java.util.List;

/**
 * Response data of Search/recommendUser.
 */
public class AddFollowRecommendListBean extends BaseResult implements Serializable {

    /**
     * Nothing in this class assigns rows, so it stays null unless filled from outside; callers
     * should check it before iterating.
     */
    private List<AddFollowRecommendListBean.RowsDTO> rows;

    public List<AddFollowRecommendListBean.RowsDTO> getRows() {
        return rows;
    }

    /**
     * RowsDTO is Serializable too, so serializing the outer object does not fail on the list's
     * elements.
     */
    public static class RowsDTO implements Serializable {
        private String avatar;
        private String content;
        private String id;
        private String name;

        public String getAvatar() {
            return avatar;
        }

        public String getContent() {
            return content;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
