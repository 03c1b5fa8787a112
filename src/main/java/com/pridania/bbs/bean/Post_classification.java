/*
 * Topic category with an int id and a name. Bbs_orderbyAdapter picks the selected category by
 * comparing ids, so two beans with the same id count as one.
 */
package com.pridania.bbs.bean;

/**
 * 帖子分类（主题分类），id为0表示全部类型
 */
public class Post_classification {

    private int id;
    private String name;

    public Post_classification() {
        super();
    }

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
