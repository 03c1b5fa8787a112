/*
 * One convenience grid item. Local items are built with a name and a drawable id, while server
 * items are filled through the setters with an icon URL, a link and a login flag.
 * ConvModelItemAdapter uses the drawable whenever image is non-zero.
 */
package com.obnomex.convinient.beans;

/**
 * 便民服务九宫格中的一项：本地的项有图片资源 image，服务器的项有图标地址 icon 和链接 link
 */
public class ConvModelBean {

    public String name = "";
    /** 本地图片资源，0 表示用 icon 地址 */
    public int image = 0;
    private String icon = "";
    private String link = "";
    /** "1" 表示需要登录 */
    private String requiredlogin = "0";

    public ConvModelBean() {
    }

    public ConvModelBean(String name, int image) {
        this.name = name;
        this.image = image;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getRequiredlogin() {
        return requiredlogin;
    }

    public void setRequiredlogin(String requiredlogin) {
        this.requiredlogin = requiredlogin;
    }
}
