/*
 * Holds a collection's header data: name, introduce text, tag, small cover, article count and max
 * count. It also holds a list of users who liked it, each a LikeUserListDTO with id, name and
 * avatar. All values are Strings behind getters only, so counts need parsing and callers cannot
 * change anything here.
 */
package com.selvivio.mails.model.entity;

import com.selvivio.mails.http.model.response.BaseResult;

import java.io.Serializable;
import java.util.List;

/**
 * Response data of User/getStoreInfo, User/getWorkInfo.
 */
public class WorksInfo extends BaseResult implements Serializable {

    private String article_count;
    private String introduce;
    /**
     * Null if never filled in; getLike_user_list returns this list itself, not a copy.
     */
    private List<LikeUserListDTO> like_user_list;
    private String max_count;
    private String min_cover_pic;
    private String name;
    private String tag;

    public String getArticle_count() {
        return article_count;
    }

    public String getIntroduce() {
        return introduce;
    }

    public List<LikeUserListDTO> getLike_user_list() {
        return like_user_list;
    }

    public String getMax_count() {
        return max_count;
    }

    public String getMin_cover_pic() {
        return min_cover_pic;
    }

    public String getName() {
        return name;
    }

    public String getTag() {
        return tag;
    }

    public static class LikeUserListDTO implements Serializable {
        private String avatar;
        private String id;
        private String name;

        public String getAvatar() {
            return avatar;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
