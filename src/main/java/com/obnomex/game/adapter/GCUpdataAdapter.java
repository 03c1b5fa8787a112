/*
 * Shows games with available updates as one expandable group headed "有更新". Each row shows the
 * installed and target versions, a checkbox that shows or hides the update notes, and one action
 * button. The button's label and action are chosen on each bind from whether the apk file exists
 * on storage and whether DownloadingManager reports the item's url. A click on "更新" hands the item
 * to AppModel to start a download.
 */
package com.obnomex.game.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.Tools.DownloadTool.DownloadingManager;
import com.Tools.DownloadTool.StroageUtils;
import com.Tools.UtilTool.Util;
import com.pridaLio.imageloader.ImageLoader;
import com.obnomex.game.appModel.AppModel;
import com.obnomex.game.item.GuessGameItem;
import com.cyvimex.xjjbbs.R;

import java.io.File;
import java.util.ArrayList;

public class GCUpdataAdapter extends BaseExpandableListAdapter {

	private Context context;

	private LayoutInflater inflater;

	private ArrayList<GuessGameItem> lists;

	private ImageLoader imageLoader;

	public GCUpdataAdapter(Context context, ArrayList<GuessGameItem> list) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.lists = list;
		this.imageLoader = new ImageLoader();
	}

	@Override
	public int getGroupCount() {
		// A single group, so groupPosition is ignored when reading children.
		return 1;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		if (lists != null) {
			return lists.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getGroup(int groupPosition) {
		if (lists != null) {
			return lists;
		} else {
			return null;
		}
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		if (lists != null) {
			return lists.get(childPosition);
		} else {
			return null;
		}
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Group 0, child 2 gives id 2.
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
		statusTextView.setText("有更新");
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.gc_updata_item, null);
		}

		ImageView imageView = (ImageView) convertView.findViewById(R.id.gc_updata_item_icon);
		TextView nameTextView = (TextView) convertView.findViewById(R.id.gc_updata_item_name);
		TextView conditionTextView = (TextView) convertView.findViewById(R.id.gc_updata_item_condition);
		TextView downloadTextView = (TextView) convertView.findViewById(R.id.gc_updata_tv_download);
		final TextView detailTextView = (TextView) convertView.findViewById(R.id.gc_updata_detail_tv);

		CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.gc_updata_showallupdata);
		// Set on each bind so the listener toggles this row's detail text: checked shows the
		// notes, unchecked hides them.
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					detailTextView.setVisibility(View.VISIBLE);
				} else {
					detailTextView.setVisibility(View.GONE);
				}

			}
		});

		final GuessGameItem item = lists.get(childPosition);
		imageLoader.DisplayImage(item.getIcon(), imageView, R.drawable.img_default_gc_normal);

		nameTextView.setText(item.getName());
		// Local version code, then "更新到" and the target version, for example code 3 and version
		// 4.0 give "3 | 更新到4.0".
		conditionTextView.setText(item.getLocalVersionCode() + " | 更新到" + item.getVersion());

		final String fileName = item.getName() + ".apk";
		// For an item named "Chess" the file checked is FILE_ROOT_APK + "Chess.apk", the same name
		// passed to installAPK.
		String filePath = StroageUtils.FILE_ROOT_APK + fileName;
		File file = new File(filePath);
		// Priority: an existing file means install, else a running download shows "更新中", else "更新"
		// queues a download.
		if (file.exists()) {
			downloadTextView.setText("安装");
			View.OnClickListener listener = new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Util.installAPK(context, fileName);
				}
			};
			downloadTextView.setOnClickListener(listener);
		} else {
			if (DownloadingManager.getInstance().isDownloading(item.getUrl())) {
				downloadTextView.setText("更新中");
				// The empty listener replaces any earlier one on the recycled button, so a click
				// during the download does nothing.
				View.OnClickListener listener = new View.OnClickListener() {

					@Override
					public void onClick(View v) {
					}
				};
				downloadTextView.setOnClickListener(listener);

			} else {
				downloadTextView.setText("更新");
				View.OnClickListener listener = new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// This listener does not change the label; the next bind reads the
						// download state again.
						AppModel.getInstance().addDownloadingTask(item);
					}
				};
				downloadTextView.setOnClickListener(listener);
			}
		}

		// The text is set on each bind, while its visibility stays as the checkbox last set it.
		detailTextView.setText(item.getUpdataContent());
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
}
