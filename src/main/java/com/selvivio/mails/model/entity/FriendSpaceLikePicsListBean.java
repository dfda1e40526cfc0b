/*
 * Holds a list of FriendSpaceLikePicsBean rows; rows is null until filled reflectively and the
 * getter returns it uncopied.
 */
package com.selvivio.mails.model.entity;

import com.selvivio.mails.http.model.response.BaseResult;

import java.io.Serializable;
import java.util.List;

/**
 * Response data of user_space/likePics.
 */
public class FriendSpaceLikePicsListBean extends BaseResult implements Serializable {

    private List<FriendSpaceLikePicsBean> rows;

    public List<FriendSpaceLikePicsBean> getRows() {
        return rows;
    }
}
