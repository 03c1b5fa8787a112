/*
 * Lists page labels for jumping between pages and gives the row at selectedIndex the selected
 * background. For example, with five pages and selectedIndex 2, the third row is highlighted.
 */
package com.pridania.bbs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvimex.xjjbbs.R;

import java.util.List;

/**
 * 跳页列表（第N页），当前页高亮
 */
public class Bbs_PageAdapter extends Bbs_ListAdapter<String> {

	private int selectedIndex;

	public Bbs_PageAdapter(List<String> pages, Context context, int selectedIndex) {
		super(context, pages);
		this.selectedIndex = selectedIndex;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.bbs_page_item, parent, false);
		}
		TextView text = (TextView) convertView.findViewById(R.id.bbs_page_item_text);
		text.setText(list.get(position));
		// Both branches set a background, so a recycled row that was highlighted is reset when it
		// shows another page.
		if (position == selectedIndex) {
			text.setBackgroundResource(R.drawable.bbs_orderby_item_selected);
		} else {
			text.setBackgroundResource(R.drawable.bbs_orderby_item_normal);
		}
		return convertView;
	}
}
