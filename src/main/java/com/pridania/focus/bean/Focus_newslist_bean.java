/*
 * Plain holder for one news row. NewsListAdapter reads every field, hiding the thumbnail when
 * thumb is empty and passing nid to the detail screen.
 */
package com.pridania.focus.bean;

/**
 * 聚焦新闻列表的一行：新闻ID、标题、缩略图、摘要、发布时间、浏览数
 */
public class Focus_newslist_bean {

    /**
     * Int id sent as the "nid" intent extra. 0 is also what the detail screen reads when the extra
     * is missing.
     */
    private int nid;
    private String title;
    private String thumb;
    private String summary;
    private String dateline;
    private int views;

    public int getNid() {
        return nid;
    }

    public void setNid(int nid) {
        this.nid = nid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public int getViews() {
        return views;
    }

    public void setViews(int views) {
        this.views = views;
    }
}
