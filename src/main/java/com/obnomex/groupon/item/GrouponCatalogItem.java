/*
 * Serializable holder of a catalog's flag and name, filled by GetCatalogListInfo with empty
 * strings for missing keys.
 */
package com.obnomex.groupon.item;

import java.io.Serializable;

/**
 * 团购分类：flag 为分类标识，name 为分类名
 */
public class GrouponCatalogItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private String flag = "";
    private String name = "";

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
