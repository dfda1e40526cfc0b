/*
 * Holds one common friend as an avatar and fid pair, read-only and assigned only reflectively
 * since the class has no setters.
 */
package com.selvivio.mails.model.entity;

import com.selvivio.mails.http.model.response.BaseResult;

import java.io.Serializable;

/**
 * One element of FriendSpaceCommonFriendListBean.rows.
 */
public class FriendSpaceCommonFriendBean extends BaseResult implements Serializable {

    private String avatar;
    private String fid;

    public String getAvatar() {
        return avatar;
    }

    public String getFid() {
        return fid;
    }
}
