/*
 * Fetches the groupon catalog list. putParams writes only the shared access_token, and item maps
 * one JSON entry to a GrouponCatalogItem.
 */
package com.obnomex.groupon.info;

import com.obnomex.groupon.item.GrouponCatalogItem;
import com.obnomex.usecenter.info.CodeListInfo;
import com.pridaLio.Api_android;
import com.pridaLio.ConstString;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 团购分类列表
 */
public class GetCatalogListInfo extends CodeListInfo<GrouponCatalogItem> {

    public GetCatalogListInfo() {
        super("获取分类失败，请检查网络");
    }

    @Override
    public String requestUrl() {
        return ConstString.grouponIP + Api_android.GetCatalogList;
    }

    @Override
    protected void putParams(JSONObject obj) throws JSONException {
        obj.put("access_token", Api_android.access_token);
    }

    @Override
    protected GrouponCatalogItem item(JSONObject obj) {
        GrouponCatalogItem item = new GrouponCatalogItem();
        // optString with "" keeps flag and name non-null when a key is missing, so an entry with
        // neither key yields an item holding two empty strings.
        item.setFlag(obj.optString("flag", ""));
        item.setName(obj.optString("name", ""));
        return item;
    }
}
