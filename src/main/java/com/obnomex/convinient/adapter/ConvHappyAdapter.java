/*
 * Binds a joke to a conv_list_item row: the icon is hidden, and the row shows the title, the full
 * content text and the date on the right.
 */
package com.obnomex.convinient.adapter;

import android.content.Context;
import android.view.View;

import com.obnomex.convinient.beans.ConvHappyBean;

import java.util.List;

/**
 * 开心一刻列表：标题、内容和时间
 */
public class ConvHappyAdapter extends ConvListAdapter<ConvHappyBean> {

    public ConvHappyAdapter(Context context, List<ConvHappyBean> list) {
        super(context, list);
    }

    @Override
    protected void bind(ConvHappyBean bean, ViewHolder holder) {
        // Hidden on each bind so a recycled row never keeps a visible icon.
        holder.icon.setVisibility(View.GONE);
        holder.title.setText(bean.getTitle());
        holder.content.setText(bean.getContent());
        holder.extra.setText(bean.getDateline());
    }
}
