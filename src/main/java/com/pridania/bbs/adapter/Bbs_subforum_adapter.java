package com.pridania.bbs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridaLio.imageloader.ImageLoader;
import com.pridania.bbs.bean.Bbs_bean_subforum;
import com.cyvimex.xjjbbs.R;

import java.util.ArrayList;

/**
 * 子版块列表
 */
public class Bbs_subforum_adapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<Bbs_bean_subforum> list;
	private ImageLoader imageLoader = new ImageLoader();

	public Bbs_subforum_adapter(Context context, ArrayList<Bbs_bean_subforum> list) {
		super();
		this.inflater = LayoutInflater.from(context);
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
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.bbs_index_child, parent, false);
		}
		ImageView icon = (ImageView) convertView.findViewById(R.id.bbs_index_child_icon);
		TextView name = (TextView) convertView.findViewById(R.id.bbs_index_child_name);
		TextView description = (TextView) convertView.findViewById(R.id.bbs_index_child_description);
		TextView count = (TextView) convertView.findViewById(R.id.bbs_index_child_count);
		Bbs_bean_subforum bean = list.get(position);
		name.setText(bean.getName());
		description.setText(bean.getDescription() == null ? "" : bean.getDescription());
		count.setText("今日:" + bean.getTodayposts() + "  主题:" + bean.getThreads()
				+ "  帖数:" + bean.getPosts());
		imageLoader.DisplayImage(bean.getIcon(), icon, R.drawable.bbs_forum_icon);
		return convertView;
	}
}
