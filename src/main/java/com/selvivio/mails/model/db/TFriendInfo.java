/*
 * ORMLite entity for the chat-list table: each annotated field maps to the column it names, and
 * DatabaseHelper builds the table from this class. The row key is generated on insert. uid,
 * format_time, name_list and user_gid have setters but no getters, so Java code only writes them
 * and reads them back through queries on their columns.
 */
package com.selvivio.mails.model.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.selvivio.mails.base.BaseEntity;

import java.io.Serializable;

/**
 * One row of the local chat list (a friend, qtype 1, or a group, qtype 2) per logged-in uid;
 * column names are the ones TFriendInfoDao queries by.
 */
@DatabaseTable(tableName = "TFriendInfo")
public class TFriendInfo extends BaseEntity implements Serializable {

    /**
     * ORMLite assigns this on create and writes it back into the object; there is no setter, so an
     * object not yet saved reports 0.
     */
    @DatabaseField(generatedId = true, canBeNull = false)
    private int id;
    @DatabaseField(columnName = "avatar", canBeNull = true)
    private String avatar;
    @DatabaseField(columnName = "avatar_list", canBeNull = true)
    private String avatar_list;
    @DatabaseField(columnName = "fid", canBeNull = true)
    private String fid;
    @DatabaseField(columnName = "group_name", canBeNull = true)
    private String group_name;
    @DatabaseField(columnName = "groupid", canBeNull = true)
    private String groupid;
    /**
     * Primitive ints, so the object always holds a number and an unset flag is 0.
     */
    @DatabaseField(columnName = "is_leader", canBeNull = true)
    private int is_leader;
    @DatabaseField(columnName = "is_not_disturb", canBeNull = true)
    private int is_not_disturb;
    @DatabaseField(columnName = "is_temp", canBeNull = true)
    private int is_temp;
    /**
     * The column is spelled lastData here, while TGroupMsgInfo uses lastDate, so queries and sorts
     * must name each table's own spelling.
     */
    @DatabaseField(columnName = "lastData", canBeNull = true)
    private long lastData;
    @DatabaseField(columnName = "lastMessage", canBeNull = true)
    private String lastMessage;
    @DatabaseField(columnName = "name", canBeNull = true)
    private String name;
    /**
     * Left at 0 unless set, which matches neither the friend value nor the group value.
     */
    @DatabaseField(columnName = "qtype", canBeNull = true)
    private int qtype;
    @DatabaseField(columnName = "unReadMessageCount", canBeNull = true)
    private int unReadMessageCount;
    @DatabaseField(columnName = "user_mid", canBeNull = true)
    private String user_mid;
    /**
     * False unless set; a row flagged here stays in the table until a DAO deletes it.
     */
    @DatabaseField(columnName = "deleted", canBeNull = true)
    private boolean deleted;
    /**
     * Ties the row to the logged-in account; SQL equality never matches NULL, so a row saved
     * without a uid is missed by lookups that filter on it.
     */
    @DatabaseField(columnName = "uid", canBeNull = true)
    private String uid;
    @DatabaseField(columnName = "format_time", canBeNull = true)
    private String format_time;
    @DatabaseField(columnName = "name_list", canBeNull = true)
    private String name_list;
    @DatabaseField(columnName = "user_gid", canBeNull = true)
    private String user_gid;

    /**
     * 0 until the row has been created.
     */
    public int getId() {
        return id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar_list() {
        return avatar_list;
    }

    public void setAvatar_list(String avatar_list) {
        this.avatar_list = avatar_list;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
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

    public void setIs_not_disturb(int is_not_disturb) {
        this.is_not_disturb = is_not_disturb;
    }

    public int getIs_temp() {
        return is_temp;
    }

    public void setIs_temp(int is_temp) {
        this.is_temp = is_temp;
    }

    public long getLastData() {
        return lastData;
    }

    public void setLastData(long lastData) {
        this.lastData = lastData;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getQtype() {
        return qtype;
    }

    public void setQtype(int qtype) {
        this.qtype = qtype;
    }

    public int getUnReadMessageCount() {
        return unReadMessageCount;
    }

    public void setUnReadMessageCount(int unReadMessageCount) {
        this.unReadMessageCount = unReadMessageCount;
    }

    public String getUser_mid() {
        return user_mid;
    }

    public void setUser_mid(String user_mid) {
        this.user_mid = user_mid;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    /**
     * Set this before create or update so the stored row carries the account it belongs to.
     */
    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setFormat_time(String format_time) {
        this.format_time = format_time;
    }

    public void setName_list(String name_list) {
        this.name_list = name_list;
    }

    /**
     * Like the other setter-only fields, user_gid is read back only from its database column.
     */
    public void setUser_gid(String user_gid) {
        this.user_gid = user_gid;
    }
}
