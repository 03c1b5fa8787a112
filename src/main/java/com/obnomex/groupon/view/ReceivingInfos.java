/*
 * Shows a delivery recipient's name, phone, address, delivery method and order note, inflated from
 * a layout into this LinearLayout. The constructors look up the five text views. Callers fill them
 * with one of the two setParams overloads and may call setTextSize to enlarge all of them.
 */
package com.obnomex.groupon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvimex.xjjbbs.R;

public class ReceivingInfos extends LinearLayout {
    private TextView nameTV;
    private TextView phoneTV;
    private TextView addressTV;
    private TextView deliveryStyleTV;
    private TextView orderPostscriptTV;

    public ReceivingInfos(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ReceivingInfos(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_receiving_info, this);
        nameTV = (TextView) view.findViewById(R.id.iri_tv_name);
        phoneTV = (TextView) view.findViewById(R.id.iri_tv_phone);
        addressTV = (TextView) view.findViewById(R.id.iri_tv_address);
        deliveryStyleTV = (TextView) view.findViewById(R.id.iri_tv_delivery_style);
        orderPostscriptTV = (TextView) view.findViewById(R.id.iri_tv_postscript);
    }

    /**
     * 设置配送信息
     */
    public void setParams(String name, String phone, String address, String delivertStyle, String postscript) {
        // Name, phone and address are set as given, while the delivery method and note get fixed
        // label prefixes, e.g. delivertStyle "express" shows as 配送方式: express.
        nameTV.setText(name);
        phoneTV.setText(phone);
        addressTV.setText(address);
        deliveryStyleTV.setText("配送方式: " + delivertStyle);
        orderPostscriptTV.setText("订单附言: " + postscript);
    }
    
    /**
     * 设置配送信息(没有配送方式一栏)
     */
    public void setParams(String name, String phone, String address, String postscript) {
        nameTV.setText(name);
        phoneTV.setText(phone);
        addressTV.setText(address);
        // The row is only hidden here; the five-argument overload sets text but not visibility, so
        // the row stays hidden on a view that has used this overload.
        deliveryStyleTV.setVisibility(View.GONE);
        orderPostscriptTV.setText("订单附言: " + postscript);
    }

    /**
     * 设置文字大小
     */
    public void setTextSize() {
        // The plain float overload is in scaled pixels, so all five views, the hidden delivery row
        // included, become 15sp.
        nameTV.setTextSize(15);
        phoneTV.setTextSize(15);
        addressTV.setTextSize(15);
        deliveryStyleTV.setTextSize(15);
        orderPostscriptTV.setTextSize(15);
    }
}
