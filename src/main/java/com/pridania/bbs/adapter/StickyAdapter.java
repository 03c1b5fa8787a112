package com.pridania.bbs.adapter;

import android.content.Context;

import com.pridania.bbs.bean.Bbs_bean_theme;

import java.util.List;

/**
 * 版块的置顶帖列表
 */
public class StickyAdapter extends Bbs_tabulation_Adapter {

	/**
	 * Adds nothing; rows render exactly as in Bbs_tabulation_Adapter.
	 */
	public StickyAdapter(Context context, List<Bbs_bean_theme> list) {
		super(context, list);
	}
}
