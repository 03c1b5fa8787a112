/*
 * Shows the games that are downloading as one expandable group headed "下载中", one row per item in a
 * list the caller owns and can swap with setData. Each row shows the item's icon, name, size text
 * and progress, with the delete button hidden.
 */
package com.obnomex.game.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pridaLio.imageloader.ImageLoader;
import com.obnomex.game.item.GuessGameItem;
import com.cyvimex.xjjbbs.R;

import java.util.ArrayList;

public class GCDownloadingAdapter extends BaseExpandableListAdapter {

	private Context context;

	private LayoutInflater inflater;

	private ArrayList<GuessGameItem> lists;

	private ImageLoader imageLoader;

	public GCDownloadingAdapter(Context context, ArrayList<GuessGameItem> list) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.lists = list;
		this.imageLoader = new ImageLoader();
	}

	public ArrayList<GuessGameItem> getData() {
		return lists;
	}

	/**
	 * Only the reference changes; rows are redrawn after the caller calls notifyDataSetChanged.
	 */
	public void setData(ArrayList<GuessGameItem> lists) {
		this.lists = lists;
	}

	@Override
	public int getGroupCount() {
		// A single group, so the methods below ignore groupPosition.
		return 1;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		if (lists != null)
			return lists.size();
		return 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		if (lists != null)
			return lists;
		return null;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		if (lists != null)
			return lists.get(childPosition);
		return null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Group 0, child 5 gives id 5.
		return groupPosition * 1000 + childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.gc_down_manager_header, null);
		}
		TextView statusTextView = (TextView) convertView.findViewById(R.id.gc_do_manager_header_left_tv);
		statusTextView.setText("下载中");
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.gc_downloading_item, null);
		}

		// If the list shrank after the row count was read, the row is returned as it was, without
		// binding.
		if (childPosition < lists.size()) {
			GuessGameItem item = lists.get(childPosition);

			ImageView iconImageView = (ImageView) convertView.findViewById(R.id.gc_doing_item_icon);
			TextView nameTextView = (TextView) convertView.findViewById(R.id.gc_doing_item_name);
			TextView statusTextView = (TextView) convertView.findViewById(R.id.gc_doing_item_condition);
			TextView downloadTextView = (TextView) convertView.findViewById(R.id.gc_doing_tv_download);
			ProgressBar progressBar = (ProgressBar) convertView.findViewById(R.id.gc_doing_item_progress);

			ImageView deleteImageView = (ImageView) convertView.findViewById(R.id.gc_doing_item_delete);
			// Hidden on each bind because this layout is the same one the downloaded list uses for
			// its delete button.
			deleteImageView.setVisibility(View.GONE);
			// the row is tagged with its download URL so progress updates can find it
			convertView.setTag(item.getUrl());
			imageLoader.DisplayImage(item.getIcon(), iconImageView, R.drawable.img_default_gc_normal);

			nameTextView.setText(item.getName());

			// TextUtils.isEmpty is true for both null and "", so an item without size text shows
			// "下载中..." instead.
			if (TextUtils.isEmpty(item.getSizeM())) {
				statusTextView.setText("下载中...");
			} else {
				statusTextView.setText(item.getSizeM());
			}

			downloadTextView.setText("下载中");
			// Progress comes from the item's stored value, so the bar changes only when the row is
			// bound again.
			progressBar.setProgress(item.getProgress());
		}
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
}
