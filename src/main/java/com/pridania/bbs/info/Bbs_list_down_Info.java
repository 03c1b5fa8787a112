/*
 * Requests a forum's thread categories by fid and turns the "threadclass" array of the reply into
 * Post_classification items, each holding the server's typeid as its id, plus its name.
 */
package com.pridania.bbs.info;

import com.pridania.bbs.bean.Post_classification;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 版块的主题分类列表（mod=threadclass），用于分类筛选和发帖时选择分类
 */
public class Bbs_list_down_Info extends Bbs_BaseInfo {

	private int fid;
	private ArrayList<Post_classification> arraypost = new ArrayList<Post_classification>();

	public Bbs_list_down_Info(int fid) {
		super("threadclass");
		this.fid = fid;
	}

	@Override
	void params(JSONObject obj) throws JSONException {
		obj.put("fid", fid);
	}

	@Override
	void parse(JSONObject jsonObject) throws JSONException {
		// Cleared first so a repeated parse replaces the list rather than appending to it. A reply
		// without the array leaves the list empty, and entries that are not objects are skipped.
		arraypost.clear();
		JSONArray array = jsonObject.optJSONArray("threadclass");
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject o = array.optJSONObject(i);
			if (o == null)
				continue;
			Post_classification pc = new Post_classification();
			pc.setId(o.optInt("typeid"));
			pc.setName(o.optString("name"));
			arraypost.add(pc);
		}
	}

	public ArrayList<Post_classification> getArraypost() {
		return arraypost;
	}
}
