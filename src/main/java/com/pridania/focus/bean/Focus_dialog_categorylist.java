/*
 * Plain holder for one news category's id, its name and a public selected flag that starts false.
 */
package com.pridania.focus.bean;

/**
 * 聚焦新闻分类：分类ID（0为本地的“全部”）、分类名称、是否选中
 */
public class Focus_dialog_categorylist {

    private int categoryid;
    private String categoryname;
    public boolean isSelected = false;

    public int getCategoryid() {
        return categoryid;
    }

    public void setCategoryid(int categoryid) {
        this.categoryid = categoryid;
    }

    public String getCategoryname() {
        return categoryname;
    }

    public void setCategoryname(String categoryname) {
        this.categoryname = categoryname;
    }
}
