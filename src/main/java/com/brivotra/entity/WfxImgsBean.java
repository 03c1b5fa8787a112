package com.brivotra.entity;

import java.io.Serializable;

public class WfxImgsBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String aid;
    private String thumb;
    private String attachment;

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getAttachment() {
        return attachment;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }
}
