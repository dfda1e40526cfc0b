package com.selvivio.mails.model;

import java.io.Serializable;

public class ImgOptionEntity implements Serializable {

    private String height;
    private String left;
    private String top;

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getLeft() {
        return left;
    }

    public void setLeft(String left) {
        this.left = left;
    }

    public String getTop() {
        return top;
    }

    public void setTop(String top) {
        this.top = top;
    }
}
