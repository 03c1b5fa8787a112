/*
 * Builds an order submission. setParams stores the product id, quantity, address aid, phone and
 * note, and putParams writes all of them with auth() into the JSON for the post_order path.
 */
package com.obnomex.groupon.info;

import com.obnomex.usecenter.info.CodeInfo;
import com.pridaLio.Api_android;
import com.pridaLio.ConstString;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交订单：商品、数量、收货地址、手机号和附言。
 */
public class PostOrderInfo extends CodeInfo {

    private int id;
    /**
     * If setParams is never called, num stays 1, id stays 0 and the strings stay empty.
     */
    private int num = 1;
    private String aid = "";
    private String phone = "";
    private String postscript = "";

    public PostOrderInfo() {
        super("提交订单失败，请检查网络");
    }

    /**
     * Values are stored exactly as given, with no null or range check here.
     */
    public void setParams(int id, int num, String aid, String phone, String postscript) {
        this.id = id;
        this.num = num;
        this.aid = aid;
        this.phone = phone;
        this.postscript = postscript;
    }

    @Override
    public String requestUrl() {
        return ConstString.grouponIP + Api_android.post_order;
    }

    @Override
    protected void putParams(JSONObject obj) throws JSONException {
        obj.put("auth", auth());
        obj.put("id", id);
        obj.put("num", num);
        obj.put("aid", aid);
        obj.put("phone", phone);
        obj.put("postscript", postscript);
    }
}
