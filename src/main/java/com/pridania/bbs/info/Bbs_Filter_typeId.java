/*
 * Adds filter=typeid with the chosen category id; paging, password and parsing come from
 * Bbs_forumdisplayInfo.
 */
package com.pridania.bbs.info;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 版块里某一主题分类的帖子（mod=forumdisplay，filter=typeid），带版块密码
 */
public class Bbs_Filter_typeId extends Bbs_forumdisplayInfo {

	private int typeid;

	/**
	 * Takes fid before page, unlike the superclass constructor, and reorders them when calling
	 * super.
	 */
	public Bbs_Filter_typeId(int fid, int page, int typeid, String password) {
		super(page, fid, password);
		this.typeid = typeid;
	}

	@Override
	void filter(JSONObject obj) throws JSONException {
		obj.put("filter", "typeid");
		obj.put("typeid", typeid);
	}
}
