/*
 * Binds each news row from a Focus_newslist_bean, caching the row's views in a ViewHolder on its
 * tag. A tap opens GetNewsinformation with the row's nid.
 */
package com.pridania.focus.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnomex.convinient.adapter.ConvBaseAdapter;
import com.pridaLio.imageloader.ImageLoader;
import com.pridania.focus.activity.GetNewsinformation;
import com.pridania.focus.bean.Focus_newslist_bean;
import com.cyvimex.xjjbbs.R;

import java.util.ArrayList;

/**
 * 聚焦新闻列表：缩略图、标题、摘要、时间和浏览数；点击一行打开新闻详情
 */
public class NewsListAdapter extends ConvBaseAdapter<Focus_newslist_bean> {

    private ImageLoader imageLoader = new ImageLoader();

    public NewsListAdapter(Activity activity, ArrayList<Focus_newslist_bean> list) {
        super(activity, list, R.layout.focus_news_item);
    }

    /**
     * Replaces the list reference only; the rows change once the adapter is notified.
     */
    public void SetList(ArrayList<Focus_newslist_bean> list) {
        this.list = list;
    }

    @Override
    protected void bindView(final Focus_newslist_bean bean, View view) {
        // The holder is created once per row view and stored in its tag, so recycled views skip
        // the findViewById lookups.
        ViewHolder holder = (ViewHolder) view.getTag();
        if (holder == null) {
            holder = new ViewHolder();
            holder.img = (ImageView) view.findViewById(R.id.fni_iv_thumb);
            holder.title = (TextView) view.findViewById(R.id.fni_tv_title);
            holder.summary = (TextView) view.findViewById(R.id.fni_tv_summary);
            holder.time = (TextView) view.findViewById(R.id.fni_tv_time);
            holder.views = (TextView) view.findViewById(R.id.fni_tv_views);
            view.setTag(holder);
        }
        holder.title.setText(bean.getTitle());
        holder.summary.setText(bean.getSummary());
        holder.time.setText(bean.getDateline());
        // views is an int, so for example 120 shows "120浏览".
        holder.views.setText(bean.getViews() + "浏览");
        // Visibility is set in both branches because a recycled row may carry the previous row's
        // state; an empty or null thumb hides the image.
        if (TextUtils.isEmpty(bean.getThumb())) {
            holder.img.setVisibility(View.GONE);
        } else {
            holder.img.setVisibility(View.VISIBLE);
            imageLoader.DisplayImage(bean.getThumb(), holder.img, R.drawable.img_default_focus);
        }
        // A new listener on each bind captures this row's bean, so a recycled view opens the news
        // it now shows. nid goes as an int, matching getIntExtra in the detail screen.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GetNewsinformation.class);
                intent.putExtra("nid", bean.getNid());
                context.startActivity(intent);
            }
        });
    }

    static class ViewHolder {
        ImageView img;
        TextView title;
        TextView summary;
        TextView time;
        TextView views;
    }
}
