package com.selvivio.mails.model.entity;

import com.selvivio.mails.http.model.response.BaseResult;

import java.io.Serializable;

/**
 * One entry (icon + title) of the likes menu in the friend space.
 */
public class FriendSpaceLikeTitle extends BaseResult implements Serializable {

    private int imageId;
    private String title;

    /**
     * No no-arg constructor: entries are built in code from an icon id and a title, and imageId is
     * used as given.
     */
    public FriendSpaceLikeTitle(int imageId, String title) {
        this.imageId = imageId;
        this.title = title;
    }

    public int getImageId() {
        return imageId;
    }

    public String getTitle() {
        return title;
    }
}
