/*
 * Shows downloaded games in an expandable list with two fixed groups: group 0 holds the
 * not-installed items and group 1 the installed ones, each backed by a list the caller passes in.
 * Rows let the user install the apk, open the installed app, or delete the entry. A delete removes
 * the database record, the list item and the apk file, then redraws the list. The adapter keeps
 * the caller's lists, so a delete changes them in place.
 */
package com.obnomex.game.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.Tools.UtilTool.Util;
import com.pridaLio.imageloader.ImageLoader;
import com.pridania.app.AppApplication;
import com.pridania.db.DBUtil;
import com.obnomex.game.item.GuessGameItem;
import com.cyvimex.xjjbbs.R;

import java.util.ArrayList;

public class GCDownloadedAdapter extends BaseExpandableListAdapter {

	private Context context;

	private LayoutInflater inflater;

	private ArrayList<GuessGameItem> unInstalledLists;

	private ArrayList<GuessGameItem> installedLists;

	private ImageLoader imageLoader;

	public GCDownloadedAdapter(Context context, ArrayList<GuessGameItem> installedList,
			ArrayList<GuessGameItem> unInstalls) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.installedLists = installedList;
		this.unInstalledLists = unInstalls;
		this.imageLoader = new ImageLoader();
	}

	@Override
	public int getGroupCount() {
		// Always two groups, even when a list is null or empty; such a group then shows only its
		// header.
		return 2;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Group 0 maps to the not-installed list and every other position to the installed list; a
		// null list counts as empty.
		if (groupPosition == 0) {
			if (unInstalledLists != null)
				return unInstalledLists.size();
		} else {
			if (installedLists != null)
				return installedLists.size();
		}
		return 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		if (groupPosition == 0) {
			if (unInstalledLists != null)
				return unInstalledLists;
		} else {
			if (installedLists != null)
				return installedLists;
		}
		return null;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		if (groupPosition == 0) {
			if (unInstalledLists != null)
				return unInstalledLists.get(childPosition);
		} else {
			if (installedLists != null)
				return installedLists.get(childPosition);
		}
		return null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Packs both positions into one id, for example group 1, child 3 gives 1003.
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
		// The label is set on every bind because a recycled header may still carry the other
		// group's text.
		if (groupPosition == 0) {
			statusTextView.setText("未安装");
		} else {
			statusTextView.setText("已安装");
		}
		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.gc_downloading_item, null);
		}

		ImageView iconImageView = (ImageView) convertView.findViewById(R.id.gc_doing_item_icon);
		TextView nameTextView = (TextView) convertView.findViewById(R.id.gc_doing_item_name);
		TextView statusTextView = (TextView) convertView.findViewById(R.id.gc_doing_item_condition);
		TextView downloadTextView = (TextView) convertView.findViewById(R.id.gc_doing_tv_download);
		ProgressBar progressBar = (ProgressBar) convertView.findViewById(R.id.gc_doing_item_progress);

		// Final so the delete listener below can use it; it is null only when group 0 is bound
		// while its list is empty.
		final GuessGameItem deleteItem;

		if (groupPosition == 0) {
			if (unInstalledLists.size() > 0) {
				deleteItem = unInstalledLists.get(childPosition);
				statusTextView.setText("未安装");
				downloadTextView.setText("安装");

				// The apk name is the item name plus ".apk", so "Chess" installs "Chess.apk";
				// delete builds the same name.
				final String fileName = deleteItem.getName() + ".apk";
				View.OnClickListener listener = new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Util.installAPK(context, fileName);
					}
				};
				// Listeners are set again on each bind because a recycled row would otherwise keep
				// the previous item's action.
				downloadTextView.setOnClickListener(listener);
			} else {
				deleteItem = null;
			}
		} else {
			deleteItem = installedLists.get(childPosition);
			statusTextView.setText("已安装");
			downloadTextView.setText("打开");
			final String packageName = deleteItem.getPackage_name();
			View.OnClickListener listener = new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Util.openApp(context, packageName);
				}
			};
			downloadTextView.setOnClickListener(listener);
		}

		ImageView deleteImageView = (ImageView) convertView.findViewById(R.id.gc_doing_item_delete);
		View.OnClickListener listener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Order matters: database record, then the group's list, then the apk file, and
				// last notifyDataSetChanged so counts and rows are read again from the shortened
				// list.
				DBUtil.getInstance(AppApplication.getMyContext()).deleteApp(deleteItem);
				if (groupPosition == 0) {
					unInstalledLists.remove(deleteItem);
				} else {
					installedLists.remove(deleteItem);
				}
				String appName = deleteItem.getName() + ".apk";
				Util.deleteFile(context, appName);
				notifyDataSetChanged();
			}
		};
		deleteImageView.setOnClickListener(listener);

		// With no item, the icon and name are left as they were; the progress bar is hidden
		// because these rows show no download progress.
		if (deleteItem != null) {
			imageLoader.DisplayImage(deleteItem.getIcon(), iconImageView, R.drawable.img_default_gc_normal);
			nameTextView.setText(deleteItem.getName());
			progressBar.setVisibility(View.GONE);
		}

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
}
