/*
 * Binds a phone entry to a conv_list_item row: no icon, the name as the title, the number below it
 * and a fixed dial label on the right.
 */
package com.obnomex.convinient.adapter;

import android.content.Context;
import android.view.View;

import com.obnomex.convinient.beans.ConvPhoneBean;

import java.util.List;

/**
 * 常用号码列表：名称和号码，右侧为拨号
 */
public class ConvPhoneAdapter extends ConvListAdapter<ConvPhoneBean> {

    public ConvPhoneAdapter(Context context, List<ConvPhoneBean> list) {
        super(context, list);
    }

    @Override
    protected void bind(ConvPhoneBean bean, ViewHolder holder) {
        holder.icon.setVisibility(View.GONE);
        holder.title.setText(bean.getName());
        holder.content.setText(bean.getPhone());
        holder.extra.setText("拨打");
    }
}
