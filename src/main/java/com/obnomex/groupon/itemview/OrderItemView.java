/*
 * Binds an OrderItem into one order row. setObject shows the order id after a fixed label and the
 * status text, and hands the icon, name, quantity and price to an OrderProductInfoView.
 */
package com.obnomex.groupon.itemview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.obnomex.game.itemview.MyLinearLayout;
import com.obnomex.groupon.item.OrderItem;
import com.obnomex.groupon.view.OrderProductInfoView;
import com.cyvimex.xjjbbs.R;
import com.mp.adapter.ItemAdapter;
import com.mp.item.Item;

/**
 * 订单一行：订单号、状态和商品信息
 */
public class OrderItemView extends MyLinearLayout {

    private TextView orderIdTV;
    private TextView statusTV;
    private OrderProductInfoView productInfoView;

    public OrderItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void findViewsByIds() {
        orderIdTV = (TextView) findViewById(R.id.igo_tv_order_id);
        statusTV = (TextView) findViewById(R.id.igo_tv_status);
        productInfoView = (OrderProductInfoView) findViewById(R.id.igo_opiv_product);
    }

    @Override
    public void setObject(Item item, int position, ItemAdapter.OnViewClickListener onViewClickListener) {
        super.setObject(item, position, onViewClickListener);
        OrderItem orderItem = (OrderItem) item;
        // The label is always prepended, so an empty order_id shows only the label.
        orderIdTV.setText("订单号：" + orderItem.getOrder_id());
        statusTV.setText(orderItem.getStatus());
        // The raw strings from OrderItem are passed on unchanged, with no formatting applied here.
        productInfoView.setInfos(orderItem.getIcon(), orderItem.getName(), orderItem.getNum(),
                orderItem.getPrice());
    }
}
