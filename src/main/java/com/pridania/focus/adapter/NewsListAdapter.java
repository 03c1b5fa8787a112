package com.pridania.focus.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridaLio.imageloader.ImageLoader;
import com.pridania.focus.activity.GetNewsinformation;
import com.pridania.focus.bean.Focus_newslist_bean;
import com.cyvimex.xjjbbs.R;

import java.util.ArrayList;

/**
 * 聚焦新闻列表：缩略图、标题、摘要、时间和浏览数；点击一行打开新闻详情
 */
public class NewsListAdapter extends BaseAdapter {

    private Activity activity;
    private ArrayList<Focus_newslist_bean> list;
    private ImageLoader imageLoader = new ImageLoader();

    public NewsListAdapter(Activity activity, ArrayList<Focus_newslist_bean> list) {
        this.activity = activity;
        this.list = list;
    }

    public void SetList(ArrayList<Focus_newslist_bean> list) {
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
            convertView = LayoutInflater.from(activity).inflate(R.layout.focus_news_item, parent, false);
            holder = new ViewHolder();
            holder.img = (ImageView) convertView.findViewById(R.id.fni_iv_thumb);
            holder.title = (TextView) convertView.findViewById(R.id.fni_tv_title);
            holder.summary = (TextView) convertView.findViewById(R.id.fni_tv_summary);
            holder.time = (TextView) convertView.findViewById(R.id.fni_tv_time);
            holder.views = (TextView) convertView.findViewById(R.id.fni_tv_views);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Focus_newslist_bean bean = list.get(position);
        holder.title.setText(bean.getTitle());
        holder.summary.setText(bean.getSummary());
        holder.time.setText(bean.getDateline());
        holder.views.setText(bean.getViews() + "浏览");
        if (TextUtils.isEmpty(bean.getThumb())) {
            holder.img.setVisibility(View.GONE);
        } else {
            holder.img.setVisibility(View.VISIBLE);
            imageLoader.DisplayImage(bean.getThumb(), holder.img, R.drawable.img_default_focus);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, GetNewsinformation.class);
                intent.putExtra("nid", bean.getNid());
                activity.startActivity(intent);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        ImageView img;
        TextView title;
        TextView summary;
        TextView time;
        TextView views;
    }
}
