/*
 * A serializable area record with an id, a name and a path.
 */
package com.Tools.areaPicker;

import java.io.Serializable;

/**
 * 地区：编号、名称和路径(上级地区的路径是它的前缀)
 */
public class AreaItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private int areaID;
    /**
     * The name and path default to "", so their getters return null only if null is set
     * explicitly.
     */
    private String areaName = "";
    private String areaPath = "";

    public void setAreaID(int areaID) {
        this.areaID = areaID;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getAreaPath() {
        return areaPath;
    }

    public void setAreaPath(String areaPath) {
        this.areaPath = areaPath;
    }

    /** 下拉框里显示名称 */
    @Override
    public String toString() {
        return areaName;
    }
}
