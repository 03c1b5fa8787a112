/*
 * Holds one order row for R.layout.item_groupon_order, filled by OrderListInfo. Every field stays
 * the string the server sent, including num and price.
 */
package com.obnomex.groupon.item;

import com.cyvimex.xjjbbs.R;
import com.mp.item.Item;

/**
 * 我的团购订单
 */
public class OrderItem extends Item {

    private static final long serialVersionUID = 1L;

    /**
     * OrderItemView shows this after a fixed prefix, so an empty id still shows the prefix alone.
     */
    private String order_id = "";
    private String name = "";
    private String icon = "";
    /**
     * Quantity is kept as text, and OrderItemView passes it to OrderProductInfoView.setInfos
     * without parsing it.
     */
    private String num = "";
    /** 总价 */
    private String price = "";
    /** 订单状态文字 */
    private String status = "";

    @Override
    public int getItemLayoutId() {
        return R.layout.item_groupon_order;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
