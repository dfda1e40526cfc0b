/*
 * Represents one user row and, for a section row, the users listed under it, implementing
 * BaseEntity so the index-list code can read its index text. Server fields are mostly read-only
 * strings, while friends, initials, ismy and the two flags canCancel and selected can be changed
 * in place after loading.
 */
package com.selvivio.mails.model.entity;

import com.selvivio.mails.http.model.response.BaseResult;
import com.selvivio.mails.utils.indexlist.entity.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A user in the follow / fans / mutual-follow lists; in the contacts list a letter section also
 * carries its users in mFollowUsers.
 */
public class FollowUser extends BaseResult implements Serializable, BaseEntity {

    private String avatar;
    private String fid;
    private String friends;
    private String initials;
    private String ismy;
    private String name;
    private String nickname;
    private String remarks;
    private String uid;
    /**
     * Created empty with each instance, so getmFollowUsers does not return null unless reflection
     * overwrites it; callers add to the returned list directly.
     */
    private List<FollowUser> mFollowUsers = new ArrayList<>();
    /**
     * canCancel and selected both default to false for new instances.
     */
    private boolean canCancel;
    private boolean selected;

    /**
     * Index text for the letter-indexed lists: the name (remark) when set, else the nickname.
     */
    @Override
    public String getIndexField() {
        // Example: name "" with nickname "Ann" gives "Ann"; name "Bob" gives "Bob"; if name is
        // empty or null and nickname is null, the result is null.
        return name != null && name.length() > 0 ? name : nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getFid() {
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

    public void setCanCancel(boolean canCancel) {
        this.canCancel = canCancel;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
