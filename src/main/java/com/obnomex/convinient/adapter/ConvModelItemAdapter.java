/*
 * Binds the convenience grid cells from ConvModelBean. Each cell shows a bundled drawable when one
 * is set, otherwise the server icon URL, plus the item name.
 */
package com.obnomex.convinient.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvimex.xjjbbs.R;
import com.obnomex.convinient.beans.ConvModelBean;
import com.pridaLio.imageloader.ImageLoader;

import java.util.List;

/**
 * 便民服务九宫格：图标（本地资源或服务器图标）和名称
 */
public class ConvModelItemAdapter extends ConvBaseAdapter<ConvModelBean> {

    private ImageLoader imageLoader = new ImageLoader();

    /**
     * The arguments come as list then context, the reverse order of the other adapters here.
     */
    public ConvModelItemAdapter(List<ConvModelBean> modelBeans, Context context) {
        super(context, modelBeans, R.layout.conv_model_item);
    }

    @Override
    protected void bindView(ConvModelBean bean, View view) {
        ImageView icon = (ImageView) view.findViewById(R.id.conv_model_item_icon);
        // A non-zero resource id wins. At 0 the icon URL goes to the image loader, with
        // conv_mdefault as the placeholder.
        if (bean.image != 0) {
            icon.setImageResource(bean.image);
        } else {
            imageLoader.DisplayImage(bean.getIcon(), icon, R.drawable.conv_mdefault);
        }
        ((TextView) view.findViewById(R.id.conv_model_item_name)).setText(bean.name);
    }
}
