package com.obnomex.game.item;

/**
 * 应用中心专题区块里的一项: type 0 是应用 (itemid 为 pid), 其他是专题 (itemid 为数字 tid)。
 */
public class ItemBean {

    public int type;
    /**
     * This holds the pid as text when type is 0, otherwise the numeric tid as text.
     */
    private String itemid = "";
    private String itemname = "";
    private String itemicon = "";

    public String getItemId() {
        return itemid;
    }

    public String getItemName() {
        return itemname;
    }

    public String getItemIcon() {
        return itemicon;
    }
}
