/*
 * ORMLite entity for table TContractInfo, storing identifier strings, names, avatar, content,
 * last-message text and time, an unread count, and deleted and top flags. Each column name matches
 * the private field it maps, and ORMLite reads and writes those fields directly. The getters and
 * setters copy values through with no checks or conversions. Any format, range or link between two
 * columns is therefore left to callers.
 */
package com.selvivio.mails.model.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.selvivio.mails.base.BaseEntity;

@DatabaseTable(tableName = "TContractInfo")
public class TContractInfo extends BaseEntity {

    /**
     * Primary key that the database generates when ORMLite creates the row; canBeNull false makes
     * the column NOT NULL.
     */
    @DatabaseField(
            generatedId = true,
            canBeNull = false
    )
    private int id;
    /**
     * Identifier columns uid, fid, groupid and user_gid are plain nullable strings; this class
     * neither parses nor cross-checks them.
     */
    @DatabaseField(
            columnName = "uid",
            canBeNull = true
    )
    private String uid;
    @DatabaseField(
            columnName = "fid",
            canBeNull = true
    )
    private String fid;
    @DatabaseField(
            columnName = "groupid",
            canBeNull = true
    )
    private String groupid;
    @DatabaseField(
            columnName = "user_gid",
            canBeNull = true
    )
    private String user_gid;
    /**
     * Kept as one string column; whatever separator or encoding the list uses is set by the code
     * that writes it.
     */
    @DatabaseField(
            columnName = "uid_list",
            canBeNull = true
    )
    private String uid_list;
    @DatabaseField(
            columnName = "content",
            canBeNull = true
    )
    private String content;
    @DatabaseField(
            columnName = "name",
            canBeNull = true
    )
    private String name;
    @DatabaseField(
            columnName = "name_list",
            canBeNull = true
    )
    private String name_list;
    /**
     * Nullable string; no set of allowed values is enforced here.
     */
    @DatabaseField(
            columnName = "qtype",
            canBeNull = true
    )
    private String qtype;

    @DatabaseField(
            columnName = "avatar",
            canBeNull = true
    )
    private String avatar;
    /**
     * canBeNull affects only the column, because a Java long cannot hold null and starts at 0 when
     * unset. format_date is stored separately, and nothing in this class derives one value from
     * the other.
     */
    @DatabaseField(
            columnName = "lastDate",
            canBeNull = true
    )
    private long lastDate;

    @DatabaseField(
            columnName = "format_date",
            canBeNull = true
    )
    private String format_date;
    /**
     * Setting this flag only changes the field; the row stays in the table until it is removed
     * through a DAO.
     */
    @DatabaseField(
            columnName = "deleted",
            canBeNull = true
    )
    private boolean deleted;
    /**
     * Boolean column that defaults to false on a new instance, like deleted.
     */
    @DatabaseField(
            columnName = "top",
            canBeNull = true
    )
    private boolean top;


    @DatabaseField(
            columnName = "lastMessage",
            canBeNull = true
    )
    private String lastMessage;
    /**
     * Stored as given, since the setter has no bounds check, so a negative count is kept
     * unchanged.
     */
    @DatabaseField(
            columnName = "unReadMessageCount",
            canBeNull = true
    )
    private int unReadMessageCount;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public String getUser_gid() {
        return user_gid;
    }

    public void setUser_gid(String user_gid) {
        this.user_gid = user_gid;
    }

    public String getUid_list() {
        return uid_list;
    }

    public void setUid_list(String uid_list) {
        this.uid_list = uid_list;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public void setName_list(String name_list) {
        this.name_list = name_list;
    }

    public String getQtype() {
        return qtype;
    }

    public void setQtype(String qtype) {
        this.qtype = qtype;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getFormat_date() {
        return format_date;
    }

    public void setFormat_date(String format_date) {
        this.format_date = format_date;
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

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

}
