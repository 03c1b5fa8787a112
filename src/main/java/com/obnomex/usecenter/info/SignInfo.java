package com.obnomex.usecenter.info;

import com.pridaLio.Api_android;
import com.pridaLio.ConstString;
import com.pridaLio.Info;
import com.pridania.app.AppApplication;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 会员签到(HttpApiNormal，明文JSON)。成功时 result 为签到结果的HTML。
 */
public class SignInfo implements Info {

    private String code = "";
    private String errmsg = "签到失败，请检查网络";
    private String result = "";

    public SignInfo() {
        super();
    }

    @Override
    public String requestUrl() {
        return ConstString.login_bbs_plus_url + Api_android.api_sign;
    }

    @Override
    public JSONObject requestParams() {
        code = "";
        errmsg = "签到失败，请检查网络";
        JSONObject obj = new JSONObject();
        try {
            obj.put("auth", AppApplication.getUserItem().getAuth());
            obj.put("uid", AppApplication.getUserItem().getUid());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    @Override
    public void responseData(JSONObject json) {
        code = json.optString("code", "");
        errmsg = json.optString("errmsg", "");
        result = json.optString("result", "");
    }

    /** 签到结果页面(HTML) */
    public String getResult() {
        return result;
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
