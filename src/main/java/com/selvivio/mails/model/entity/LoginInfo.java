/*
 * Holds the fields of a login result: identity, display data and two token strings. Every field
 * except qrcode has a getter and a setter. qrcode has only a setter, so nothing in this class
 * reads it back. Values are plain strings with no checks, so null and empty values pass through
 * unchanged.
 */
package com.selvivio.mails.model.entity;

import com.selvivio.mails.http.model.response.BaseResult;

import java.io.Serializable;

/**
 * Response data of Login/login.
 */
public class LoginInfo extends BaseResult implements Serializable {

    private String avatar;
    private String carnum;
    private String id;
    /**
     * isservice is stored as text, and callers decide how to interpret it.
     */
    private String isservice;
    private String name;
    /**
     * rytoken and token are stored and returned exactly as given. They are not transient, so Java
     * serialization of this object includes them.
     */
    private String rytoken;
    private String tips;
    private String token;
    private String qrcode;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCarnum() {
        return carnum;
    }

    public void setCarnum(String carnum) {
        this.carnum = carnum;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIsservice() {
        return isservice;
    }

    public void setIsservice(String isservice) {
        this.isservice = isservice;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRytoken() {
        return rytoken;
    }

    public void setRytoken(String rytoken) {
        this.rytoken = rytoken;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }
}
