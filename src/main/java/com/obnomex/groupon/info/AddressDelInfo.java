package com.obnomex.groupon.info;

import com.pridaLio.Api_android;
import com.pridaLio.ConstString;
import com.pridaLio.Info;
import com.pridania.app.AppApplication;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 删除一个收货地址。
 */
public class AddressDelInfo implements Info {

    private String code = "";
    private String errmsg = "删除失败，请检查网络";

    private String aid = "";

    public void setAid(String aid) {
        this.aid = aid;
    }

    @Override
    public String requestUrl() {
        return ConstString.grouponIP + Api_android.address_del;
    }

    @Override
    public JSONObject requestParams() {
        code = "";
        errmsg = "删除失败，请检查网络";
        JSONObject obj = new JSONObject();
        try {
            obj.put("auth", AppApplication.getUserItem().getAuth());
            obj.put("aid", aid);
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
