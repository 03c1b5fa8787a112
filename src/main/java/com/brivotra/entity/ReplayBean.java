/*
 * Holds one reply. pid has no setter and can only be set by reflection, while author, authorid,
 * message and requtename have setters, so a reply can also be built or changed in code.
 */
package com.brivotra.entity;

/** Biu 回复（replylist） */
public class ReplayBean {

    private String pid;
    private String author;
    private String authorid;
    private String message;
    private String requtename;

    public String getPid() {
        return pid;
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

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getRequtename() {
        return requtename;
    }

    public void setRequtename(String requtename) {
        this.requtename = requtename;
    }
}
