package com.obnomex.game.info;

import com.obnomex.game.item.GuessGameItem;
import com.pridaLio.Api_android;
import com.pridaLio.ConstString;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用列表 (GetAppList): 分类 catid 的第 page 页, catid 为 0 时是应用中心首页列表。
 * list holds only the page last fetched; callers append it to their adapter.
 */
public class GCAppListInfo extends GCListInfo<GuessGameItem> {

    public int catid;
    public int page;

    public GCAppListInfo(int catid, int page) {
        super(Api_android.api_GetAppList, "获取应用列表失败", GuessGameItem.class);
        this.catid = catid;
        this.page = page;
    }

    @Override
    void putParams(JSONObject obj) throws JSONException {
        // The list empties as soon as the request is built, and the answer refills it with this
        // page only.
        list.clear();
        obj.put("catid", catid);
        obj.put("page", page);
        // The page size comes from ConstString.perPage, so callers can use it to tell a short last
        // page.
        obj.put("perpage", ConstString.perPage);
    }
}
