package com.obnomex.groupon.info;

import com.Tools.UtilTool.Util;
import com.google.gson.Gson;
import com.pridaLio.Api_android;
import com.pridaLio.ConstString;
import com.pridaLio.Info;
import com.obnomex.game.item.GuessGameItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 按关键字搜索应用(应用中心的 GetAppList 加 keyword)，第 page 页
 */
public class SearchAppInfo implements Info {

    private String code = "";
    private String errmsg = "搜索失败，请检查网络";

    public String keyword = "";
    public int page = 1;
    private ArrayList<GuessGameItem> list = new ArrayList<GuessGameItem>();

    @Override
    public String requestUrl() {
        return ConstString.AppIP + Api_android.api_GetAppList;
    }

    @Override
    public JSONObject requestParams() {
        code = "";
        errmsg = "搜索失败，请检查网络";
        JSONObject obj = new JSONObject();
        try {
            obj.put("access_token", Api_android.access_token);
            obj.put("catid", 0);
            obj.put("keyword", keyword);
            obj.put("page", page);
            obj.put("perpage", ConstString.perPage);
            obj = Util.getStatisticalData(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    @Override
    public void responseData(JSONObject json) {
        code = json.optString("code", "");
        errmsg = json.optString("msg", json.optString("errmsg", ""));
        ArrayList<GuessGameItem> items = new ArrayList<GuessGameItem>();
        JSONArray array = json.optJSONArray("result");
        if ("0".equals(code) && array != null) {
            Gson gson = new Gson();
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                if (obj != null) {
                    items.add(gson.fromJson(obj.toString(), GuessGameItem.class));
                }
            }
        }
        list = items;
    }

    public ArrayList<GuessGameItem> getList() {
        return list;
    }

    @Override
    public String requestResult() {
        return code;
    }

    @Override
    public String getMessage() {
        return errmsg;
    }

    @Override
    public void setRequestResult(String result) {
    }

    @Override
    public void getFromDb(JSONArray array) {
    }
}
