/*
 * Groups a FriendInfo list with the allfriends and is_new strings and a list of FriendBirthdayBean
 * entries; every field starts null and each getter returns the stored reference.
 */
package com.selvivio.mails.model.entity;

import com.selvivio.mails.http.model.response.BaseResult;

import java.io.Serializable;
import java.util.List;

public class FriendData extends BaseResult implements Serializable{

	private List<FriendInfo> items;
    private String allfriends;
    private String is_new;
    /**
     * Only this class, not FriendsData, carries a birthday list; otherwise the two classes share
     * allfriends and is_new.
     */
    private List<FriendBirthdayBean> friendBirthdayList;

    public List<FriendInfo> getItems() {
        return items;
    }

    public void setItems(List<FriendInfo> items) {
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

    public List<FriendBirthdayBean> getFriendBirthdayList() {
        return friendBirthdayList;
    }

    public void setFriendBirthdayList(List<FriendBirthdayBean> friendBirthdayList) {
        this.friendBirthdayList = friendBirthdayList;
    }
}
