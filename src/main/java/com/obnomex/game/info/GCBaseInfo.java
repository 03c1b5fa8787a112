/*
 * Base for app center requests. requestUrl joins ConstString.AppIP with the api name.
 * requestParams builds the body from access_token, the subclass's putParams fields and the
 * statistics from Util.getStatisticalData. responseData stores the numeric code as the result
 * string. A code of "0" goes to the subclass's parse; any other code takes the server's msg as the
 * message when one is present. An exception calls failed.
 */
package com.obnomex.game.info;

import com.Tools.UtilTool.Util;
import com.google.gson.Gson;
import com.pridaLio.ConstString;
import com.pridaLio.Info;
import com.pridaLio.XYLog;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用中心请求的公共部分: access_token 加统计参数; requestResult() 为服务器的 code, 失败时 getMessage() 为 msg。
 */
public abstract class GCBaseInfo implements Info {

    /**
     * Empty until an answer is read. requestParams clears it, so a resent request does not report
     * the previous answer.
     */
    String result = "";
    /**
     * Starts as the failure text given to the constructor and is replaced by a server msg. It is
     * not reset between requests.
     */
    private String message;
    private final String api;

    GCBaseInfo(String api, String message) {
        this.api = api;
        this.message = message;
    }

    @Override
    public String requestUrl() {
        return ConstString.AppIP + api;
    }

    @Override
    public JSONObject requestParams() {
        result = "";
        JSONObject obj = new JSONObject();
        try {
            obj.put("access_token", "YOUR_ACCESS_TOKEN");
            putParams(obj);
            // An exception in any step is printed, and the object built so far is sent.
            obj = Util.getStatisticalData(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    /** access_token 之后的请求参数 */
    void putParams(JSONObject obj) throws JSONException {
    }

    @Override
    public void responseData(JSONObject jsonObject) {
        try {
            // getInt throws when code is missing or not a number. result then stays "" unless a
            // subclass's failed sets it.
            result = String.valueOf(jsonObject.getInt("code"));
            if ("0".equals(result)) {
                parse(jsonObject);
            } else {
                message = jsonObject.optString("msg", message);
            }
        } catch (Exception e) {
            failed();
            XYLog.e(getClass().getSimpleName(), "" + e);
        }
    }

    /** code 为 0 的回答 */
    void parse(JSONObject jsonObject) throws JSONException {
    }

    /** 回答解析出错时 */
    void failed() {
    }

    /**
     * Each element is turned back into text and mapped onto type by Gson, by field names. A null
     * array adds nothing.
     */
    static <T> void addAll(List<T> list, JSONArray array, Class<T> type) throws JSONException {
        if (array != null) {
            Gson gson = new Gson();
            for (int i = 0; i < array.length(); i++) {
                list.add(gson.fromJson(array.getJSONObject(i).toString(), type));
            }
        }
    }

    @Override
    public String requestResult() {
        return result;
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
}
