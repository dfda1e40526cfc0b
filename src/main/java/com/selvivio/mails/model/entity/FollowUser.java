package com.selvivio.mails.model.entity;

import com.selvivio.mails.http.model.response.BaseResult;
import java.io.Serializable;
import java.util.List;

public class FollowUser extends BaseResult implements Serializable {

    private String avatar;
    private boolean fid;
    private String friends;
    private String initials;
    private String ismy;
    private String name;
    private String nickname;
    private String remarks;
    private String uid;
    private List<FollowUser> mFollowUsers;
    private boolean canCancel;
    private boolean selected;

    public String getAvatar() {
        return avatar;
    }

    public boolean getFid() {
        return fid;
    }

    public String getFriends() {
        return friends;
    }

    public void setFriends(String friends) {
        this.friends = friends;
    }

    public String getInitials() {
        return initials;
    }

    public void setInitials(String initials) {
        this.initials = initials;
    }

    public String getIsmy() {
        return ismy;
    }

    public void setIsmy(String ismy) {
        this.ismy = ismy;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getUid() {
        return uid;
    }

    public List<FollowUser> getmFollowUsers() {
        return mFollowUsers;
    }

    public boolean isCanCancel() {
        return canCancel;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
