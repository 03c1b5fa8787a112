/*
 * Adapter for a reply list in which each row shows the author, the message and, when the reply
 * answers someone, the name being answered. Its row count comes from the size passed in, not from
 * the list.
 */
package com.brivotra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivotra.entity.ReplayBean;
import com.brivotra.utils.StringUtils;
import com.cyvimex.xjjbbs.R;

import java.util.List;

public class WFXResAdapter extends BaseAdapter {

	private LayoutInflater mLayoutInflater;

	private Context context;

	/**
	 * getCount returns this value, so it must not exceed reps.size(), or getView and getItem will
	 * throw on the missing positions.
	 */
	private int size;
	private List<ReplayBean> reps;

	public WFXResAdapter(List<ReplayBean> reps, LayoutInflater mLayoutInflater,
			Context context, int size) {
		this.mLayoutInflater = mLayoutInflater;
		this.context = context;
		this.size = size;
		this.reps = reps;
	}

	@Override
	public int getCount() {
		return size;
	}

	@Override
	public Object getItem(int position) {
		// Returns the ReplayBean itself, not the position.
		return reps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vHolder;
		if (convertView == null) {
			vHolder = new ViewHolder();
			convertView = mLayoutInflater.inflate(R.layout.wfx_reslist, null);
			vHolder.ly = (LinearLayout) convertView.findViewById(R.id.ly);
			vHolder.praise_name = (TextView) convertView
					.findViewById(R.id.praise_name);
			vHolder.praise_text = (TextView) convertView
					.findViewById(R.id.praise_text);
			vHolder.huifu = (TextView) convertView.findViewById(R.id.huifu);
			vHolder.requtename = (TextView) convertView
					.findViewById(R.id.requtename);
			convertView.setTag(vHolder);
		} else {
			vHolder = (ViewHolder) convertView.getTag();
		}
		String name = reps.get(position).getAuthor();
		String text = reps.get(position).getMessage();
		String requt = reps.get(position).getRequtename();
		// With a quoted name the row reads the author, the huifu label, then the name with a
		// colon; without one the colon follows the author directly. E.g. author A replying to B
		// shows "A ", the label, then "B：".
		if (!StringUtils.isEmpty(requt)) {
			vHolder.huifu.setVisibility(View.VISIBLE);
			vHolder.requtename.setVisibility(View.VISIBLE);
			vHolder.requtename.setText(requt + "：");
			vHolder.praise_name.setText(name + " ");
		} else {
			vHolder.huifu.setVisibility(View.GONE);
			vHolder.requtename.setVisibility(View.GONE);
			vHolder.praise_name.setText(name + "：");
		}
		vHolder.praise_text.setText(text);

		// Forces the container visible on every bind.
		vHolder.ly.setVisibility(View.VISIBLE);
		return convertView;
	}

	class ViewHolder {
		LinearLayout ly;
		TextView praise_name;
		TextView praise_text;
		TextView huifu;
		TextView requtename;
	}

}
