/*
 * Grid adapter for topic categories: each cell shows a category name, and the cell whose id
 * matches the current selection gets the selected background while every other cell gets the
 * normal one. setNowSelectBean only stores the new selection, so the caller must refresh the list
 * afterwards to redraw the highlight.
 */
package com.pridania.bbs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridania.bbs.bean.Post_classification;
import com.cyvimex.xjjbbs.R;

import java.util.ArrayList;

/**
 * 分类筛选的格子，当前选中的分类高亮
 */
public class Bbs_orderbyAdapter extends Bbs_ListAdapter<Post_classification> {

	/**
	 * Matched by id rather than by reference, so a separately built bean with the same id still
	 * counts as selected; null highlights no cell.
	 */
	private Post_classification nowSelectBean;

	public Bbs_orderbyAdapter(Context context, ArrayList<Post_classification> list,
			Post_classification nowSelectBean) {
		super(context, list);
		this.nowSelectBean = nowSelectBean;
	}

	public void setNowSelectBean(Post_classification nowSelectBean) {
		this.nowSelectBean = nowSelectBean;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.bbs_orderby_item, parent, false);
		}
		TextView name = (TextView) convertView.findViewById(R.id.bbs_orderby_item_name);
		Post_classification bean = list.get(position);
		name.setText(bean.getName());
		if (nowSelectBean != null && nowSelectBean.getId() == bean.getId()) {
			name.setBackgroundResource(R.drawable.bbs_orderby_item_selected);
		} else {
			name.setBackgroundResource(R.drawable.bbs_orderby_item_normal);
		}
		return convertView;
	}
}
