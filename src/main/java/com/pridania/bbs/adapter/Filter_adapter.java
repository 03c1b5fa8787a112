/*
 * Category-filtered thread list adapter that only forwards to Bbs_tabulation_Adapter, giving its
 * rows the same layout and binding.
 */
package com.pridania.bbs.adapter;

import android.content.Context;

import com.pridania.bbs.bean.Bbs_bean_theme;

import java.util.List;

/**
 * 版块里某一分类的帖子列表
 */
public class Filter_adapter extends Bbs_tabulation_Adapter {

	public Filter_adapter(Context context, List<Bbs_bean_theme> list) {
		super(context, list);
	}
}
