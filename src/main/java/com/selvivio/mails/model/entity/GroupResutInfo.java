/*
 * Holds the member list of a group; members is null until filled and the getter returns the stored
 * list itself.
 */
package com.selvivio.mails.model.entity;

import com.selvivio.mails.http.model.response.BaseResult;

import java.io.Serializable;
import java.util.List;

/**
 * Response data of Group/getGroup.
 */
public class GroupResutInfo extends BaseResult implements Serializable {

    private List<GroupMembers> members;

    public List<GroupMembers> getMembers() {
        return members;
    }
}
