/*
 * Base for the JSON requests here. requestParams resets the result and lets a subclass fill the
 * body through putParams. responseData stores code and errmsg, then passes the whole reply to
 * parse. Before a reply arrives, getMessage returns the fail text given to the constructor, so a
 * request that gets no answer shows that text.
 */
package com.obnomex.usecenter.info;

import com.pridaLio.Info;
import com.pridania.app.AppApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 回答带 code 和 errmsg 的请求: requestResult() 为 code, getMessage() 为 errmsg (回答前为 fail)。
 */
public abstract class CodeInfo implements Info {

    protected String code = "";
    protected String errmsg;
    private final String fail;

    protected CodeInfo(String fail) {
        this.fail = fail;
        this.errmsg = fail;
    }

    @Override
    public JSONObject requestParams() {
        // Resetting here keeps a reused object from reporting the previous call's code or message
        // while the new request is pending.
        code = "";
        errmsg = fail;
        JSONObject obj = new JSONObject();
        try {
            putParams(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    protected void putParams(JSONObject obj) throws JSONException {
    }

    /** 当前帐号的 auth */
    protected static String auth() {
        // Reads the auth of whatever AppApplication.getUserItem() returns at the moment the params
        // are built.
        return AppApplication.getUserItem().getAuth();
    }

    @Override
    public void responseData(JSONObject json) {
        // A missing code becomes "", which never equals "0", so such a reply counts as failure. A
        // missing errmsg becomes "", not the fail text.
        code = json.optString("code", "");
        errmsg = json.optString("errmsg", "");
        parse(json);
    }

    protected void parse(JSONObject json) {
    }

    public String getCode() {
        return code;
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
