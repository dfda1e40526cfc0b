/*
 * Holds one author's avatar string only; it has no setter, so it is filled reflectively or stays
 * null.
 */
package com.selvivio.mails.model.entity;

import com.selvivio.mails.http.model.response.BaseResult;

import java.io.Serializable;

/**
 * Response data of User/unReadStoreAuthorList, User/unReadWorkAuthorList.
 */
public class LikeAuthorInfo extends BaseResult implements Serializable {

    private String avatar;

    public String getAvatar() {
        return avatar;
    }
}
