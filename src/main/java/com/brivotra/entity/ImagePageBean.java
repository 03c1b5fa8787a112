/*
 * Serializable holder for one image URL, so it can travel in an Intent or Bundle extra.
 */
package com.brivotra.entity;

import java.io.Serializable;

/** 看大图的图片地址 */
public class ImagePageBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
