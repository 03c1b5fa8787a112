package com.pridania.focus.info;

import com.pridaLio.Api_android;
import com.pridaLio.ConstString;
import com.pridaLio.Info;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一条新闻的详情：标题、时间、来源、浏览数和正文HTML
 */
public class GetNewsInfo implements Info {

    private String responseString;
    private String code = "";
    private String message = "获取新闻详情失败";
    private int nid;
    private String title = "";
    private String dateline = "";
    private String source = "";
    private int views;
    private String content = "";

    public GetNewsInfo(int nid) {
        this.nid = nid;
    }

    @Override
    public String requestUrl() {
        return ConstString.NewsIP + Api_android.api_GetNewsInfo;
    }

    @Override
    public JSONObject requestParams() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("access_token", Api_android.access_token);
            obj.put("nid", nid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    @Override
    public void responseData(JSONObject jsonObject) {
        this.responseString = jsonObject.toString();
        try {
            code = String.valueOf(jsonObject.getInt("code"));
            message = jsonObject.optString("msg", message);
            if ("0".equals(code)) {
                JSONObject result = jsonObject.getJSONObject("result");
                title = result.optString("title");
                dateline = result.optString("dateline");
                source = result.optString("source");
                views = result.optInt("views");
                content = result.optString("content");
            }
        } catch (JSONException e) {
            e.printStackTrace();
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
    public void getFromDb(JSONArray jsonArray) {
    }

    public int getNid() {
        return nid;
    }

    public String getTitle() {
        return title;
    }

    public String getDateline() {
        return dateline;
    }

    public String getSource() {
        return source;
    }

    public int getViews() {
        return views;
    }

    public String getContent() {
        return content;
    }

    public String getResponseString() {
        return responseString;
    }
}
