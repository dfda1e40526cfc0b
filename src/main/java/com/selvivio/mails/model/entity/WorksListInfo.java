/*
 * Holds one list entry with id, name, type, cover and like flag, all Strings behind getters only.
 * There is no setter, so the like state cannot be updated in place on this type.
 */
package com.selvivio.mails.model.entity;

import com.selvivio.mails.http.model.response.BaseResult;

import java.io.Serializable;

/**
 * One element of WorksListBean.rows.
 */
public class WorksListInfo extends BaseResult implements Serializable {

    private String cover_pic;
    private String id;
    private String is_like;
    private String name;
    private String type;

    public String getCover_pic() {
        return cover_pic;
    }

    public String getId() {
        return id;
    }

    public String getIs_like() {
        return is_like;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
