package com.obnomex.groupon.info;

import com.pridaLio.Api_android;
import com.pridaLio.ConstString;
import com.pridaLio.Info;
import com.pridania.app.AppApplication;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 绑定手机号(act 为 dobind)或更换手机号(act 为 dorebind，需原手机号)。
 */
public class BindPhoneInfo implements Info {

    private String code = "";
    private String errmsg = "绑定失败，请检查网络";

    private String act = "dobind";
    private String phone = "";
    private String old_phone = "";
    private String vfcode = "";

    public void setAct(String act) {
        this.act = act;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setOld_phone(String old_phone) {
        this.old_phone = old_phone;
    }

    public void setVfcode(String vfcode) {
        this.vfcode = vfcode;
    }

    @Override
    public String requestUrl() {
        return ConstString.grouponIP + Api_android.bind_phone;
    }

    @Override
    public JSONObject requestParams() {
        code = "";
        errmsg = "绑定失败，请检查网络";
        JSONObject obj = new JSONObject();
        try {
            obj.put("auth", AppApplication.getUserItem().getAuth());
            obj.put("act", act);
            obj.put("phone", phone);
            if ("dorebind".equals(act)) {
                obj.put("old_phone", old_phone);
            }
            obj.put("vfcode", vfcode);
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
