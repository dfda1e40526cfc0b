/*
 * Holds one group member as avatar, id and nickname, read-only and assigned only reflectively
 * because the class has no setters.
 */
package com.selvivio.mails.model.entity;

import com.selvivio.mails.http.model.response.BaseResult;

import java.io.Serializable;

/**
 * One element of GroupResutInfo.members.
 */
public class GroupMembers extends BaseResult implements Serializable {

    private String avatar;
    private String id;
    private String nickname;

    public String getAvatar() {
        return avatar;
    }

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }
}
