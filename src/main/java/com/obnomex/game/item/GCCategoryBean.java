/*
 * A category filled by Gson from the server. The JSON key "name" maps to categoryName and the
 * other fields map by their own names. Each field stays "" when its key is missing.
 */
package com.obnomex.game.item;

import com.google.gson.annotations.SerializedName;

/**
 * 应用分类: 分类 id (数字字符串), 名称和图标。
 */
public class GCCategoryBean {

    private String catid = "";
    @SerializedName("name")
    public String categoryName = "";
    private String icon = "";

    public String getCategoryID() {
        return catid;
    }

    public String getIcon() {
        return icon;
    }
}
