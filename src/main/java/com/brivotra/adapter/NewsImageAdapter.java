/*
 * Adapter for a news list whose rows show a title picture, a title and a view count taken from
 * NewsIndexBean items. Pictures are fetched through one ImageFetcher per adapter, sized 100 by 75,
 * which shows a default drawable while loading.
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

public class NewsImageAdapter extends BaseAdapter {
	private List<NewsIndexBean> data;
	private NewsIndexBean bean;
	private Context context;
	private ImageFetcher imgf;

	public NewsImageAdapter(Context context, List<NewsIndexBean> data) {
		this.data = data;
		this.context = context;
		// One fetcher is shared by all rows, so its loading image and settings apply to every
		// picture.
		imgf = new ImageFetcher(context, 100, 75);
		imgf.setLoadingImage(R.drawable.img_default_gc_normal);
		imgf.setExitTasksEarly(false);
	}

	/**
	 * Holds a shallow clone of the given list, so later adds or removes on the caller's list do
	 * not change the rows until setData is called again; null yields an empty list. The call then
	 * notifies the view so it redraws.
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
		// Kept in a field that is overwritten on every getView call.
		bean = data.get(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.news_image_adapter, null);
			holder = new ViewHolder();
			holder.news_img = (ImageView) convertView
					.findViewById(R.id.news_img);
			holder.top_txt = (TextView) convertView
					.findViewById(R.id.top_txt);
			holder.news_name = (TextView) convertView
					.findViewById(R.id.news_name);
			holder.news_num = (TextView) convertView
					.findViewById(R.id.news_num);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// top_txt is only hidden for position 0 and shown again for any later row, so a recycled
		// view from the first row shows it.
		if(position==0){
			holder.top_txt.setVisibility(View.GONE);
		}else{
			holder.top_txt.setVisibility(View.VISIBLE);
		}
		imgf.loadImage(bean.getTitlepic(), holder.news_img);
		holder.news_name.setText(bean.getTitle());
		// The view count is shown followed by a fixed suffix.
		holder.news_num.setText(bean.getOnclick()+"浏览");
		return convertView;
	}

	class ViewHolder {
		ImageView news_img;
		TextView top_txt;
		TextView news_name;
		TextView news_num;
		TextView news_content;
	}

}
