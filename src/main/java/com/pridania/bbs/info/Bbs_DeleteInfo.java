/*
 * Delete request under mod topicadmin that sends the given action and, when present, the topic
 * list as a JSON array; fid and tid go through Bbs_postAbst.
 */
package com.pridania.bbs.info;

import com.brivotra.utils.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 版主管理：删除（mod=topicadmin）。action来自帖子页面：moderate为删除整个主题，其他为删除topiclist中的回帖
 */
public class Bbs_DeleteInfo extends Bbs_postAbst {

	private String action;
	private ArrayList<String> topiclist;

	public Bbs_DeleteInfo(String fid, String tid, String action, ArrayList<String> topiclist) {
		super("topicadmin", fid, tid);
		this.action = action;
		this.topiclist = topiclist;
	}

	@Override
	void params(JSONObject obj) throws JSONException {
		obj.put("action", action);
		// topiclist is sent only when StringUtils.isList returns false.
		if (!StringUtils.isList(topiclist)) {
			obj.put("topiclist", new JSONArray(topiclist));
		}
	}
}
