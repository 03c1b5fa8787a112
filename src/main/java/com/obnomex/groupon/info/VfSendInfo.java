/*
 * Requests a verification code for a phone number. setPhone stores the number, and putParams
 * writes it with auth() into the JSON for the vfsend path.
 */
package com.obnomex.groupon.info;

import com.obnomex.usecenter.info.CodeInfo;
import com.pridaLio.Api_android;
import com.pridaLio.ConstString;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送手机验证码。
 */
public class VfSendInfo extends CodeInfo {

    /**
     * Empty until setPhone is called, so the request otherwise carries an empty phone.
     */
    private String phone = "";

    public VfSendInfo() {
        super("发送验证码失败，请检查网络");
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public String requestUrl() {
        return ConstString.grouponIP + Api_android.vfsend;
    }

    @Override
    protected void putParams(JSONObject obj) throws JSONException {
        obj.put("auth", auth());
        obj.put("phone", phone);
    }
}
