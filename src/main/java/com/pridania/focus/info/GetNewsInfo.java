/*
 * Fetches one news article by the nid given at construction and keeps its title, dateline, view
 * count and content from the result object. These fields keep their empty defaults until a reply
 * with code 0 arrives.
 */
package com.pridania.focus.info;

import com.pridaLio.Api_android;
import com.pridaLio.ConstString;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一条新闻的详情：标题、时间、浏览数和正文HTML
 */
public class GetNewsInfo extends FocusInfo {

    private int nid;
    private String title = "";
    private String dateline = "";
    private int views;
    private String content = "";

    public GetNewsInfo(int nid) {
        super("获取新闻详情失败");
        this.nid = nid;
    }

    @Override
    public String requestUrl() {
        return ConstString.NewsIP + Api_android.api_GetNewsInfo;
    }

    @Override
    protected void putParams(JSONObject obj) throws JSONException {
        obj.put("nid", nid);
    }

    @Override
    protected void parse(JSONObject jsonObject) throws JSONException {
        // getJSONObject throws when result is missing or is not an object, so no field changes.
        // Missing keys inside result give empty strings or 0.
        JSONObject result = jsonObject.getJSONObject("result");
        title = result.optString("title");
        dateline = result.optString("dateline");
        views = result.optInt("views");
        content = result.optString("content");
    }

    public String getTitle() {
        return title;
    }

    public String getDateline() {
        return dateline;
    }

    public int getViews() {
        return views;
    }

    public String getContent() {
        return content;
    }
}
