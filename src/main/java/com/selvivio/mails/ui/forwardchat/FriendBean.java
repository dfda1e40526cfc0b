package com.selvivio.mails.ui.forwardchat;

import java.io.Serializable;

/**
 * A chat offered as forward target: a friend (type 1, fid = user id) or a group (type 2, fid =
 * group id).
 */
public class FriendBean implements Serializable {

    private String avatar;
    private String fid;
    private String name;
    private int type;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
