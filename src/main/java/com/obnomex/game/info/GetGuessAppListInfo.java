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
 * 猜你喜欢 (GetGuessAppList): 应用详情页下方推荐的应用。
 */
public class GetGuessAppListInfo implements Info {

    private String responseString;
    private String code = "";
    private String message = "获取猜你喜欢失败";

    private String type;
    private ArrayList<GuessGameItem> list = new ArrayList<GuessGameItem>();

    @Override
    public String requestUrl() {
        return ConstString.AppIP + Api_android.api_GetGuessAppList;
    }

    @Override
    public JSONObject requestParams() {
        code = "";
        list.clear();
        JSONObject obj = new JSONObject();
        try {
            obj.put("access_token", "YOUR_ACCESS_TOKEN");
            obj.put("type", type);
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
            XYLog.e("GetGuessAppListInfo", "" + e);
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

    public void setType(String type) {
        this.type = type;
    }

    public ArrayList<GuessGameItem> getList() {
        return list;
    }

    public String getResponseString() {
        return responseString;
    }
}
