package com.obnomex.convinient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cyvimex.xjjbbs.R;
import com.obnomex.convinient.beans.ConvPicBean;
import com.pridaLio.imageloader.ImageLoader;

import java.util.List;

/**
 * 壁纸缩略图网格
 */
public class ConvPicAdapter extends BaseAdapter {

    private Context context;
    private List<ConvPicBean> list;
    private ImageLoader imageLoader = new ImageLoader();

    public ConvPicAdapter(Context context, List<ConvPicBean> list) {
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.conv_pic_item, parent, false);
        }
        ImageView image = (ImageView) convertView.findViewById(R.id.conv_pic_item_image);
        ConvPicBean bean = list.get(position);
        imageLoader.DisplayImage(bean.getThumb(), image, R.drawable.conv_mdefault);
        return convertView;
    }
}
