/*
 * Requests one page of the user's orders with auth(), the public page field and
 * ConstString.perPage, and maps each entry to an OrderItem.
 */
package com.obnomex.groupon.info;

import com.obnomex.groupon.item.OrderItem;
import com.obnomex.usecenter.info.CodeListInfo;
import com.pridaLio.Api_android;
import com.pridaLio.ConstString;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的团购订单列表，第 page 页
 */
public class OrderListInfo extends CodeListInfo<OrderItem> {

    /**
     * Starts at 1 and is written as-is by putParams.
     */
    public int page = 1;

    public OrderListInfo() {
        super("获取订单失败，请检查网络");
    }

    @Override
    public String requestUrl() {
        return ConstString.grouponIP + Api_android.order_list;
    }

    @Override
    protected void putParams(JSONObject obj) throws JSONException {
        obj.put("auth", auth());
        obj.put("page", page);
        obj.put("perpage", ConstString.perPage);
    }

    @Override
    protected OrderItem item(JSONObject obj) {
        // Each field falls back to an empty string when its key is missing. num and price stay the
        // strings the server sent.
        OrderItem item = new OrderItem();
        item.setOrder_id(obj.optString("order_id", ""));
        item.setName(obj.optString("name", ""));
        item.setIcon(obj.optString("icon", ""));
        item.setNum(obj.optString("num", ""));
        item.setPrice(obj.optString("price", ""));
        item.setStatus(obj.optString("status", ""));
        return item;
    }
}
