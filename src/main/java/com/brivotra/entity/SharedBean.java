/*
 * Holder for one share menu entry with plain get/set pairs: an int id, a display name and an int
 * icon.
 */
package com.brivotra.entity;

/** 分享菜单项 */
public class SharedBean {

    private int id;
    private String name;
    private int icon;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
