package com.selvivio.mails.third.beans;

import java.io.Serializable;

/**
 * One picture shown by the photo preview pagers: its path or URL.
 */
public class PhotoInfo implements Serializable {

    /**
     * A local path or a URL, null until set. Being Serializable lets it travel in Intent extras.
     */
    private String photoPath;

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }
}
