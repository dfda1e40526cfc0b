/*
 * Holds a list of FollowUser rows; rows is null until filled reflectively, and the getter returns
 * the stored list itself.
 */
package com.selvivio.mails.model.entity;

import com.selvivio.mails.http.model.response.BaseResult;

import java.io.Serializable;
import java.util.List;

/**
 * Response data of User/follows_new, User/myfollows_new.
 */
public class FollowUserListBean extends BaseResult implements Serializable {

    private List<FollowUser> rows;

    public List<FollowUser> getRows() {
        return rows;
    }
}
