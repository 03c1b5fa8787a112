/*
 * Builds a bind-phone request. Setters fill act, phone, old_phone and vfcode, and putParams writes
 * them with auth() into the JSON for the bind_phone path.
 */
package com.obnomex.groupon.info;

import com.obnomex.usecenter.info.CodeInfo;
import com.pridaLio.Api_android;
import com.pridaLio.ConstString;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定手机号(act 为 dobind)或更换手机号(act 为 dorebind，需原手机号)。
 */
public class BindPhoneInfo extends CodeInfo {

    /**
     * Starts as "dobind". Any value other than "dorebind" also leaves old_phone out of the
     * request.
     */
    private String act = "dobind";
    private String phone = "";
    private String old_phone = "";
    private String vfcode = "";

    public BindPhoneInfo() {
        super("绑定失败，请检查网络");
    }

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
    protected void putParams(JSONObject obj) throws JSONException {
        obj.put("auth", auth());
        obj.put("act", act);
        obj.put("phone", phone);
        // old_phone is written only when act is exactly "dorebind". If setOld_phone was never
        // called, an empty old_phone is sent in that case.
        if ("dorebind".equals(act)) {
            obj.put("old_phone", old_phone);
        }
        obj.put("vfcode", vfcode);
    }
}
