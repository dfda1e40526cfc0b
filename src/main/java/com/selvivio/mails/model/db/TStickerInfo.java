/*
 * ORMLite entity for table TStickerInfo, also Serializable, holding a sticker's uid, name, URI and
 * local path, MD5 string, type, numeric stickerId, a long saveData value and a deleted flag.
 * Column names match the fields they map. The setters store values without validation, and
 * defaults come only from the field initializers.
 */
package com.selvivio.mails.model.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.selvivio.mails.base.BaseEntity;

import java.io.Serializable;

@DatabaseTable(tableName = "TStickerInfo")
public class TStickerInfo extends BaseEntity implements Serializable {
    /**
     * Primary key that the database generates when ORMLite creates the row; NOT NULL through
     * canBeNull false.
     */
    @DatabaseField(
            generatedId = true,
            canBeNull = false
    )
    private int id;


    @DatabaseField(
            columnName = "uid",
            canBeNull = true
    )
    private String uid;
    @DatabaseField(
            columnName = "name",
            canBeNull = true
    )
    private String name;
    /**
     * stickerUri and stickerPath are independent nullable strings; neither is computed from the
     * other here.
     */
    @DatabaseField(
            columnName = "stickerUri",
            canBeNull = true
    )
    private String stickerUri;
    @DatabaseField(
            columnName = "stickerPath",
            canBeNull = true
    )
    private String stickerPath;
    /**
     * Initialized so a newly built instance holds a non-null MD5 string before any setter runs.
     */
    @DatabaseField(
            columnName = "stickerMD5",
            canBeNull = true
    )
    private String stickerMD5 = "";
    @DatabaseField(
            columnName = "stickerType",
            canBeNull = true
    )
    private String stickerType;

    /**
     * Starts at 0 on a new instance until a value is set.
     */
    @DatabaseField(
            columnName = "stickerId",
            canBeNull = true
    )
    private int stickerId = 0;


    /**
     * A primitive long, so it reads 0 when never set, even though the column allows null.
     */
    @DatabaseField(
            columnName = "saveData",
            canBeNull = true
    )
    private long saveData;


    /**
     * Setting the flag only changes the field; the row itself remains in the table.
     */
    @DatabaseField(
            columnName = "deleted",
            canBeNull = true
    )
    private boolean deleted;

    public int getId() {
        return stickerId;
    }

    public void setId(int stickerId) {
        this.stickerId = stickerId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStickerUri() {
        return stickerUri;
    }

    public void setStickerUri(String stickerUri) {
        this.stickerUri = stickerUri;
    }

    public String getStickerPath() {
        return stickerPath;
    }

    public void setStickerPath(String stickerPath) {
        this.stickerPath = stickerPath;
    }

    public String getStickerMD5() {
        return stickerMD5;
    }

    public void setStickerMD5(String stickerMD5) {
        this.stickerMD5 = stickerMD5;
    }

    public String getStickerType() {
        return stickerType;
    }

    public void setStickerType(String stickerType) {
        this.stickerType = stickerType;
    }

    public long getSaveData() {
        return saveData;
    }

    public void setSaveData(long saveData) {
        this.saveData = saveData;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

}
