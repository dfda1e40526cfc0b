/*
 * Carries a single read-only id string, which is null if never set.
 */
package com.selvivio.mails.model.entity;

import com.selvivio.mails.http.model.response.BaseResult;

import java.io.Serializable;

/**
 * Response data of User/addEmotion.
 */
public class StickerAddBean extends BaseResult implements Serializable {

    private String id;

    public String getId() {
        return id;
    }
}
