/*
 * Holds a list of FriendsInfo items plus the allfriends and is_new strings, the same shape as
 * FriendData without its birthday list.
 */
package com.selvivio.mails.model.entity;

import com.selvivio.mails.http.model.response.BaseResult;

import java.io.Serializable;
import java.util.List;

public class FriendsData extends BaseResult  implements Serializable{
    /**
     * Starts null, unlike the empty defaults inside FriendsInfo itself, so check it before
     * iterating.
     */
    private List<FriendsInfo> items;
    private String allfriends;
    private String is_new;

    public List<FriendsInfo> getItems() {
        return items;
    }

    public void setItems(List<FriendsInfo> items) {
        this.items = items;
    }

    public String getAllfriends() {
        return allfriends;
    }

    public void setAllfriends(String allfriends) {
        this.allfriends = allfriends;
    }

    public String getIs_new() {
        return is_new;
    }

    public void setIs_new(String is_new) {
        this.is_new = is_new;
    }
}
