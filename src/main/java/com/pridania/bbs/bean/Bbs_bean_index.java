/*
 * Top-level forum category with a numeric fid and a name. Boards extend it, so they share these
 * two fields.
 */
package com.pridania.bbs.bean;

/**
 * 论坛首页的分类（一级）
 */
public class Bbs_bean_index {

    private int fid;
    private String name;

    public Bbs_bean_index() {
        super();
    }

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
