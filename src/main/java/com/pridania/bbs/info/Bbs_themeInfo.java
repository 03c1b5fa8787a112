/*
 * Forum thread list request that adds an optional orderby key and records the forum name from the
 * reply. After each response it copies the base errmsg into the public errMsg field.
 */
package com.pridania.bbs.info;

import android.text.TextUtils;

import com.pridaLio.XYLog;
import com.pridania.bbs.bean.Bbs_bean_theme;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 版块的帖子列表（mod=forumdisplay），可按发帖时间或回复排序，带版块密码。
 * errcode另有-550：只有子版块。
 */
public class Bbs_themeInfo extends Bbs_forumdisplayInfo {

	private String order;
	public String errMsg = "";
	private String forumname;

	/**
	 * @param order null为默认排序，"dateline"按发帖时间，"Replies"按回复
	 */
	public Bbs_themeInfo(int page, int fid, String order, String password) {
		super(page, fid, password);
		this.order = order;
	}

	@Override
	void filter(JSONObject obj) throws JSONException {
		// A null or empty order sends no orderby key at all.
		if (!TextUtils.isEmpty(order))
			obj.put("orderby", order);
	}

	@Override
	void parse(JSONObject jsonObject) throws JSONException {
		// Read before the parent parse, so the forum name is already set even if the parent's
		// parsing throws partway.
		forumname = jsonObject.optString("forumname");
		super.parse(jsonObject);
	}

	@Override
	public void responseData(JSONObject jsonObject) {
		super.responseData(jsonObject);
		errMsg = errmsg;
		XYLog.i("Bbs_themeInfo", "errcode " + errcode);
	}

	public String getForumname() {
		return forumname;
	}

	public ArrayList<Bbs_bean_theme> getBbs_bean_theme() {
		return getBbs_array_theme();
	}
}
