package com.pridania.bbs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器共用：inflater和数据
 */
public abstract class Bbs_ListAdapter<T> extends BaseAdapter {

	LayoutInflater inflater;
	List<T> list;

	Bbs_ListAdapter(Context context, List<T> list) {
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
}
