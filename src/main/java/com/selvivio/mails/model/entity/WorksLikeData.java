/*
 * Holds one liked entry: its author's id and avatar, cover, name, type, read flag and update time,
 * all as Strings behind getters only. The read flag and the time are text, so any check or sort on
 * them must parse the value first.
 */
package com.selvivio.mails.model.entity;

import com.selvivio.mails.http.model.response.BaseResult;

import java.io.Serializable;

/**
 * One element of WorksLikeListBean.rows.
 */
public class WorksLikeData extends BaseResult implements Serializable {

    private String author_avatar;
    private String author_id;
    private String cover_pic;
    private String id;
    private String is_read;
    private String name;
    private String type;
    private String update_time;

    public String getAuthor_avatar() {
        return author_avatar;
    }

    public String getAuthor_id() {
        return author_id;
    }

    public String getCover_pic() {
        return cover_pic;
    }

    public String getId() {
        return id;
    }

    public String getIs_read() {
        return is_read;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getUpdate_time() {
        return update_time;
    }
}
