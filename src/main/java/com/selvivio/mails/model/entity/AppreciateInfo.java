/*
 * Holds one user entry as five String fields with getters only, filled reflectively since nothing
 * here assigns them; status is passed through as raw text without interpretation.
 */
package com.selvivio.mails.model.entity;

import com.selvivio.mails.http.model.response.BaseResult;

import java.io.Serializable;

/**
 * Response data of User/appreciateme, User/myappreciate.
 */
public class AppreciateInfo extends BaseResult implements Serializable {

    private String avatar;
    private String name;
    private String nickname;
    private String status;
    private String uid;

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getStatus() {
        return status;
    }

    public String getUid() {
        return uid;
    }
}
