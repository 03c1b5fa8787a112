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
 * 专题详情 (GetAppTopicInfo): 专题头部 (类型, 名称, 图片, 介绍) 和第 page 页的应用。
 */
public class GetAppTopicDetailsInfo implements Info {

    private String responseString;
    private String code = "";
    private String message = "获取专题详情失败";

    private int tid;
    private String requestType;
    private int page = 1;

    private String type = "";
    private String name = "";
    private String image = "";
    private String description = "";
    private ArrayList<GuessGameItem> list = new ArrayList<GuessGameItem>();

    @Override
    public String requestUrl() {
        return ConstString.AppIP + Api_android.api_GetAppTopicInfo;
    }

    @Override
    public JSONObject requestParams() {
        code = "";
        list.clear();
        JSONObject obj = new JSONObject();
        try {
            obj.put("access_token", "YOUR_ACCESS_TOKEN");
            obj.put("tid", tid);
            obj.put("type", requestType);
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
                JSONObject obj = jsonObject.getJSONObject("result");
                type = obj.optString("type");
                name = obj.optString("name");
                image = obj.optString("image");
                description = obj.optString("description");
                JSONArray array = obj.optJSONArray("list");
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
            code = "1";
            XYLog.e("GetAppTopicDetailsInfo", "" + e);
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

    public void setTid(int tid) {
        this.tid = tid;
    }

    public void setType(String type) {
        this.requestType = type;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * The topic type the server answered with ("normal" = topic with a header).
     */
    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getDescription() {
        return description;
    }

    public ArrayList<GuessGameItem> getList() {
        return list;
    }

    public String getResponseString() {
        return responseString;
    }
}
