package com.selvivio.mails.model;

import java.io.Serializable;

/**
 * On-screen bounds of an image view (left, top, width, height in px), used to animate the image
 * pager.
 */
public class ImgOptionEntity implements Serializable {

    /**
     * Plain ints in px with no range checks. Each is 0 until its setter runs, so an unset entity
     * is an empty rectangle at the origin.
     */
    private int height;
    private int left;
    private int top;
    private int width;

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getLeft() {
        return left;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
