/*
 * One recent-conversation entry per contact: the contact address, the owning user, the last
 * message text, its time and an unread count. Address and owner are fixed at construction, while
 * date, msg and count have setters so the entry can be updated in place.
 */
package com.brivotra.near.info;

/** 最近会话：与某联系人的最后一条消息、时间、未读数（IM_RECENTLY） */
public class ImRecently {

    private String address;
    private long date;
    private String msg;
    private int count;
    private String owner;

    public ImRecently(String address, long date, String msg, int count, String owner) {
        this.address = address;
        this.date = date;
        this.msg = msg;
        this.count = count;
        this.owner = owner;
    }

    public String getAddress() {
        return address;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getOwner() {
        return owner;
    }
}
