/*
 * Holds a website's name, link and icon URL. The name also serves as the web page title, and an
 * empty link makes ConvWebActivity ignore the tap.
 */
package com.obnomex.convinient.beans;

/**
 * 常用网址：名称、链接和图标
 */
public class ConvWebBean {

    private String name = "";
    private String link = "";
    private String icon = "";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
