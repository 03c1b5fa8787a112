/*
 * Board entry on the forum index that adds a description, an icon and three counters to the
 * inherited fid and name. Bbs_bean_subforum reuses it unchanged, so sub-forums carry exactly the
 * same fields.
 */
package com.pridania.bbs.bean;

/**
 * 论坛首页的版块（二级，fid、name同分类），字段名与服务器JSON一致（Gson）
 */
public class Bbs_bean_index_children extends Bbs_bean_index {

    private String description;
    private String icon;
    /**
     * The counters are ints, so any counter never set reads as 0.
     */
    private int todayposts;
    private int threads;
    private int posts;

    public Bbs_bean_index_children() {
        super();
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getTodayposts() {
        return todayposts;
    }

    public void setTodayposts(int todayposts) {
        this.todayposts = todayposts;
    }

    public int getThreads() {
        return threads;
    }

    public void setThreads(int threads) {
        this.threads = threads;
    }

    public int getPosts() {
        return posts;
    }

    public void setPosts(int posts) {
        this.posts = posts;
    }
}
