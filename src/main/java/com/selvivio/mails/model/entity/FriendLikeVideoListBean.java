/*
 * Holds a list of LikeVideoData rows; rows stays null until filled reflectively, and the getter
 * exposes the stored list.
 */
package com.selvivio.mails.model.entity;

import com.selvivio.mails.http.model.response.BaseResult;

import java.io.Serializable;
import java.util.List;

/**
 * Response data of user_space/likeVideos.
 */
public class FriendLikeVideoListBean extends BaseResult implements Serializable {

    private List<LikeVideoData> rows;

    public List<LikeVideoData> getRows() {
        return rows;
    }
}
