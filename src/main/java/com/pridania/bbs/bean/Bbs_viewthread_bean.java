/*
 * One floor of a thread, with every field held as a string. Bbs_viewthread_Adapter reads author,
 * dateline, message, first and position to draw the row. It compares authorid with the user's uid
 * to decide on the edit button, and passes fid, tid and pid to EditInfo.
 */
package com.pridania.bbs.bean;

/**
 * 帖子详情里的一楼
 */
public class Bbs_viewthread_bean {

    private String pid;
    private String tid;
    private String fid;
    private String subject;
    private String author;
    /**
     * Compared as text with the logged-in uid, so 42 and 042 do not match.
     */
    private String authorid;
    private String dateline;
    private String message;
    /**
     * Only "1" marks the opening post, and the adapter's frist flag must also be set to get the 楼主
     * label.
     */
    private String first;
    /**
     * Shown with 楼 appended, e.g. 3 becomes 3楼.
     */
    private String position;

    public Bbs_viewthread_bean() {
        super();
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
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

    public String getAuthorid() {
        return authorid;
    }

    public void setAuthorid(String authorid) {
        this.authorid = authorid;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
