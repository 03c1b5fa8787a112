/*
 * List adapter for WfxSelectBean items that shows each name beside a marker whose background is a
 * selected or unselected drawable, chosen by the bean's selectFlag.
 */
package com.brivotra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivotra.entity.WfxSelectBean;
import com.cyvimex.xjjbbs.R;

import java.util.List;

public class WfxSelectAdapter extends BaseAdapter {

	private List<WfxSelectBean> data;
	private WfxSelectBean bean;
	private Context context;
	public WfxSelectAdapter(Context context, List<WfxSelectBean> data) {
		this.data = data;
		this.context = context;
	}

	/**
	 * Replaces the list without notifying; the caller must call notifyDataSetChanged for the rows
	 * to update.
	 */
	public void setData(List<WfxSelectBean> data) {
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the bean.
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
					R.layout.wfx_select_adapter, null);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_select = (TextView) convertView.findViewById(R.id.tv_select);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Each bind sets one of the two drawables, so a recycled row shows the current bean's
		// state, not the last one's.
		if (bean.isSelectFlag()) {
			holder.tv_select.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.select));
		} else {
			holder.tv_select.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.unselect));
		}
		holder.tv_name.setText(bean.getMyName());
		return convertView;
	}

	class ViewHolder {
		TextView tv_name;
		TextView tv_select;
	}

}
