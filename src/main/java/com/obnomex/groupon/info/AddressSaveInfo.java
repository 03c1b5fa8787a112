/*
 * Builds a request that saves a delivery address. setParams stores the form fields, and putParams
 * writes them with auth() into the JSON for the address_save path under ConstString.grouponIP. The
 * aid decides between adding and editing: an empty aid is left out of the JSON entirely, and a
 * non-empty one is sent.
 */
package com.obnomex.groupon.info;

import com.obnomex.usecenter.info.CodeInfo;
import com.pridaLio.Api_android;
import com.pridaLio.ConstString;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保存收货地址：aid 为空时新增，否则修改该地址。
 */
public class AddressSaveInfo extends CodeInfo {

    private String aid = "";
    private String name = "";
    private String phone = "";
    private String province = "";
    private String city = "";
    private String area = "";
    private String address = "";
    private String isdefault = "0";

    public AddressSaveInfo() {
        super("保存失败，请检查网络");
    }

    public void setParams(String aid, String name, String phone, String province, String city,
            String area, String address, boolean isdefault) {
        // A null aid becomes empty, so the aid.length() check in putParams cannot throw.
        this.aid = aid == null ? "" : aid;
        this.name = name;
        this.phone = phone;
        this.province = province;
        this.city = city;
        this.area = area;
        this.address = address;
        // The boolean is stored as the string the server receives: true gives "1" and false gives
        // "0".
        this.isdefault = isdefault ? "1" : "0";
    }

    @Override
    public String requestUrl() {
        return ConstString.grouponIP + Api_android.address_save;
    }

    @Override
    protected void putParams(JSONObject obj) throws JSONException {
        obj.put("auth", auth());
        if (aid.length() > 0) {
            obj.put("aid", aid);
        }
        obj.put("name", name);
        obj.put("phone", phone);
        obj.put("province", province);
        obj.put("city", city);
        obj.put("area", area);
        obj.put("address", address);
        obj.put("isdefault", isdefault);
    }
}
