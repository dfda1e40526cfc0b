/*
 * ORMLite entity for the group-chat and short-mail table: each annotated field maps to the column
 * it names, and DatabaseHelper builds the table from this class. The generated id is the local
 * key. uid and mailnum can be set but have no getter, so they are read back only through queries
 * on their columns.
 */
package com.selvivio.mails.model.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.selvivio.mails.base.BaseEntity;

import java.io.Serializable;

/**
 * One local row per group chat / short mail (gid) and logged-in uid; column names are the ones
 * TGroupMsgDao queries by.
 */
@DatabaseTable(tableName = "TGroupMsgInfo")
public class TGroupMsgInfo extends BaseEntity implements Serializable {

    /**
     * Filled in by ORMLite on create; 0 on an object not yet saved.
     */
    @DatabaseField(generatedId = true, canBeNull = false)
    private int id;
    @DatabaseField(columnName = "avatar", canBeNull = true)
    private String avatar;
    /**
     * content and lastMessage are separate columns, and setting one does not change the other.
     */
    @DatabaseField(columnName = "content", canBeNull = true)
    private String content;
    @DatabaseField(columnName = "format_date", canBeNull = true)
    private String format_date;
    @DatabaseField(columnName = "gid", canBeNull = true)
    private String gid;
    /**
     * Primitive int flags: never null in the object, and 0 when not set.
     */
    @DatabaseField(columnName = "is_leader", canBeNull = true)
    private int is_leader;
    @DatabaseField(columnName = "is_not_disturb", canBeNull = true)
    private int is_not_disturb;
    /**
     * Spelled lastDate here but lastData in TFriendInfo; a query that uses the other table's
     * spelling fails on an unknown column.
     */
    @DatabaseField(columnName = "lastDate", canBeNull = true)
    private long lastDate;
    @DatabaseField(columnName = "lastMessage", canBeNull = true)
    private String lastMessage;
    @DatabaseField(columnName = "leader_name", canBeNull = true)
    private String leader_name;
    @DatabaseField(columnName = "mid", canBeNull = true)
    private String mid;
    @DatabaseField(columnName = "name", canBeNull = true)
    private String name;
    @DatabaseField(columnName = "unReadMessageCount", canBeNull = true)
    private int unReadMessageCount;
    /**
     * Boolean columns are false in a new object; selviVio and top follow the same rule.
     */
    @DatabaseField(columnName = "deleted", canBeNull = true)
    private boolean deleted;
    @DatabaseField(columnName = "selviVio", canBeNull = true)
    private boolean selviVio;
    @DatabaseField(columnName = "top", canBeNull = true)
    private boolean top;
    /**
     * Rows of different accounts share this table and differ only by uid; a NULL uid is never
     * equal to any value in a WHERE clause.
     */
    @DatabaseField(columnName = "uid", canBeNull = true)
    private String uid;
    /**
     * Kept as text, so any compare or sort on it goes by string order: "10" sorts before "9".
     */
    @DatabaseField(columnName = "mailnum", canBeNull = true)
    private String mailnum;

    public int getId() {
        return id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFormat_date() {
        return format_date;
    }

    public void setFormat_date(String format_date) {
        this.format_date = format_date;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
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

    public long getLastDate() {
        return lastDate;
    }

    public void setLastDate(long lastDate) {
        this.lastDate = lastDate;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public String getLeader_name() {
        return leader_name;
    }

    public void setLeader_name(String leader_name) {
        this.leader_name = leader_name;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getUnReadMessageCount() {
        return unReadMessageCount;
    }

    public void setUnReadMessageCount(int unReadMessageCount) {
        this.unReadMessageCount = unReadMessageCount;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public boolean isSelviVio() {
        return selviVio;
    }

    public void setSelviVio(boolean selviVio) {
        this.selviVio = selviVio;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    /**
     * Write-only here: set it before saving, because nothing in the class reads it back.
     */
    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setMailnum(String mailnum) {
        this.mailnum = mailnum;
    }
}
