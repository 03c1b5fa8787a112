package com.pridania.focus.info;

import com.pridaLio.Api_android;
import com.pridaLio.ConstString;
import com.pridaLio.Info;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 举报评论：message 为举报理由，username 为举报人，typedata 为被举报的评论ID；code 为 0 表示成功
 */
public class Api_report_Info implements Info {

    private String responseString;
    private String result = "";
    private String message;
    private String username;
    private String typedata;
    public int code = -1;
    public String errmsg = "举报失败";

    public Api_report_Info(String message, String username, String typedata) {
        this.message = message;
        this.username = username;
        this.typedata = typedata;
    }

    @Override
    public String requestUrl() {
        return ConstString.CommonIP + Api_android.api_Report;
    }

    @Override
    public JSONObject requestParams() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("access_token", Api_android.access_token);
            obj.put("message", message);
            obj.put("username", username);
            obj.put("typedata", typedata);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    @Override
    public void responseData(JSONObject jsonObject) {
        this.responseString = jsonObject.toString();
        try {
            code = jsonObject.getInt("code");
            result = String.valueOf(code);
            errmsg = jsonObject.optString("errmsg", errmsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String requestResult() {
        return result;
    }

    @Override
    public String getMessage() {
        return errmsg;
    }

    @Override
    public void setRequestResult(String result) {
    }

    @Override
    public void getFromDb(JSONArray jsonArray) {
    }

    public String getResponseString() {
        return responseString;
    }
}
