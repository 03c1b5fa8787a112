/*
 * Read-only holder for a name and a selected flag; with no setters, only reflection can change
 * them.
 */
package com.brivotra.entity;

/** 可选项 */
public class WfxSelectBean {

    private String myName;
    private boolean selectFlag;

    public String getMyName() {
        return myName;
    }

    public boolean isSelectFlag() {
        return selectFlag;
    }
}
