/*
 * Fetches the groupon user's bound phone using auth(). parse stores result.phone only when code is
 * "0" and a result object exists, and getPhone returns it.
 */
package com.obnomex.groupon.info;

import com.obnomex.usecenter.info.CodeInfo;
import com.pridaLio.Api_android;
import com.pridaLio.ConstString;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 团购用户信息(已绑定的手机号)。
 */
public class GrouponUserInfo extends CodeInfo {

    /**
     * Stays empty until a successful parse, so an empty value can mean either no bound phone or no
     * successful request.
     */
    private String phone = "";

    public GrouponUserInfo() {
        super("获取用户信息失败");
    }

    @Override
    public String requestUrl() {
        return ConstString.grouponIP + Api_android.grouponInfo;
    }

    @Override
    protected void putParams(JSONObject obj) throws JSONException {
        obj.put("auth", auth());
    }

    @Override
    protected void parse(JSONObject json) {
        JSONObject result = json.optJSONObject("result");
        if ("0".equals(code) && result != null) {
            phone = result.optString("phone", "");
        }
    }

    /** 已绑定的手机号，未绑定为空 */
    public String getPhone() {
        return phone;
    }
}
