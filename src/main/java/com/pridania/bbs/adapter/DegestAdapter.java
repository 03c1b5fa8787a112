/*
 * Digest-thread list adapter that adds nothing to Bbs_tabulation_Adapter, so its rows render like
 * the board's thread list.
 */
package com.pridania.bbs.adapter;

import android.content.Context;

import com.pridania.bbs.bean.Bbs_bean_theme;

import java.util.List;

/**
 * 版块的精华帖列表
 */
public class DegestAdapter extends Bbs_tabulation_Adapter {

	public DegestAdapter(Context context, List<Bbs_bean_theme> list) {
		super(context, list);
	}
}
