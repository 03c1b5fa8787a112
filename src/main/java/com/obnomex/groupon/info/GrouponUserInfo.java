package com.obnomex.groupon.info;

import com.pridaLio.Api_android;
import com.pridaLio.ConstString;
import com.pridaLio.Info;
import com.pridania.app.AppApplication;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 团购用户信息(已绑定的手机号)。
 */
public class GrouponUserInfo implements Info {

    private String code = "";
    private String errmsg = "获取用户信息失败";

    private String phone = "";

    @Override
    public String requestUrl() {
        return ConstString.grouponIP + Api_android.grouponInfo;
    }

    @Override
    public JSONObject requestParams() {
        code = "";
        errmsg = "获取用户信息失败";
        JSONObject obj = new JSONObject();
        try {
            obj.put("auth", AppApplication.getUserItem().getAuth());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    @Override
    public void responseData(JSONObject json) {
        code = json.optString("code", "");
        errmsg = json.optString("errmsg", "");
        JSONObject result = json.optJSONObject("result");
        if ("0".equals(code) && result != null) {
            phone = result.optString("phone", "");
        }
    }

    /** 已绑定的手机号，未绑定为空 */
    public String getPhone() {
        return phone;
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
