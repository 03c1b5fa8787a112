package com.pridania.focus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pridania.focus.bean.Focus_dialog_categorylist;
import com.cyvimex.xjjbbs.R;

import java.util.List;

/**
 * 聚焦新闻分类面板的格子：当前选中的分类高亮
 */
public class Focus_dialog_categorylistAdapter extends BaseAdapter {

    private Context context;
    private List<Focus_dialog_categorylist> list;
    private int position;

    public Focus_dialog_categorylistAdapter(Context context, List<Focus_dialog_categorylist> list, int position) {
        this.context = context;
        this.list = list;
        this.position = position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public int getCount() {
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.focus_category_item, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.fci_tv_name);
        name.setText(list.get(position).getCategoryname());
        name.setSelected(position == this.position);
        return convertView;
    }
}
