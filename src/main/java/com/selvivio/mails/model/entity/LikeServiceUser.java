/*
 * Wraps a list of users, each a nested LikeServiceUserInfo of avatar, id, nickname and sex, all
 * read-only and filled reflectively.
 */
package com.selvivio.mails.model.entity;

import com.selvivio.mails.http.model.response.BaseResult;

import java.io.Serializable;
import java.util.List;

/**
 * Response data of Like/server_like_user_list.
 */
public class LikeServiceUser extends BaseResult implements Serializable {

    /**
     * rows is null until filled, and the getter returns the same list, not a copy.
     */
    private List<LikeServiceUser.LikeServiceUserInfo> rows;

    public List<LikeServiceUser.LikeServiceUserInfo> getRows() {
        return rows;
    }

    /**
     * The nested class is Serializable too, so serializing the outer object does not fail on its
     * list elements.
     */
    public static class LikeServiceUserInfo implements Serializable {
        private String avatar;
        private String id;
        private String nickname;
        private String sex;

        public String getAvatar() {
            return avatar;
        }

        public String getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getSex() {
            return sex;
        }
    }
}
