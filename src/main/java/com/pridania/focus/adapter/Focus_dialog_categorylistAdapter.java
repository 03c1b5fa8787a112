/*
 * Grid adapter for category names that marks as selected the label in the row whose index equals
 * the stored position.
 */
package com.pridania.focus.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obnomex.convinient.adapter.ConvBaseAdapter;
import com.pridania.focus.bean.Focus_dialog_categorylist;
import com.cyvimex.xjjbbs.R;

import java.util.List;

/**
 * 聚焦新闻分类面板的格子：当前选中的分类高亮
 */
public class Focus_dialog_categorylistAdapter extends ConvBaseAdapter<Focus_dialog_categorylist> {

    private int position;

    public Focus_dialog_categorylistAdapter(Context context, List<Focus_dialog_categorylist> list, int position) {
        super(context, list, R.layout.focus_category_item);
        this.position = position;
    }

    /**
     * Takes effect only when rows are next drawn, for example after notifyDataSetChanged.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // The parameter shadows the field, so this.position is the highlighted index. setSelected
        // runs for every row, so a recycled view loses an old highlight.
        view.findViewById(R.id.fci_tv_name).setSelected(position == this.position);
        return view;
    }

    @Override
    protected void bindView(Focus_dialog_categorylist bean, View view) {
        ((TextView) view.findViewById(R.id.fci_tv_name)).setText(bean.getCategoryname());
    }
}
