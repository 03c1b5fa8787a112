/*
 * Builds the request that checks whether an account's auth is still accepted. It sends that auth
 * plus the statistics fields, and leaves the reply's code and errmsg to CodeInfo.
 */
package com.obnomex.usecenter.info;

import com.Tools.UtilTool.Util;
import com.pridaLio.Api_android;
import com.pridaLio.ConstString;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 切换帐号时验证帐号的授权(auth)是否仍然有效。
 * 返回码："0" 有效，"-1"/"-2" 授权失效，"-3" 需要重新登录，其它显示 errmsg。
 */
public class AuthVerifyInfo extends CodeInfo {

    /**
     * Stays empty until setAuth is called; it is not read from the current account the way auth()
     * is.
     */
    private String auth = "";

    public AuthVerifyInfo() {
        super("验证失败，请检查网络");
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    @Override
    public String requestUrl() {
        return ConstString.login_bbs_register_Ip + Api_android.api_authVerify;
    }

    @Override
    protected void putParams(JSONObject obj) throws JSONException {
        obj.put("auth", auth);
        Util.getStatisticalData(obj);
    }
}
