/*
 * Posts the current account's auth and uid to the sign-in endpoint on the plus host, and stores
 * the reply's "result" for getResult.
 */
package com.obnomex.usecenter.info;

import com.pridaLio.Api_android;
import com.pridaLio.ConstString;
import com.pridania.app.AppApplication;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会员签到(HttpApiNormal，明文JSON)。成功时 result 为签到结果的HTML。
 */
public class SignInfo extends CodeInfo {

    private String result = "";

    public SignInfo() {
        super("签到失败，请检查网络");
    }

    @Override
    public String requestUrl() {
        return ConstString.login_bbs_plus_url + Api_android.api_sign;
    }

    @Override
    protected void putParams(JSONObject obj) throws JSONException {
        obj.put("auth", auth());
        obj.put("uid", AppApplication.getUserItem().getUid());
    }

    @Override
    protected void parse(JSONObject json) {
        // Copied whatever the code is; a reply without "result" sets it to "", replacing an
        // earlier value. Callers check requestResult before showing it.
        result = json.optString("result", "");
    }

    /** 签到结果页面(HTML) */
    public String getResult() {
        return result;
    }
}
