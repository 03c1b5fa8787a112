package com.obnomex.groupon.info;

import com.pridaLio.Api_android;
import com.pridaLio.ConstString;
import com.pridaLio.Info;
import com.pridania.app.AppApplication;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 发送手机验证码。
 */
public class VfSendInfo implements Info {

    private String code = "";
    private String errmsg = "发送验证码失败，请检查网络";

    private String phone = "";

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public String requestUrl() {
        return ConstString.grouponIP + Api_android.vfsend;
    }

    @Override
    public JSONObject requestParams() {
        code = "";
        errmsg = "发送验证码失败，请检查网络";
        JSONObject obj = new JSONObject();
        try {
            obj.put("auth", AppApplication.getUserItem().getAuth());
            obj.put("phone", phone);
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
