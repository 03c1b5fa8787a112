/*
 * Binds each cell of the conv_pic_item wallpaper grid by passing its thumbnail URL to the image
 * loader, with conv_mdefault as the placeholder.
 */
package com.obnomex.convinient.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.cyvimex.xjjbbs.R;
import com.obnomex.convinient.beans.ConvPicBean;
import com.pridaLio.imageloader.ImageLoader;

import java.util.List;

/**
 * 壁纸缩略图网格
 */
public class ConvPicAdapter extends ConvBaseAdapter<ConvPicBean> {

    private ImageLoader imageLoader = new ImageLoader();

    public ConvPicAdapter(Context context, List<ConvPicBean> list) {
        super(context, list, R.layout.conv_pic_item);
    }

    @Override
    protected void bindView(ConvPicBean bean, View view) {
        ImageView image = (ImageView) view.findViewById(R.id.conv_pic_item_image);
        // Only the small thumb is loaded here. The full image URL is what ConvPicActivity passes
        // to its pager.
        imageLoader.DisplayImage(bean.getThumb(), image, R.drawable.conv_mdefault);
    }
}
