/*
 * Forum thread list request with filter set to sticky.
 */
package com.pridania.bbs.info;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 版块的置顶帖（mod=forumdisplay，filter=sticky），带版块密码
 */
public class Bbs_stickymodeInfo extends Bbs_forumdisplayInfo {

	public Bbs_stickymodeInfo(int fid, int page, String password) {
		// Takes fid before page but passes page first, the same order Bbs_themeInfo uses for this
		// parent.
		super(page, fid, password);
	}

	@Override
	void filter(JSONObject obj) throws JSONException {
		obj.put("filter", "sticky");
	}
}
