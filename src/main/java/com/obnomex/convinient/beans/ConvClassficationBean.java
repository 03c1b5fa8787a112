/*
 * Holds one classified entry's title, summary, date text and detail link. All four start as empty
 * strings, so the row and the empty-link check in ConvClassficationActivity still work when a
 * field is never set.
 */
package com.obnomex.convinient.beans;

/**
 * 分类信息：标题、摘要、时间和详情链接
 */
public class ConvClassficationBean {

    private String title = "";
    private String summary = "";
    private String dateline = "";
    private String link = "";

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
