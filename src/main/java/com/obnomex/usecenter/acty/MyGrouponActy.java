/*
 * Shows the user's group-buy orders through ListActy's ItemAdapter path, requested once in
 * onCreate with the GBK charset.
 */
package com.obnomex.usecenter.acty;

import android.os.Bundle;

import com.obnomex.groupon.info.OrderListInfo;
import com.obnomex.groupon.item.OrderItem;

/**
 * 用途：我的团购(订单列表)
 */
public class MyGrouponActy extends ListActy<OrderItem> {

    private OrderListInfo orderListInfo = new OrderListInfo();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentList("我的团购", false);
        requestList(orderListInfo, "正在获取订单...", "GBK");
    }
}
