/*
 * Smiley entry. SmileyParser fills name and str from XML while id stays 0 until set elsewhere;
 * SimleAdapter draws no image for id 0 and inserts str on click.
 */
package com.pridania.bbs.bean;

/**
 * 表情：name为图片文件名（如smile.gif），str为表情代码，id为图片资源ID
 */
public class SmileyBean {

    private String name;
    private String str;
    private int id;

    public SmileyBean() {
        super();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStr() {
        return str;
    }

    public void setStr(String str) {
        this.str = str;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
