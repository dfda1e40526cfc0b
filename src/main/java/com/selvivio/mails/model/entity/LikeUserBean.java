/*
 * Four public string fields, read and written directly with no accessors, each defaulting to an
 * empty string.
 */
package com.selvivio.mails.model.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 点赞/赞赏接口返回的列表数据
 */
public class LikeUserBean implements Serializable {
    /**
     * Each SerializedName repeats its field name, so Gson uses the same key, and the annotation
     * keeps that key fixed if the field is renamed.
     */
    @SerializedName("id")
    public String id = "";
    @SerializedName("nickname")
    public String nickname = "";
    @SerializedName("avatar")
    public String avatar = "";
    @SerializedName("sex")
    public String sex = "";
}
