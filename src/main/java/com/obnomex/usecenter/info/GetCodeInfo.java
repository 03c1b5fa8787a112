/*
 * Posts the phone number and the statistics fields to the verification-code endpoint. Only
 * CodeInfo's code and errmsg are read from the reply.
 */
package com.obnomex.usecenter.info;

import com.Tools.UtilTool.Util;
import com.pridaLio.Api_android;
import com.pridaLio.ConstString;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册时向手机发送验证码
 */
public class GetCodeInfo extends CodeInfo {

    private String phone = "";

    public GetCodeInfo() {
        super("发送验证码失败，请检查网络");
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public String requestUrl() {
        return ConstString.login_bbs_register_Ip + Api_android.api_getcode;
    }

    @Override
    protected void putParams(JSONObject obj) throws JSONException {
        obj.put("phone", phone);
        Util.getStatisticalData(obj);
    }
}
