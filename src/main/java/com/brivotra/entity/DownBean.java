/*
 * Plain get/set holder for one download record: seven String fields and the int shownum, with no
 * checks or conversions.
 */
package com.brivotra.entity;

/** 下载记录（shownum 100 为完成） */
public class DownBean {

    private String _id;
    private String taid;
    private String downname;
    private String downurl;
    private String sdname;
    /**
     * Kept as a String, like nowsieze; nothing here parses or compares the two, so callers convert
     * them before any arithmetic.
     */
    private String allsize;
    private String nowsieze;
    /**
     * The setter stores any int as given; no range is enforced here.
     */
    private int shownum;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getTaid() {
        return taid;
    }

    public void setTaid(String taid) {
        this.taid = taid;
    }

    public String getDownname() {
        return downname;
    }

    public void setDownname(String downname) {
        this.downname = downname;
    }

    public String getDownurl() {
        return downurl;
    }

    public void setDownurl(String downurl) {
        this.downurl = downurl;
    }

    public String getSdname() {
        return sdname;
    }

    public void setSdname(String sdname) {
        this.sdname = sdname;
    }

    public String getAllsize() {
        return allsize;
    }

    public void setAllsize(String allsize) {
        this.allsize = allsize;
    }

    public String getNowsieze() {
        return nowsieze;
    }

    public void setNowsieze(String nowsieze) {
        this.nowsieze = nowsieze;
    }

    public int getShownum() {
        return shownum;
    }

    public void setShownum(int shownum) {
        this.shownum = shownum;
    }
}
