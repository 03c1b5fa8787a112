/*
 * A Serializable holder of one app id that can travel in an Intent. pid starts as "" rather than
 * null.
 */
package com.obnomex.game.item;

import java.io.Serializable;

/**
 * 应用详情中评论页需要的数据 (随 Intent 传给 AppCommentAllActy): 应用 id。
 */
public class AppDetailsItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private String pid = "";

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }
}
