/*
 * Base for adapters whose rows use conv_list_item. bindView finds the icon, title, content and
 * extra views once per row, caches them in a ViewHolder stored as the view's tag, and then passes
 * the holder to the subclass's bind.
 */
package com.obnomex.convinient.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvimex.xjjbbs.R;

import java.util.List;

/**
 * conv_list_item 的列表：图标、标题、内容和右侧文字
 */
public abstract class ConvListAdapter<T> extends ConvBaseAdapter<T> {

    public ConvListAdapter(Context context, List<T> list) {
        super(context, list, R.layout.conv_list_item);
    }

    @Override
    protected void bindView(T bean, View view) {
        // A recycled row already carries its holder in the tag, so findViewById runs only for
        // newly inflated rows.
        ViewHolder holder = (ViewHolder) view.getTag();
        if (holder == null) {
            holder = new ViewHolder();
            holder.icon = (ImageView) view.findViewById(R.id.conv_item_icon);
            holder.title = (TextView) view.findViewById(R.id.conv_item_title);
            holder.content = (TextView) view.findViewById(R.id.conv_item_content);
            holder.extra = (TextView) view.findViewById(R.id.conv_item_extra);
            view.setTag(holder);
        }
        bind(bean, holder);
    }

    protected abstract void bind(T bean, ViewHolder holder);

    static class ViewHolder {
        ImageView icon;
        TextView title;
        TextView content;
        TextView extra;
    }
}
