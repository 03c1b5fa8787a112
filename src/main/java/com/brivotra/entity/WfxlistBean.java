package com.brivotra.entity;

import java.util.List;

public class WfxlistBean {

    private int id;
    private String tid;
    private String author;
    private String authorid;
    private String avatar;
    private String dateline;
    private String detailurl;
    private String hasimageattachment;
    private String message;
    private String praid;
    private List<String> praiselist;
    private String sharetext;
    private String typehtml;
    private String weiurl;
    private String replies;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public String getDetailurl() {
        return detailurl;
    }

    public void setDetailurl(String detailurl) {
        this.detailurl = detailurl;
    }

    public String getHasimageattachment() {
        return hasimageattachment;
    }

    public void setHasimageattachment(String hasimageattachment) {
        this.hasimageattachment = hasimageattachment;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getPraid() {
        return praid;
    }

    public void setPraid(String praid) {
        this.praid = praid;
    }

    public List<String> getPraiselist() {
        return praiselist;
    }

    public void setPraiselist(List<String> praiselist) {
        this.praiselist = praiselist;
    }

    public String getSharetext() {
        return sharetext;
    }

    public void setSharetext(String sharetext) {
        this.sharetext = sharetext;
    }

    public String getTypehtml() {
        return typehtml;
    }

    public void setTypehtml(String typehtml) {
        this.typehtml = typehtml;
    }

    public String getWeiurl() {
        return weiurl;
    }

    public void setWeiurl(String weiurl) {
        this.weiurl = weiurl;
    }

    public String getReplies() {
        return replies;
    }

    public void setReplies(String replies) {
        this.replies = replies;
    }
}
