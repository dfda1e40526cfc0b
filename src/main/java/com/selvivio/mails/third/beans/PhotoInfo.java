package com.selvivio.mails.third.beans;

import java.io.Serializable;

public class PhotoInfo implements Serializable {

    private String photoPath;

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }
}
