/*
 * Common base for requests that send access_token and get back JSON with code, msg and result.
 * requestParams adds the token, then lets a subclass add its own keys through putParams.
 * responseData stores code as a string and keeps msg, and it calls the subclass's parse only when
 * code is 0.
 */
package com.pridania.focus.info;

import com.pridaLio.Api_android;
import com.pridaLio.Info;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聚焦各请求的公共部分：带 access_token 请求，返回 {"code":0,"msg":..,"result":..}，code 为 0 时由子类解析
 */
public abstract class FocusInfo implements Info {

    /**
     * Stays empty until a reply with an integer code arrives. requestResult returns it unchanged.
     */
    private String code = "";
    private String message;

    public FocusInfo(String message) {
        this.message = message;
    }

    /** access_token 之外的参数 */
    protected void putParams(JSONObject obj) throws JSONException {
    }

    protected abstract void parse(JSONObject jsonObject) throws JSONException;

    @Override
    public JSONObject requestParams() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("access_token", Api_android.access_token);
            putParams(obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    @Override
    public void responseData(JSONObject jsonObject) {
        try {
            code = String.valueOf(jsonObject.getInt("code"));
            // Without a msg key the earlier message is kept, which at first is the failure text
            // passed to the constructor.
            message = jsonObject.optString("msg", message);
            if ("0".equals(code)) {
                // If parse throws JSONException, code and message already hold the new reply's
                // values.
                parse(jsonObject);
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
}
