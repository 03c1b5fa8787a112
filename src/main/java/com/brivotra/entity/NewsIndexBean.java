/*
 * Read-only holder for one news row: every field has only a getter and nothing here assigns them,
 * so they stay 0 or null unless set by reflection.
 */
package com.brivotra.entity;

/** 新闻列表项 */
public class NewsIndexBean {

    private int tid;
    private String url;
    private String title;
    private String titlepic;
    private String newstime;
    private String smalltext;
    private String onclick;

    public int getTid() {
        return tid;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getTitlepic() {
        return titlepic;
    }

    public String getNewstime() {
        return newstime;
    }

    public String getSmalltext() {
        return smalltext;
    }

    public String getOnclick() {
        return onclick;
    }
}
