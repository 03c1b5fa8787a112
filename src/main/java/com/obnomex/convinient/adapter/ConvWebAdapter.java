package com.obnomex.convinient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvimex.xjjbbs.R;
import com.obnomex.convinient.beans.ConvWebBean;
import com.pridaLio.imageloader.ImageLoader;

import java.util.List;

/**
 * 常用网址列表：图标、名称和网址
 */
public class ConvWebAdapter extends BaseAdapter {

    private Context context;
    private List<ConvWebBean> list;
    private ImageLoader imageLoader = new ImageLoader();

    public ConvWebAdapter(Context context, List<ConvWebBean> list) {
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
        ConvWebBean bean = list.get(position);
        holder.icon.setVisibility(View.VISIBLE);
        imageLoader.DisplayImage(bean.getIcon(), holder.icon, R.drawable.conv_mdefault);
        holder.title.setText(bean.getName());
        holder.content.setText(bean.getLink());
        holder.extra.setText("");
        return convertView;
    }

    static class ViewHolder {
        ImageView icon;
        TextView title;
        TextView content;
        TextView extra;
    }
}
