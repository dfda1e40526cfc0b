package com.selvivio.mails.model.entity;

import com.selvivio.mails.http.model.response.BaseResult;
import com.selvivio.mails.model.ImgOptionEntity;

import java.io.Serializable;

/**
 * Start bounds of one picture for the image pager open/close animation, built from an
 * ImgOptionEntity.
 */
public class JPhotosInfos extends BaseResult implements Serializable {

    private int left;
    private int top;
    private int width;
    private int height;

    /**
     * Copies the on-screen bounds of a picture, the start/end rectangle of the pager's zoom
     * animation.
     */
    public JPhotosInfos build(ImgOptionEntity option) {
        // option must not be null; all four fields are overwritten, so reusing one instance
        // replaces earlier bounds.
        this.left = option.getLeft();
        this.top = option.getTop();
        this.width = option.getWidth();
        this.height = option.getHeight();
        // Returns this so the call can be chained right after new.
        return this;
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
