/*
 * Searches threads by keyword one page at a time with the given auth. It keeps the reply's total
 * page count and a list of Bbs_srch rows with tid, fid, subject, forum name, author, time, replies
 * and views.
 */
package com.pridania.bbs.info;

import com.pridania.bbs.bean.Bbs_srch;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 帖子搜索（mod=search）
 */
public class Bbs_srch_Info extends Bbs_BaseInfo {

	private String keyword;
	private String auth;
	private int page;
	private int allPage;
	private ArrayList<Bbs_srch> bbs_srch = new ArrayList<Bbs_srch>();

	public Bbs_srch_Info(String keyword, String auth, int page) {
		super("search");
		this.keyword = keyword;
		this.auth = auth;
		this.page = page;
	}

	@Override
	String auth() {
		return auth;
	}

	@Override
	void params(JSONObject obj) throws JSONException {
		obj.put("srchtxt", keyword);
		obj.put("page", page);
	}

	@Override
	void parse(JSONObject jsonObject) throws JSONException {
		// allPage is 0 when the reply omits allpage.
		allPage = jsonObject.optInt("allpage");
		// Emptied before each parse so only the current page's rows remain. A missing threadlist
		// gives an empty list, and entries that are not objects are skipped.
		bbs_srch.clear();
		JSONArray array = jsonObject.optJSONArray("threadlist");
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject o = array.optJSONObject(i);
			if (o == null)
				continue;
			Bbs_srch bean = new Bbs_srch();
			bean.setTid(o.optInt("tid"));
			bean.setFid(o.optInt("fid"));
			bean.setSubject(o.optString("subject"));
			bean.setForumname(o.optString("forumname"));
			bean.setAuthor(o.optString("author"));
			bean.setDateline(o.optString("dateline"));
			bean.setReplies(o.optString("replies"));
			bean.setViews(o.optString("views"));
			bbs_srch.add(bean);
		}
	}

	/**
	 * Returns the live list, which the next parse clears and refills.
	 */
	public ArrayList<Bbs_srch> getBbs_srch() {
		return bbs_srch;
	}

	public String getErrmsg() {
		return errmsg;
	}

	public int getAllPage() {
		return allPage;
	}
}
