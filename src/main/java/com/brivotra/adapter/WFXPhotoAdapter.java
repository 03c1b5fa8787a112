/*
 * Fills a grid with one ImageView cell per image bean, loading each bean's thumbnail URL through
 * an ImageLoader that this adapter creates and keeps for its lifetime.
 */
package com.brivotra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.pridaLio.imageloader.ImageLoader;
import com.brivotra.entity.WfxImgsBean;
import com.cyvimex.xjjbbs.R;

import java.util.List;

/** Biu 列表行里的图片九宫格：显示每张图的缩略图 */
public class WFXPhotoAdapter extends BaseAdapter {

    private List<WfxImgsBean> imgs;
    private LayoutInflater inflater;
    private Context context;
    private ImageLoader imageLoader;

    public WFXPhotoAdapter(List<WfxImgsBean> imgs, LayoutInflater inflater,
            Context context) {
        this.imgs = imgs;
        this.inflater = inflater;
        this.context = context;
        this.imageLoader = new ImageLoader();
    }

    @Override
    public int getCount() {
        return imgs == null ? 0 : imgs.size();
    }

    @Override
    public WfxImgsBean getItem(int position) {
        return imgs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an id changes whenever items before it change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        // Recycled cells are reused; only a missing cell is inflated, with attachToRoot false
        // because the grid adds the returned view itself.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.wfx_photo_item, parent, false);
        }
        // Looked up on every call, since no holder is stored on the cell.
        imageView = (ImageView) convertView.findViewById(R.id.wfx_photo_img);
        // A reused cell gets the thumbnail of the new position, passed along with the
        // estate_default drawable.
        imageLoader.DisplayImage(imgs.get(position).getThumb(), imageView,
                R.drawable.estate_default);
        return convertView;
    }
}
