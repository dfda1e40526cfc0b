/*
 * Holds one chat-list row with fields for both a single friend and a group; which fields matter
 * depends on qtype. The int fields qtype, is_leader, is_not_disturb and is_temp read 0 when not
 * filled, and only avatar, fid, is_leader, name and qtype have setters, so those five can be
 * changed after loading.
 */
package com.selvivio.mails.model.entity;

import com.selvivio.mails.http.model.response.BaseResult;

import java.io.Serializable;

/**
 * A chat-list entry from the server: a friend (qtype 1) or a group (qtype 2); saved locally as
 * TFriendInfo.
 */
public class FriendInfo extends BaseResult implements Serializable {

    private String avatar;
    /**
     * getAvatar_list returns this array itself, so writing into it changes this object; it is null
     * if never filled.
     */
    private String[] avatar_list;
    private String content;
    private String ctime;
    private String fid;
    /**
     * ctime and format_time are both stored as given strings; nothing here derives one from the
     * other.
     */
    private String format_time;
    private String group_name;
    private String groupid;
    private String id;
    private int is_leader;
    private int is_not_disturb;
    private int is_temp;
    private String name;
    private String name_list;
    /**
     * An unfilled qtype reads 0, which matches neither 1 nor 2.
     */
    private int qtype;
    private String status;
    private String user_gid;
    private String user_mid;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String[] getAvatar_list() {
        return avatar_list;
    }

    public String getContent() {
        return content;
    }

    public String getCtime() {
        return ctime;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getFormat_time() {
        return format_time;
    }

    public String getGroup_name() {
        return group_name;
    }

    public String getGroupid() {
        return groupid;
    }

    public String getId() {
        return id;
    }

    public int getIs_leader() {
        return is_leader;
    }

    public void setIs_leader(int is_leader) {
        this.is_leader = is_leader;
    }

    public int getIs_not_disturb() {
        return is_not_disturb;
    }

    public int getIs_temp() {
        return is_temp;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName_list() {
        return name_list;
    }

    public int getQtype() {
        return qtype;
    }

    public void setQtype(int qtype) {
        this.qtype = qtype;
    }

    public String getStatus() {
        return status;
    }

    public String getUser_gid() {
        return user_gid;
    }

    public String getUser_mid() {
        return user_mid;
    }
}
