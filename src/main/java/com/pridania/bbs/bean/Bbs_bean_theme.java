/*
 * One row of a thread list. Bbs_forumdisplayInfo.parse fills it field by field from each
 * threadlist entry, and Bbs_tabulation_Adapter renders it. Bbs_srch extends it with a forum name.
 */
package com.pridania.bbs.bean;

/**
 * 帖子列表的一行（帖子列表、置顶帖、精华帖、分类筛选共用）
 */
public class Bbs_bean_theme {

    private int tid;
    private int fid;
    /**
     * HTML fragment for the category label, shown in grey before the subject.
     */
    private String typehtml;
    private String subject;
    private String author;
    /**
     * Raw text handed to DateTools.getStrTime_ymd for display.
     */
    private String dateline;
    /**
     * Replies and views stay the strings received and are shown without parsing.
     */
    private String replies;
    private String views;

    public Bbs_bean_theme() {
        super();
    }

    public int getTid() {
        return tid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public String getTypehtml() {
        return typehtml;
    }

    public void setTypehtml(String typehtml) {
        this.typehtml = typehtml;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public String getReplies() {
        return replies;
    }

    public void setReplies(String replies) {
        this.replies = replies;
    }

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }
}
