/*
 * Holds one group row: an array of avatars plus group and user fields. Most fields have setters,
 * so a row can be built or changed in code rather than only read from a response; is_not_disturb,
 * is_top, leader_name and mailnum are read-only, while uid, id, name, nickname, status and
 * user_gid are write-only here.
 */
package com.selvivio.mails.model.entity;

import com.selvivio.mails.http.model.response.BaseResult;

import java.io.Serializable;

/**
 * Response data of Group/getUserGroupList.
 */
public class GroupInfo extends BaseResult implements Serializable {

    /**
     * avatar is an array, unlike the single-string avatar of most rows; getAvatar and setAvatar
     * share the array reference, so changes through either side reach the other.
     */
    private String[] avatar;
    private String content;
    private String ctime;
    private String format_time;
    private String group_name;
    private String groupid;
    /**
     * is_leader and is_not_disturb are ints and read 0 when unset, whereas is_top is a String, so
     * a check on it must compare text.
     */
    private int is_leader;
    private int is_not_disturb;
    private String is_top;
    private String leader_name;
    private String mailnum;
    private String user_mid;
    private String uid;
    private String id;
    private String name;
    private String nickname;
    private String status;
    private String user_gid;

    public String[] getAvatar() {
        return avatar;
    }

    public void setAvatar(String[] avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getFormat_time() {
        return format_time;
    }

    public void setFormat_time(String format_time) {
        this.format_time = format_time;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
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

    public String getIs_top() {
        return is_top;
    }

    public String getLeader_name() {
        return leader_name;
    }

    public String getMailnum() {
        return mailnum;
    }

    public String getUser_mid() {
        return user_mid;
    }

    public void setUser_mid(String user_mid) {
        this.user_mid = user_mid;
    }

    /**
     * The setters from here to the end have no getter in this class, so their values are read only
     * through reflection or serialization.
     */
    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUser_gid(String user_gid) {
        this.user_gid = user_gid;
    }
}
