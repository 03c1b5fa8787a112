/*
 * Feeds an expandable list where groups[i] is a category and children[i] holds that category's
 * forums; a missing or null child list shows no forums. Group rows show only the name. Forum rows
 * are built by the static childView, which other forum lists reuse, and getChildView adds a click
 * that opens the forum's thread list with its fid and name. Ids are plain positions and are
 * reported as unstable.
 */
package com.pridania.bbs.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridaLio.imageloader.ImageLoader;
import com.pridania.bbs.activity.Bbs_theme;
import com.pridania.bbs.bean.Bbs_bean_index;
import com.pridania.bbs.bean.Bbs_bean_index_children;
import com.cyvimex.xjjbbs.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 论坛首页：分类（组）和分类下的版块（子项），点击版块进入版块帖子列表
 */
public class Bbs_index_Adapter extends BaseExpandableListAdapter {

	private Context context;
	private LayoutInflater inflater;
	private ArrayList<Bbs_bean_index> groups;
	/**
	 * Parallel to groups: index i lists the forums under groups.get(i).
	 */
	private ArrayList<List<Bbs_bean_index_children>> children;
	private ImageLoader imageLoader = new ImageLoader();

	public Bbs_index_Adapter(Context context, ArrayList<Bbs_bean_index> groups,
			ArrayList<List<Bbs_bean_index_children>> children) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.groups = groups;
		this.children = children;
	}

	@Override
	public int getGroupCount() {
		return groups == null ? 0 : groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Covers a child list shorter than groups, or a null entry. For example, 3 groups with 2
		// child lists gives group 2 zero forums instead of an index error.
		if (children == null || groupPosition >= children.size()
				|| children.get(groupPosition) == null)
			return 0;
		return children.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return children.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are positions, so they do not follow an item when the data changes.
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.bbs_index_group, parent, false);
		}
		TextView name = (TextView) convertView.findViewById(R.id.bbs_index_group_name);
		name.setText(groups.get(groupPosition).getName());
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		final Bbs_bean_index_children bean = children.get(groupPosition).get(childPosition);
		// The listener is replaced on every call, so a recycled row always opens the forum it now
		// shows.
		convertView = childView(inflater, imageLoader, convertView, parent, bean);
		// 进入版块
		convertView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, Bbs_theme.class);
				intent.putExtra("fid", bean.getFid());
				intent.putExtra("name", bean.getName());
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * 版块一行（子版块列表共用）
	 */
	static View childView(LayoutInflater inflater, ImageLoader imageLoader, View convertView,
			ViewGroup parent, Bbs_bean_index_children bean) {
		// A recycled row must come from the bbs_index_child layout, because its views are looked
		// up by that layout's ids.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.bbs_index_child, parent, false);
		}
		ImageView icon = (ImageView) convertView.findViewById(R.id.bbs_index_child_icon);
		TextView name = (TextView) convertView.findViewById(R.id.bbs_index_child_name);
		TextView description = (TextView) convertView.findViewById(R.id.bbs_index_child_description);
		TextView count = (TextView) convertView.findViewById(R.id.bbs_index_child_count);
		name.setText(bean.getName());
		description.setText(bean.getDescription() == null ? "" : bean.getDescription());
		// Builds one line from three counts; for example, 5, 120 and 3400 give "今日:5  主题:120
		// 帖数:3400".
		count.setText("今日:" + bean.getTodayposts() + "  主题:" + bean.getThreads()
				+ "  帖数:" + bean.getPosts());
		// Loads the icon from its URL through ImageLoader, passing bbs_forum_icon as the default
		// picture resource.
		imageLoader.DisplayImage(bean.getIcon(), icon, R.drawable.bbs_forum_icon);
		return convertView;
	}
}
