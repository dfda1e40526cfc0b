/*
 * Holds a list of LikeService rows; rows stays null until filled reflectively, and the getter
 * exposes the stored list.
 */
package com.selvivio.mails.model.entity;

import com.selvivio.mails.http.model.response.BaseResult;

import java.io.Serializable;
import java.util.List;

/**
 * Response data of user_space/likeServerList.
 */
public class FriendSpaceLikeServiceListBean extends BaseResult implements Serializable {

    private List<LikeService> rows;

    public List<LikeService> getRows() {
        return rows;
    }
}
