package com.obnomex.convinient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvimex.xjjbbs.R;
import com.obnomex.convinient.beans.ConvModelBean;
import com.pridaLio.imageloader.ImageLoader;

import java.util.List;

/**
 * 便民服务九宫格：图标（本地资源或服务器图标）和名称
 */
public class ConvModelItemAdapter extends BaseAdapter {

    private List<ConvModelBean> modelBeans;
    private Context context;
    private ImageLoader imageLoader = new ImageLoader();

    public ConvModelItemAdapter(List<ConvModelBean> modelBeans, Context context) {
        this.modelBeans = modelBeans;
        this.context = context;
    }

    @Override
    public int getCount() {
        return modelBeans == null ? 0 : modelBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return modelBeans.get(position);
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
                    R.layout.conv_model_item, parent, false);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.conv_model_item_icon);
            holder.name = (TextView) convertView.findViewById(R.id.conv_model_item_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ConvModelBean bean = modelBeans.get(position);
        if (bean.image != 0) {
            holder.icon.setImageResource(bean.image);
        } else {
            imageLoader.DisplayImage(bean.getIcon(), holder.icon, R.drawable.conv_mdefault);
        }
        holder.name.setText(bean.name);
        return convertView;
    }

    static class ViewHolder {
        ImageView icon;
        TextView name;
    }
}
