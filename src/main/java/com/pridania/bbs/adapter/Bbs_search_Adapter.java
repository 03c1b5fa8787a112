/*
 * Adapter for post search results that reuses the thread-row layout. Each row shows the forum name
 * in brackets before the subject, the author, the dateline formatted by DateTools and a reply/view
 * count line. setData swaps the whole backing list and redraws.
 */
package com.pridania.bbs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridania.bbs.bean.Bbs_srch;
import com.pridania.tool.DateTools;
import com.cyvimex.xjjbbs.R;

import java.util.ArrayList;

/**
 * 帖子搜索结果
 */
public class Bbs_search_Adapter extends Bbs_ListAdapter<Bbs_srch> {

	public Bbs_search_Adapter(Context context, ArrayList<Bbs_srch> list) {
		super(context, list);
	}

	/**
	 * 换成新的结果并刷新
	 */
	public void setData(ArrayList<Bbs_srch> list) {
		// Assigns the reference without copying, so later changes to the passed list appear on the
		// next redraw.
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.bbs_theme_item, parent, false);
		}
		TextView subject = (TextView) convertView.findViewById(R.id.bbs_theme_item_subject);
		TextView author = (TextView) convertView.findViewById(R.id.bbs_theme_item_author);
		TextView time = (TextView) convertView.findViewById(R.id.bbs_theme_item_time);
		TextView count = (TextView) convertView.findViewById(R.id.bbs_theme_item_count);
		Bbs_srch bean = list.get(position);
		// Example: forum name News and subject Hello give [News]Hello.
		subject.setText("[" + bean.getForumname() + "]" + bean.getSubject());
		author.setText(bean.getAuthor());
		time.setText(DateTools.getStrTime_ymd(bean.getDateline()));
		// Counts are the bean's strings shown unparsed, e.g. 回复 3 / 查看 120.
		count.setText("回复 " + bean.getReplies() + " / 查看 " + bean.getViews());
		return convertView;
	}
}
