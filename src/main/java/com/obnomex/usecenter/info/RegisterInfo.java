/*
 * Registers by phone with a verification code, username and password, optionally binding a QQ
 * openid. It inherits LoginInfo's parse, so a "0" reply is saved and made the current account
 * exactly as a login would be.
 */
package com.obnomex.usecenter.info;

import android.content.Context;
import android.text.TextUtils;

import com.Tools.UtilTool.Util;
import com.pridaLio.Api_android;
import com.pridaLio.ConstString;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机注册。服务器的回答与登录相同：成功时返回新帐号，按登录一样保存并设为当前用户。
 * qq_openid 不为空时新帐号同时绑定该QQ。
 */
public class RegisterInfo extends LoginInfo {

    /**
     * These are separate from LoginInfo's private username and password. putParams here sends
     * these, while LoginInfo's parse saves the values passed through setParam.
     */
    private String phone = "";
    private String vfcode = "";
    private String username = "";
    private String password = "";

    public RegisterInfo(Context context) {
        super(context);
    }

    public void setRegisterParam(String phone, String vfcode, String username, String password) {
        this.phone = phone;
        this.vfcode = vfcode;
        this.username = username;
        this.password = password;
        // 成功后保存到帐号里的用户名和密码
        setParam(username, password);
    }

    @Override
    public String requestUrl() {
        return ConstString.login_bbs_register_Ip + Api_android.api_register;
    }

    /**
     * Replaces LoginInfo's body entirely, so times, questionid and answer are never sent when
     * registering.
     */
    @Override
    protected void putParams(JSONObject obj) throws JSONException {
        obj.put("phone", phone);
        obj.put("vfcode", vfcode);
        obj.put("username", username);
        obj.put("password", password);
        if (!TextUtils.isEmpty(qq_openid)) {
            obj.put("qq_openid", qq_openid);
        }
        Util.getStatisticalData(obj);
    }
}
