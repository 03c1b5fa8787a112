/*
 * Holder for one category entry: an int typeid, its display name and a selection flag.
 */
package com.brivotra.entity;

/** Biu 分类（threadclass） */
public class HeaderBean {

    private int typeid;
    private String name;
    /**
     * Set by the list screen so that only the entry at the chosen index is true.
     */
    private boolean selectFlag;

    public int getTypeid() {
        return typeid;
    }

    public void setTypeid(int typeid) {
        this.typeid = typeid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelectFlag() {
        return selectFlag;
    }

    public void setSelectFlag(boolean selectFlag) {
        this.selectFlag = selectFlag;
    }
}
