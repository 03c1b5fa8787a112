package com.obnomex.usecenter.info;

import com.Tools.UtilTool.Util;
import com.pridaLio.Api_android;
import com.pridaLio.ConstString;
import com.pridaLio.Info;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 注册时向手机发送验证码
 */
public class GetCodeInfo implements Info {

    private String phone = "";

    private String code = "";
    private String errmsg = "发送验证码失败，请检查网络";

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public String requestUrl() {
        return ConstString.login_bbs_register_Ip + Api_android.api_getcode;
    }

    @Override
    public JSONObject requestParams() {
        code = "";
        errmsg = "发送验证码失败，请检查网络";
        JSONObject obj = new JSONObject();
        try {
            obj.put("phone", phone);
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
