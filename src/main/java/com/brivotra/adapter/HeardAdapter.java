/*
 * Adapter for a single-line list of HeaderBean names in which the row at selectindex is drawn
 * highlighted, with a button background and white text, and all other rows are drawn plain.
 */
package com.brivotra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivotra.entity.HeaderBean;
import com.cyvimex.xjjbbs.R;

import java.util.List;

public class HeardAdapter extends BaseAdapter {

	private List<HeaderBean> data;
	private HeaderBean bean;
	private Context context;
	private int selectindex;

	public HeardAdapter(Context context, List<HeaderBean> data) {
		this.data = data;
		this.context = context;
	}

	/**
	 * Replaces the list and the highlighted index without notifying; the caller must call
	 * notifyDataSetChanged to redraw. Before the first call selectindex is 0, so the first row is
	 * highlighted.
	 */
	public void setData(List<HeaderBean> data, int selectindex) {
		this.data = data;
		this.selectindex = selectindex;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the HeaderBean.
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
					R.layout.heardl_adapter, null);
			holder = new ViewHolder();
			holder.mytitle = (TextView) convertView.findViewById(R.id.mytitle);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Both branches set background and text color, so a recycled row never keeps the previous
		// row's highlight.
		if (position == selectindex) {
			holder.mytitle.setBackgroundResource(R.drawable.wfx_btn_bg);
			holder.mytitle.setTextColor(context.getResources().getColor(
					R.color.white));
		} else {
			holder.mytitle.setBackgroundResource(context.getResources()
					.getColor(R.color.transparent));
			holder.mytitle.setTextColor(context.getResources().getColor(
					R.color.wfx_text));
		}
		holder.mytitle.setText(bean.getName());
		return convertView;
	}

	class ViewHolder {
		TextView mytitle;
	}

}
