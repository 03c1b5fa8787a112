/*
 * Contributes only filter=digest; fid, page, password and parsing come from Bbs_forumdisplayInfo.
 */
package com.pridania.bbs.info;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 版块的精华帖（mod=forumdisplay，filter=digest），带版块密码
 */
public class Bbs_DigestInfo extends Bbs_forumdisplayInfo {

	public Bbs_DigestInfo(int page, int fid, String password) {
		super(page, fid, password);
	}

	@Override
	void filter(JSONObject obj) throws JSONException {
		obj.put("filter", "digest");
	}
}
