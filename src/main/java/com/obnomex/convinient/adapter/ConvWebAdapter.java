/*
 * Binds a website to a conv_list_item row: its icon loaded from the icon URL with conv_mdefault as
 * the placeholder, the name as the title and the link below it.
 */
package com.obnomex.convinient.adapter;

import android.content.Context;
import android.view.View;

import com.cyvimex.xjjbbs.R;
import com.obnomex.convinient.beans.ConvWebBean;
import com.pridaLio.imageloader.ImageLoader;

import java.util.List;

/**
 * 常用网址列表：图标、名称和网址
 */
public class ConvWebAdapter extends ConvListAdapter<ConvWebBean> {

    private ImageLoader imageLoader = new ImageLoader();

    public ConvWebAdapter(Context context, List<ConvWebBean> list) {
        super(context, list);
    }

    @Override
    protected void bind(ConvWebBean bean, ViewHolder holder) {
        holder.icon.setVisibility(View.VISIBLE);
        imageLoader.DisplayImage(bean.getIcon(), holder.icon, R.drawable.conv_mdefault);
        holder.title.setText(bean.getName());
        holder.content.setText(bean.getLink());
        // The right-hand text is cleared on each bind so a recycled row shows nothing there.
        holder.extra.setText("");
    }
}
