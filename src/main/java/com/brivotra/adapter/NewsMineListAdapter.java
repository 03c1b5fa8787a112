/*
 * Adapter for a news list whose rows show an optional title picture, the title, a short summary
 * and the publish time of each NewsIndexBean. The picture goes through an ImageFetcher sized 100
 * by 75 that shows a default drawable while loading.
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
import com.brivotra.utils.StringUtils;
import com.cyvimex.xjjbbs.R;

import java.util.ArrayList;
import java.util.List;

public class NewsMineListAdapter extends BaseAdapter {
	private List<NewsIndexBean> data;
	private NewsIndexBean bean;
	private Context context;
	private ImageFetcher imgf;

	public NewsMineListAdapter(Context context, List<NewsIndexBean> data) {
		this.data = data;
		this.context = context;
		imgf = new ImageFetcher(context, 100, 75);
		imgf.setLoadingImage(R.drawable.img_default_gc_normal);
		imgf.setExitTasksEarly(false);
	}

	/**
	 * Works on a shallow clone of the passed list, so changes to the caller's list show only after
	 * another setData; null gives an empty list. It notifies at the end so the list redraws.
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
		bean = data.get(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.news_list_adapter, null);
			holder = new ViewHolder();
			holder.news_img = (ImageView) convertView
					.findViewById(R.id.news_img);
			holder.news_name = (TextView) convertView
					.findViewById(R.id.news_name);
			holder.news_content = (TextView) convertView
					.findViewById(R.id.news_content);
			holder.news_time = (TextView) convertView
					.findViewById(R.id.news_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A row without a title picture hides the ImageView and starts no load; the VISIBLE branch
		// is needed because a recycled row may come from such a hidden one.
		if(StringUtils.isEmpty(bean.getTitlepic())){
			holder.news_img.setVisibility(View.GONE);
		}else{
			holder.news_img.setVisibility(View.VISIBLE);
			imgf.loadImage(bean.getTitlepic(), holder.news_img);
		}
		// The text fields are set on every call, so a recycled row never keeps old text.
		holder.news_name.setText(bean.getTitle());
		holder.news_content.setText(bean.getSmalltext());
		holder.news_time.setText(bean.getNewstime());
		return convertView;
	}

	class ViewHolder {
		ImageView news_img;
		TextView news_name;
		TextView news_content;
		TextView news_time;
	}

}
