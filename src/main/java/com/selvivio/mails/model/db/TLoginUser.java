/*
 * ORMLite entity holding the signed-in account in one table row. The local key _id is generated on
 * insert, while column id holds the server's user id as text. mobile, carnum, isservice, rytoken
 * and token have setters only, so they are read back through column queries.
 */
package com.selvivio.mails.model.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.selvivio.mails.base.BaseEntity;

import java.io.Serializable;

/**
 * The logged-in account, kept as a single ORMLite row (column "id" is the server user id; _id is
 * the local row key).
 */
@DatabaseTable(tableName = "TLoginUser")
public class TLoginUser extends BaseEntity implements Serializable {

    /**
     * ORMLite uses this generated field as the row id, so DAO calls such as queryForId take _id,
     * not the server id.
     */
    @DatabaseField(generatedId = true, canBeNull = false)
    private int _id;
    @DatabaseField(columnName = "avatar", canBeNull = true)
    private String avatar;
    @DatabaseField(columnName = "id", canBeNull = true)
    private String id;
    @DatabaseField(columnName = "name", canBeNull = true)
    private String name;
    @DatabaseField(columnName = "tips", canBeNull = true)
    private String tips;
    /**
     * False in a new object; set it to true explicitly when storing a signed-in user.
     */
    @DatabaseField(columnName = "logined", canBeNull = true)
    private boolean logined;
    @DatabaseField(columnName = "mobile", canBeNull = true)
    private String mobile;
    @DatabaseField(columnName = "carnum", canBeNull = true)
    private String carnum;
    /**
     * Stored as text, so checks on it compare strings, not booleans.
     */
    @DatabaseField(columnName = "isservice", canBeNull = true)
    private String isservice;
    @DatabaseField(columnName = "rytoken", canBeNull = true)
    private String rytoken;
    @DatabaseField(columnName = "token", canBeNull = true)
    private String token;

    /**
     * Returns the local row key, which is 0 before the row is created.
     */
    public int get_Id() {
        return _id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public boolean isLogined() {
        return logined;
    }

    public void setLogined(boolean logined) {
        this.logined = logined;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setCarnum(String carnum) {
        this.carnum = carnum;
    }

    public void setIsservice(String isservice) {
        this.isservice = isservice;
    }

    public void setRytoken(String rytoken) {
        this.rytoken = rytoken;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
