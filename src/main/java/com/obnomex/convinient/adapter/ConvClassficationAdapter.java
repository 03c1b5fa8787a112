/*
 * Fills a conv_list_item row for one classified entry: the icon is hidden, and the row shows the
 * title, the summary and the date text on the right.
 */
package com.obnomex.convinient.adapter;

import android.content.Context;
import android.view.View;

import com.obnomex.convinient.beans.ConvClassficationBean;

import java.util.List;

/**
 * 分类信息列表：标题、摘要和时间
 */
public class ConvClassficationAdapter extends ConvListAdapter<ConvClassficationBean> {

    public ConvClassficationAdapter(Context context, List<ConvClassficationBean> list) {
        super(context, list);
    }

    @Override
    protected void bind(ConvClassficationBean bean, ViewHolder holder) {
        // The icon is hidden on every bind because this row layout is shared with adapters that
        // show an icon.
        holder.icon.setVisibility(View.GONE);
        holder.title.setText(bean.getTitle());
        holder.content.setText(bean.getSummary());
        holder.extra.setText(bean.getDateline());
    }
}
