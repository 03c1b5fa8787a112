package com.obnomex.groupon.info;

import com.pridaLio.Api_android;
import com.pridaLio.ConstString;
import com.pridaLio.Info;
import com.pridania.app.AppApplication;
import com.obnomex.groupon.item.OrderItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的团购订单列表，第 page 页
 */
public class OrderListInfo implements Info {

    private String code = "";
    private String errmsg = "获取订单失败，请检查网络";

    public int page = 1;
    private ArrayList<OrderItem> list = new ArrayList<OrderItem>();

    @Override
    public String requestUrl() {
        return ConstString.grouponIP + Api_android.order_list;
    }

    @Override
    public JSONObject requestParams() {
        code = "";
        errmsg = "获取订单失败，请检查网络";
        JSONObject obj = new JSONObject();
        try {
            obj.put("auth", AppApplication.getUserItem().getAuth());
            obj.put("page", page);
            obj.put("perpage", ConstString.perPage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    @Override
    public void responseData(JSONObject json) {
        code = json.optString("code", "");
        errmsg = json.optString("errmsg", "");
        ArrayList<OrderItem> items = new ArrayList<OrderItem>();
        JSONArray array = json.optJSONArray("result");
        if ("0".equals(code) && array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                if (obj == null) {
                    continue;
                }
                OrderItem item = new OrderItem();
                item.setOrder_id(obj.optString("order_id", ""));
                item.setName(obj.optString("name", ""));
                item.setIcon(obj.optString("icon", ""));
                item.setNum(obj.optString("num", ""));
                item.setPrice(obj.optString("price", ""));
                item.setStatus(obj.optString("status", ""));
                items.add(item);
            }
        }
        list = items;
    }

    public ArrayList<OrderItem> getList() {
        return list;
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
