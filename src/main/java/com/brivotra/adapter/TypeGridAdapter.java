/*
 * Grid adapter for HeaderBean types in which each cell's own selectFlag chooses its look: a filled
 * button background with white text when the flag is set, and a light background with a darker
 * text color otherwise. Several cells can be selected at once, since the flag lives on each bean.
 */
package com.brivotra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivotra.entity.HeaderBean;
import com.cyvimex.xjjbbs.R;

import java.util.List;

public class TypeGridAdapter extends BaseAdapter {

	private List<HeaderBean> data;
	private HeaderBean bean;
	private Context context;
	public TypeGridAdapter(Context context, List<HeaderBean> data) {
		this.data = data;
		this.context = context;
	}

	/**
	 * Replaces the list without notifying; call notifyDataSetChanged afterwards to redraw.
	 */
	public void setData(List<HeaderBean> data) {
		this.data = data;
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
					R.layout.typegrid_adapter, null);
			holder = new ViewHolder();
			holder.mytitle = (TextView) convertView.findViewById(R.id.mytitle);
			holder.mytitle_ff = (LinearLayout) convertView
					.findViewById(R.id.mytitle_ff);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Both branches set background and text color, so a recycled cell never keeps the state of
		// the bean it showed before.
		if (bean.isSelectFlag()) {
			holder.mytitle_ff.setBackgroundResource(R.drawable.wfx_btn_bg);
			holder.mytitle.setTextColor(context.getResources().getColor(
					R.color.white));
		} else {
			holder.mytitle_ff.setBackgroundResource(R.drawable.wfx_btn_bg_while);
			holder.mytitle.setTextColor(context.getResources().getColor(
					R.color.wfx_text2));
		}
		holder.mytitle.setText(bean.getName());
		return convertView;
	}

	class ViewHolder {
		TextView mytitle;
		LinearLayout mytitle_ff;
	}

}
