package com.obnomex.game.info;

import com.Tools.UtilTool.Util;
import com.google.gson.Gson;
import com.obnomex.game.item.TopicsItem;
import com.pridaLio.Api_android;
import com.pridaLio.ConstString;
import com.pridaLio.Info;
import com.pridaLio.XYLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 专题列表 (GetAppTopicList), 按页加载; getList() holds only the page last fetched.
 */
public class GetAppTopicListInfo implements Info {

    private String responseString;
    private String code = "";
    private String message = "获取专题列表失败";

    private int page = 1;
    private ArrayList<TopicsItem> list = new ArrayList<TopicsItem>();

    @Override
    public String requestUrl() {
        return ConstString.AppIP + Api_android.api_GetAppTopicList;
    }

    @Override
    public JSONObject requestParams() {
        code = "";
        list.clear();
        JSONObject obj = new JSONObject();
        try {
            obj.put("access_token", "YOUR_ACCESS_TOKEN");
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
                        list.add(gson.fromJson(array.getJSONObject(i).toString(), TopicsItem.class));
                    }
                }
            } else {
                message = jsonObject.optString("msg", message);
            }
        } catch (Exception e) {
            XYLog.e("GetAppTopicListInfo", "" + e);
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

    public void setPage(int page) {
        this.page = page;
    }

    public ArrayList<TopicsItem> getList() {
        return list;
    }

    public String getResponseString() {
        return responseString;
    }
}
