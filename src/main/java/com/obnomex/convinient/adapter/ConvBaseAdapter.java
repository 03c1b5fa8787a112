/*
 * Shared base for the list and grid adapters. It holds the context, the data list and one item
 * layout, reuses recycled rows, and leaves filling a row from its bean to subclasses through
 * bindView.
 */
package com.obnomex.convinient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器的公共部分（便民、聚焦、分享面板）：按 layout 生成一项，由子类填入 bean
 */
public abstract class ConvBaseAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> list;
    private int layout;

    public ConvBaseAdapter(Context context, List<T> list, int layout) {
        this.context = context;
        this.list = list;
        this.layout = layout;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view shows no rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is handed in. bindView must therefore set
        // every field it uses, because a reused view may still show an earlier item.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layout, parent, false);
        }
        bindView(list.get(position), convertView);
        return convertView;
    }

    protected abstract void bindView(T bean, View view);
}
