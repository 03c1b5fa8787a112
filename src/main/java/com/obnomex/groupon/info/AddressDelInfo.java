/*
 * Builds a request that deletes one address. The caller sets aid, then putParams writes it with
 * auth() into the JSON for the address_del path under ConstString.grouponIP.
 */
package com.obnomex.groupon.info;

import com.obnomex.usecenter.info.CodeInfo;
import com.pridaLio.Api_android;
import com.pridaLio.ConstString;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除一个收货地址。
 */
public class AddressDelInfo extends CodeInfo {

    /**
     * Defaults to empty, so without setAid the request carries an empty aid.
     */
    private String aid = "";

    public AddressDelInfo() {
        super("删除失败，请检查网络");
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    @Override
    public String requestUrl() {
        return ConstString.grouponIP + Api_android.address_del;
    }

    @Override
    protected void putParams(JSONObject obj) throws JSONException {
        obj.put("auth", auth());
        obj.put("aid", aid);
    }
}
