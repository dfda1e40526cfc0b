/*
 * Holds two path strings, path and path_min, both null until assigned.
 */
package com.selvivio.mails.model.entity;

import com.selvivio.mails.http.model.response.BaseResult;

import java.io.Serializable;

public class FileResult extends BaseResult implements Serializable {
    private String path;
    /**
     * The underscore stays as it stands, because a field-name-based JSON mapper would read the
     * renamed field under a different key.
     */
    private String path_min;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath_min() {
        return path_min;
    }

    public void setPath_min(String path_min) {
        this.path_min = path_min;
    }
}
