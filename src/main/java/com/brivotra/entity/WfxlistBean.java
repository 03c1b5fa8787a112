/*
 * Holder for one list row. Most fields are read-only. id has only a setter, and praid and
 * praiselist have both getters and setters, so these three are the only fields code can change
 * after creation.
 */
package com.brivotra.entity;

import java.util.List;

/** Biu 列表项（threadlist） */
public class WfxlistBean {

    private int id;
    private String tid;
    private String author;
    private String avatar;
    private String dateline;
    private String detailurl;
    private String hasimageattachment;
    private String message;
    private String praid;
    /**
     * getPraiselist returns this same list object, so changes made through it show in the bean.
     */
    private List<String> praiselist;
    private String sharetext;
    private String typehtml;
    private String weiurl;

    public void setId(int id) {
        this.id = id;
    }

    public String getTid() {
        return tid;
    }

    public String getAuthor() {
        return author;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDateline() {
        return dateline;
    }

    public String getDetailurl() {
        return detailurl;
    }

    public String getHasimageattachment() {
        return hasimageattachment;
    }

    public String getMessage() {
        return message;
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

    public String getTypehtml() {
        return typehtml;
    }

    public String getWeiurl() {
        return weiurl;
    }
}
