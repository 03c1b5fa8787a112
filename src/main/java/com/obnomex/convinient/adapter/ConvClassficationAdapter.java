package com.obnomex.convinient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvimex.xjjbbs.R;
import com.obnomex.convinient.beans.ConvClassficationBean;

import java.util.List;

/**
 * 分类信息列表：标题、摘要和时间
 */
public class ConvClassficationAdapter extends BaseAdapter {

    private Context context;
    private List<ConvClassficationBean> list;

    public ConvClassficationAdapter(Context context, List<ConvClassficationBean> list) {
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
        ConvClassficationBean bean = list.get(position);
        holder.icon.setVisibility(View.GONE);
        holder.title.setText(bean.getTitle());
        holder.content.setText(bean.getSummary());
        holder.extra.setText(bean.getDateline());
        return convertView;
    }

    static class ViewHolder {
        ImageView icon;
        TextView title;
        TextView content;
        TextView extra;
    }
}
