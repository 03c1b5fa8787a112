/*
 * One topic block mapped by Gson from the answer's keys tid, tname, type, topictype and list. The
 * getters return the fields unchanged. tname has no default, so it is null when its key is
 * missing, and type is 0.
 */
package com.obnomex.game.item;

import java.util.ArrayList;

/**
 * 应用中心的一个专题区块: 名称, id, 类型, 专题类型 ("normal" 为带头部的专题) 和其中的各项。
 */
public class GCTopicBean {

    private String tid = "";
    private String tname;
    private int type;
    private String topictype = "";
    private ArrayList<ItemBean> list = new ArrayList<ItemBean>();

    public String gettId() {
        return tid;
    }

    public String gettName() {
        return tname;
    }

    public int getType() {
        return type;
    }

    public String getTopicType() {
        return topictype;
    }

    public ArrayList<ItemBean> getList() {
        return list;
    }
}
