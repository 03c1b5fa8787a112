package com.obnomex.groupon.info;

import com.pridaLio.Api_android;
import com.pridaLio.ConstString;
import com.pridaLio.Info;
import com.pridania.app.AppApplication;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 提交订单：商品、数量、收货地址、手机号和附言。
 */
public class PostOrderInfo implements Info {

    private String code = "";
    private String errmsg = "提交订单失败，请检查网络";

    private int id;
    private int num = 1;
    private String aid = "";
    private String phone = "";
    private String postscript = "";
    private String order_id = "";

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
    public JSONObject requestParams() {
        code = "";
        errmsg = "提交订单失败，请检查网络";
        JSONObject obj = new JSONObject();
        try {
            obj.put("auth", AppApplication.getUserItem().getAuth());
            obj.put("id", id);
            obj.put("num", num);
            obj.put("aid", aid);
            obj.put("phone", phone);
            obj.put("postscript", postscript);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    @Override
    public void responseData(JSONObject json) {
        code = json.optString("code", "");
        errmsg = json.optString("errmsg", "");
        order_id = json.optString("order_id", "");
    }

    /** 订单号 */
    public String getOrder_id() {
        return order_id;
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
