/*
 * Sub-forum list adapter that hands every row to Bbs_index_Adapter.childView, so sub-forum rows
 * share the board rows' layout and binding.
 */
package com.pridania.bbs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.pridaLio.imageloader.ImageLoader;
import com.pridania.bbs.bean.Bbs_bean_subforum;

import java.util.ArrayList;

/**
 * 子版块列表
 */
public class Bbs_subforum_adapter extends Bbs_ListAdapter<Bbs_bean_subforum> {

	/**
	 * One loader per adapter, created with it and shared by every row it builds.
	 */
	private ImageLoader imageLoader = new ImageLoader();

	public Bbs_subforum_adapter(Context context, ArrayList<Bbs_bean_subforum> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return Bbs_index_Adapter.childView(inflater, imageLoader, convertView, parent,
				list.get(position));
	}
}
