/*
 * Holds a list of ShareInfo rows; rows stays null until filled reflectively, and the getter
 * exposes the stored list.
 */
package com.selvivio.mails.model.entity;

import com.selvivio.mails.http.model.response.BaseResult;

import java.io.Serializable;
import java.util.List;

/**
 * Response data of user_space/friendShare.
 */
public class FriendSpaceShareListBean extends BaseResult implements Serializable {

    private List<ShareInfo> rows;

    public List<ShareInfo> getRows() {
        return rows;
    }
}
