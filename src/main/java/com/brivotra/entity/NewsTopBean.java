/*
 * Holder for one news column: an int id and its display name, with plain get/set pairs.
 */
package com.brivotra.entity;

/** 新闻栏目 */
public class NewsTopBean {

    private int id;
    private String name;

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
}
