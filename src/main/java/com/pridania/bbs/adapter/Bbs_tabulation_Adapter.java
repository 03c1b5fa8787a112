/*
 * Adapter for a board's thread list, used directly and through the sticky, digest and
 * category-filter subclasses. Each row shows the category label in grey before the subject, then
 * the author, a formatted date and reply/view counts. The four TextViews are looked up once per
 * inflated row and cached in a ViewHolder stored as the view's tag.
 */
package com.pridania.bbs.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridania.bbs.bean.Bbs_bean_theme;
import com.pridania.tool.DateTools;
import com.cyvimex.xjjbbs.R;

import java.util.List;

/**
 * 版块的帖子列表（置顶帖、精华帖、分类筛选的列表共用）
 */
public class Bbs_tabulation_Adapter extends Bbs_ListAdapter<Bbs_bean_theme> {

	public Bbs_tabulation_Adapter(Context context, List<Bbs_bean_theme> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// New rows find their views once and store them in the tag, and recycled rows read them
		// back. This relies on every convertView having been inflated by this method.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.bbs_theme_item, parent, false);
			holder = new ViewHolder();
			holder.subject = (TextView) convertView.findViewById(R.id.bbs_theme_item_subject);
			holder.author = (TextView) convertView.findViewById(R.id.bbs_theme_item_author);
			holder.time = (TextView) convertView.findViewById(R.id.bbs_theme_item_time);
			holder.count = (TextView) convertView.findViewById(R.id.bbs_theme_item_count);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Bbs_bean_theme bean = list.get(position);
		// A null typehtml or subject becomes an empty string so the text null never appears.
		// typehtml is parsed as HTML together with the font tag; e.g. typehtml [求助] and subject Hi
		// show a grey [求助] followed by Hi.
		String typehtml = bean.getTypehtml() == null ? "" : bean.getTypehtml();
		holder.subject.setText(Html.fromHtml("<font color='#9B9B9B'>" + typehtml + "</font>"
				+ (bean.getSubject() == null ? "" : bean.getSubject())));
		holder.author.setText(bean.getAuthor());
		holder.time.setText(DateTools.getStrTime_ymd(bean.getDateline()));
		holder.count.setText("回复 " + bean.getReplies() + " / 查看 " + bean.getViews());
		return convertView;
	}

	/**
	 * Caches a row's views so recycled rows skip findViewById.
	 */
	static class ViewHolder {
		TextView subject;
		TextView author;
		TextView time;
		TextView count;
	}
}
