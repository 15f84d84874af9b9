package com.nt.lovewalls.model;

import java.io.Serializable;

/**
 * One GIF of the list: its address and its title.
 */
public class GifModel implements Serializable {
    private String imgName;
    private String title;

    public String getImgName() {
        return imgName;
    }

    public void setImgName(String imgName) {
        this.imgName = imgName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
