package com.obnomex.usecenter.info;

import com.Tools.UtilTool.Util;
import com.pridaLio.Api_android;
import com.pridaLio.ConstString;
import com.pridaLio.Info;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 切换帐号时验证帐号的授权(auth)是否仍然有效。
 * 返回码："0" 有效，"-1"/"-2" 授权失效，"-3" 需要重新登录，其它显示 errmsg。
 */
public class AuthVerifyInfo implements Info {

    private String auth = "";

    private String code = "";
    private String errmsg = "验证失败，请检查网络";

    public AuthVerifyInfo() {
        super();
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    @Override
    public String requestUrl() {
        return ConstString.login_bbs_register_Ip + Api_android.api_authVerify;
    }

    @Override
    public JSONObject requestParams() {
        code = "";
        errmsg = "验证失败，请检查网络";
        JSONObject obj = new JSONObject();
        try {
            obj.put("auth", auth);
            obj = Util.getStatisticalData(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    @Override
    public void responseData(JSONObject json) {
        code = json.optString("code", "");
        errmsg = json.optString("errmsg", "");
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
