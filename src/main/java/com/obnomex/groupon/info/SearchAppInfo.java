/*
 * Searches apps by keyword. It targets the api_GetAppList path under ConstString.AppIP with catid
 * 0, the public keyword and page fields, and perPage, plus whatever Util.getStatisticalData adds
 * to the JSON. Gson maps each entry to a GuessGameItem.
 */
package com.obnomex.groupon.info;

import com.Tools.UtilTool.Util;
import com.google.gson.Gson;
import com.obnomex.game.item.GuessGameItem;
import com.obnomex.usecenter.info.CodeListInfo;
import com.pridaLio.Api_android;
import com.pridaLio.ConstString;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 按关键字搜索应用(应用中心的 GetAppList 加 keyword)，第 page 页
 */
public class SearchAppInfo extends CodeListInfo<GuessGameItem> {

    public String keyword = "";
    public int page = 1;
    private Gson gson = new Gson();

    public SearchAppInfo() {
        super("搜索失败，请检查网络");
    }

    @Override
    public String requestUrl() {
        return ConstString.AppIP + Api_android.api_GetAppList;
    }

    @Override
    protected void putParams(JSONObject obj) throws JSONException {
        obj.put("access_token", Api_android.access_token);
        obj.put("catid", 0);
        obj.put("keyword", keyword);
        obj.put("page", page);
        obj.put("perpage", ConstString.perPage);
        Util.getStatisticalData(obj);
    }

    @Override
    protected void parse(JSONObject json) {
        // The response's "msg" replaces errmsg before the superclass parse runs, so a server
        // message overrides the constructor text. When "msg" is absent, errmsg is kept.
        errmsg = json.optString("msg", errmsg);
        super.parse(json);
    }

    @Override
    protected GuessGameItem item(JSONObject obj) {
        return gson.fromJson(obj.toString(), GuessGameItem.class);
    }
}
