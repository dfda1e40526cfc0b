package com.selvivio.mails.model.entity;

import com.selvivio.mails.http.model.response.BaseResult;
import java.io.Serializable;

public class FriendSpaceLikeTitle extends BaseResult implements Serializable {

    private String imageId;
    private String title;

    public String getImageId() {
        return imageId;
    }

    public String getTitle() {
        return title;
    }
}
