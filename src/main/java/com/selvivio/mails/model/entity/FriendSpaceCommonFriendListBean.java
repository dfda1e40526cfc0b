/*
 * Holds a list of FriendSpaceCommonFriendBean rows; the list is null until filled and is returned
 * directly, not copied.
 */
package com.selvivio.mails.model.entity;

import com.selvivio.mails.http.model.response.BaseResult;

import java.io.Serializable;
import java.util.List;

/**
 * Response data of user_space/commonFriend.
 */
public class FriendSpaceCommonFriendListBean extends BaseResult implements Serializable {

    private List<FriendSpaceCommonFriendBean> rows;

    public List<FriendSpaceCommonFriendBean> getRows() {
        return rows;
    }
}
