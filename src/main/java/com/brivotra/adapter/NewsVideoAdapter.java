/*
 * Adapter for a video news list in which each row shows a title picture, the title and a play
 * count from a NewsIndexBean, with top_txt hidden on the first row only. Pictures load through an
 * ImageFetcher sized 100 by 75 that shows a default drawable while loading.
 */
package com.brivotra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivotra.entity.NewsIndexBean;
import com.brivotra.myviews.xmfpubu.utils.images.ImageFetcher;
import com.cyvimex.xjjbbs.R;

import java.util.ArrayList;
import java.util.List;

public class NewsVideoAdapter extends BaseAdapter {
	private List<NewsIndexBean> data;
	private NewsIndexBean bean;
	private Context context;
	private ImageFetcher imgf;

	public NewsVideoAdapter(Context context, List<NewsIndexBean> data) {
		this.data = data;
		this.context = context;
		imgf = new ImageFetcher(context, 100, 75);
		imgf.setLoadingImage(R.drawable.img_default_gc_normal);
		imgf.setExitTasksEarly(false);
	}

	/**
	 * Keeps a shallow clone of the given list, or an empty list for null, and notifies the view,
	 * so edits to the caller's list appear only after another call.
	 */
	public void setData(ArrayList<NewsIndexBean> mdata) {
		if (mdata != null) {
			this.data = (List<NewsIndexBean>) mdata.clone();
		} else {
			this.data = new ArrayList<NewsIndexBean>();
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The bean field is overwritten on every getView and holds the row being bound.
		bean = data.get(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.news_video_adapter, null);
			holder = new ViewHolder();
			holder.top_txt = (TextView) convertView.findViewById(R.id.top_txt);
			holder.news_img = (ImageView) convertView
					.findViewById(R.id.news_img);
			holder.news_name = (TextView) convertView
					.findViewById(R.id.news_name);
			holder.news_num = (TextView) convertView
					.findViewById(R.id.news_num);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Only position 0 hides top_txt; every later row shows it, also in a recycled view.
		if(position==0){
			holder.top_txt.setVisibility(View.GONE);
		}else{
			holder.top_txt.setVisibility(View.VISIBLE);
		}
		imgf.loadImage(bean.getTitlepic(), holder.news_img);
		holder.news_name.setText(bean.getTitle());
		// The play count comes from getOnclick and is followed by a fixed suffix.
		holder.news_num.setText(bean.getOnclick()+"次播放");
		return convertView;
	}

	class ViewHolder {
		TextView top_txt;
		ImageView news_img;
		TextView news_name;
		TextView news_num;
	}

}
