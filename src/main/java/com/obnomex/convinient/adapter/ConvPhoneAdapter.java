package com.obnomex.convinient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvimex.xjjbbs.R;
import com.obnomex.convinient.beans.ConvPhoneBean;

import java.util.List;

/**
 * 常用号码列表：名称和号码，右侧为拨号
 */
public class ConvPhoneAdapter extends BaseAdapter {

    private Context context;
    private List<ConvPhoneBean> list;

    public ConvPhoneAdapter(Context context, List<ConvPhoneBean> list) {
        this.context = context;
        this.list = list;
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.conv_list_item, parent, false);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.conv_item_icon);
            holder.title = (TextView) convertView.findViewById(R.id.conv_item_title);
            holder.content = (TextView) convertView.findViewById(R.id.conv_item_content);
            holder.extra = (TextView) convertView.findViewById(R.id.conv_item_extra);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ConvPhoneBean bean = list.get(position);
        holder.icon.setVisibility(View.GONE);
        holder.title.setText(bean.getName());
        holder.content.setText(bean.getPhone());
        holder.extra.setText("拨打");
        return convertView;
    }

    static class ViewHolder {
        ImageView icon;
        TextView title;
        TextView content;
        TextView extra;
    }
}
