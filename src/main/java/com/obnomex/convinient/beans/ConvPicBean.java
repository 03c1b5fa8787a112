/*
 * Holds a wallpaper's thumbnail URL, which the grid shows, and its full image URL, which the pager
 * uses.
 */
package com.obnomex.convinient.beans;

/**
 * 壁纸精选：缩略图和大图地址
 */
public class ConvPicBean {

    private String thumb = "";
    private String image = "";

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
