/*
 * Reports a comment by posting the access token, reason, reporter name and reported id to the
 * common report endpoint, with no statistics fields added.
 */
package com.pridania.focus.info;

import com.pridaLio.Api_android;
import com.pridaLio.ConstString;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 举报评论：message 为举报理由，username 为举报人，typedata 为被举报的评论ID；code 为 0 表示成功
 */
public class Api_report_Info extends FocusResultInfo {

    private String message;
    private String username;
    private String typedata;

    public Api_report_Info(String message, String username, String typedata) {
        super("code", "举报失败");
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
        // A JSONException is only logged, and whatever keys were put before it are still sent.
        JSONObject obj = new JSONObject();
        try {
            // The token comes from the shared Api_android field, not from the logged-in user item.
            obj.put("access_token", Api_android.access_token);
            obj.put("message", message);
            obj.put("username", username);
            obj.put("typedata", typedata);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }
}
