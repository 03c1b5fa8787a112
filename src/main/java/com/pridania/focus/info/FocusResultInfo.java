/*
 * Base for requests that report only a numeric outcome, under a key the subclass chooses, such as
 * errcode. responseData reads that key, then errmsg, then calls parse. A missing or non-integer
 * key throws JSONException, and code, result and errmsg are left as they were.
 */
package com.pridania.focus.info;

import com.pridaLio.Info;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 只回结果的请求：codeKey 对应的值为 0 表示成功，errmsg 为服务器的提示
 */
public abstract class FocusResultInfo implements Info {

    private String result = "";
    private String codeKey;
    /**
     * Stays at -1 until a reply with the key has been read.
     */
    public int code = -1;
    public String errmsg;

    public FocusResultInfo(String codeKey, String errmsg) {
        this.codeKey = codeKey;
        this.errmsg = errmsg;
    }

    /** 成功取到 code 后再解析的内容 */
    protected void parse(JSONObject jsonObject) {
    }

    @Override
    public void responseData(JSONObject jsonObject) {
        try {
            code = jsonObject.getInt(codeKey);
            result = String.valueOf(code);
            errmsg = jsonObject.optString("errmsg", errmsg);
            // Called for every code, not only 0, so a subclass must check code itself when that
            // matters.
            parse(jsonObject);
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
}
