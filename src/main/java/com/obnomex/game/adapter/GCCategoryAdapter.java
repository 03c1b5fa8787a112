/*
 * Feeds a grid of app categories. Each cell is inflated from gc_category_item once, and its icon
 * and name views are cached in a ViewHolder kept as the view's tag. On every bind the adapter's
 * own ImageLoader loads the bean's icon, and the category name is set from the bean. The adapter
 * holds the caller's list itself, so changes to that list show after notifyDataSetChanged.
 */
package com.obnomex.game.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvimex.xjjbbs.R;
import com.obnomex.game.item.GCCategoryBean;
import com.pridaLio.imageloader.ImageLoader;

import java.util.ArrayList;

/**
 * 应用分类的格子: 图标和分类名。
 */
public class GCCategoryAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private ArrayList<GCCategoryBean> categoryBeans;
    private ImageLoader imageLoader;

    public GCCategoryAdapter(Context context, ArrayList<GCCategoryBean> categoryBeans) {
        super();
        this.inflater = LayoutInflater.from(context);
        this.categoryBeans = categoryBeans;
        this.imageLoader = new ImageLoader();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no cells instead of failing.
        return categoryBeans != null ? categoryBeans.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return categoryBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Views are recycled. Only a fresh view is inflated and given a holder; a reused view
        // brings its holder back from its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.gc_category_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.gc_category_item_icon);
            viewHolder.textView = (TextView) convertView.findViewById(R.id.gc_category_item_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        GCCategoryBean bean = categoryBeans.get(position);
        // img_default_gc_normal is passed as the default drawable for the icon.
        imageLoader.DisplayImage(bean.getIcon(), viewHolder.imageView, R.drawable.img_default_gc_normal);
        viewHolder.textView.setText(bean.categoryName);
        return convertView;
    }

    /**
     * Caches the two child views, so findViewById runs only when a cell is first inflated.
     */
    class ViewHolder {
        ImageView imageView;
        TextView textView;
    }
}
