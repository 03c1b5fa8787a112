/*
 * Fills a plain list with topic entries of two kinds: items of type 0 get an app layout with icon
 * and title, all other types a topic layout with the icon only. The view type keeps recycled rows
 * matched to their layout, and a ViewHolder stored as the row's tag saves repeated view lookups.
 * Getters and setters expose each field, and setTopicBeans swaps the list without redrawing it.
 */
package com.obnomex.game.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridaLio.imageloader.ImageLoader;
import com.obnomex.game.item.ItemBean;
import com.cyvimex.xjjbbs.R;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class GCTopicAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<ItemBean> topicBeans;
	private Context context;
	private ImageLoader imageLoader;

	public GCTopicAdapter(Context context, ArrayList<ItemBean> topicBeans) {
		super();
		this.context = context;
		this.topicBeans = topicBeans;
		this.inflater = LayoutInflater.from(context);
		setImageLoader(new ImageLoader());
	}

	@Override
	public int getCount() {
		// A null list gives a count of 0, so no row is requested and getView never reads the null
		// list.
		if (topicBeans != null) {
			return topicBeans.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		if (topicBeans != null) {
			return topicBeans.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** Two row layouts, so a recycled row always has the layout of its item's type. */
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Any nonzero type maps to 1, so types 1 and 2 both share the topic layout.
		return topicBeans.get(position).type == 0 ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemBean itemBean = topicBeans.get(position);
		ViewHolder viewHolder;
		// The layout is picked from the item's type; the list recycles a view only for an item of
		// the same view type, so a type 0 item always gets a holder with its textView.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			if (itemBean.type == 0) {
				convertView = inflater.inflate(R.layout.gc_topic_item_app, null);
				viewHolder.imageView = (ImageView) convertView.findViewById(R.id.gc_topic_item_im);
				viewHolder.textView = (TextView) convertView.findViewById(R.id.gc_topic_item_title);
			} else {
				convertView = inflater.inflate(R.layout.gc_topic_item_topic, null);
				viewHolder.imageView = (ImageView) convertView.findViewById(R.id.gc_topic_item_im);
			}
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Both layouts use the same image id, so the icon is set for every row; the title exists
		// only in the app layout.
		imageLoader.DisplayImage(itemBean.getItemIcon(), viewHolder.imageView, R.drawable.img_default_gc_normal);
		if (itemBean.type == 0) {
			viewHolder.textView.setText(itemBean.getItemName());
		}

		return convertView;
	}

	/**
	 * textView stays null in topic rows, which is why it is written only when type is 0.
	 */
	class ViewHolder {
		ImageView imageView;
		TextView textView;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public LayoutInflater getInflater() {
		return inflater;
	}

	public void setInflater(LayoutInflater inflater) {
		this.inflater = inflater;
	}

	public ArrayList<ItemBean> getTopicBeans() {
		return topicBeans;
	}

	/**
	 * Does not call notifyDataSetChanged; the caller must do so for new items to show.
	 */
	public void setTopicBeans(ArrayList<ItemBean> topicBeans) {
		this.topicBeans = topicBeans;
	}

	public ImageLoader getImageLoader() {
		return imageLoader;
	}

	public void setImageLoader(ImageLoader imageLoader) {
		this.imageLoader = imageLoader;
	}

}
