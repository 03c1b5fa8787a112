package com.obnomex.game.info;

import com.Tools.UtilTool.Util;
import com.google.gson.Gson;
import com.obnomex.game.item.GuessGameItem;
import com.pridaLio.Api_android;
import com.pridaLio.ConstString;
import com.pridaLio.Info;
import com.pridaLio.XYLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 应用列表 (GetAppList): 分类 catid 的第 page 页, catid 为 0 时是应用中心首页列表。
 * list holds only the page last fetched; callers append it to their adapter.
 */
public class GCAppListInfo implements Info {

    private String responseString;
    private String code = "";
    private String message = "获取应用列表失败";

    public int catid;
    public int page;
    public ArrayList<GuessGameItem> list = new ArrayList<GuessGameItem>();

    public GCAppListInfo(int catid, int page) {
        super();
        this.catid = catid;
        this.page = page;
    }

    @Override
    public String requestUrl() {
        return ConstString.AppIP + Api_android.api_GetAppList;
    }

    @Override
    public JSONObject requestParams() {
        code = "";
        list.clear();
        JSONObject obj = new JSONObject();
        try {
            obj.put("access_token", "YOUR_ACCESS_TOKEN");
            obj.put("catid", catid);
            obj.put("page", page);
            obj.put("perpage", ConstString.perPage);
            obj = Util.getStatisticalData(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    @Override
    public void responseData(JSONObject jsonObject) {
        this.responseString = jsonObject.toString();
        list.clear();
        try {
            code = String.valueOf(jsonObject.getInt("code"));
            if ("0".equals(code)) {
                JSONArray array = jsonObject.optJSONArray("result");
                if (array != null) {
                    Gson gson = new Gson();
                    for (int i = 0; i < array.length(); i++) {
                        list.add(gson.fromJson(array.getJSONObject(i).toString(), GuessGameItem.class));
                    }
                }
            } else {
                message = jsonObject.optString("msg", message);
            }
        } catch (Exception e) {
            XYLog.e("GCAppListInfo", "" + e);
        }
    }

    @Override
    public String requestResult() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public void setRequestResult(String result) {
    }

    @Override
    public void getFromDb(JSONArray jsonObject) {
    }

    public String getResponseString() {
        return responseString;
    }
}
