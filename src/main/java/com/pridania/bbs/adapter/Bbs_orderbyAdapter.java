package com.pridania.bbs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pridania.bbs.bean.Post_classification;
import com.cyvimex.xjjbbs.R;

import java.util.ArrayList;

/**
 * 分类筛选的格子，当前选中的分类高亮
 */
public class Bbs_orderbyAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<Post_classification> list;
	private Post_classification nowSelectBean;

	public Bbs_orderbyAdapter(Context context, ArrayList<Post_classification> list,
			Post_classification nowSelectBean) {
		super();
		this.inflater = LayoutInflater.from(context);
		this.list = list;
		this.nowSelectBean = nowSelectBean;
	}

	public void setNowSelectBean(Post_classification nowSelectBean) {
		this.nowSelectBean = nowSelectBean;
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
