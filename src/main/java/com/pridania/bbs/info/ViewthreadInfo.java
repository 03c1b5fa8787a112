/*
 * Fetches one page of a thread's posts by tid, optionally limited to one author. It parses page
 * numbers, reply and view counts, forum name, type HTML, the post list and the image URL list from
 * the reply. auth() returns whatever setAuth stored, which is null until setAuth is called.
 */
package com.pridania.bbs.info;

import com.pridania.bbs.bean.Bbs_viewthread_bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 帖子详情的回帖列表（mod=viewthread，JSON），authorid不为0时只看该作者
 */
public class ViewthreadInfo extends Bbs_BaseInfo {

	private int tid;
	private int page;
	private int authorid;
	private String auth;
	/** 服务器返回的页码 */
	public int pag;
	public int allpage;
	/** 楼主的uid（只看楼主用） */
	public int authorId;
	public String replies = "";
	public String views = "";
	private String forumname;
	private String typehtml;
	private ArrayList<Bbs_viewthread_bean> viewthread_arraylist = new ArrayList<Bbs_viewthread_bean>();
	/** 帖子里的图片地址 */
	private ArrayList<String> list = new ArrayList<String>();

	public ViewthreadInfo(int tid, int page, int authorid) {
		super("viewthread");
		this.tid = tid;
		this.page = page;
		this.authorid = authorid;
	}

	public void setAuth(String auth) {
		this.auth = auth;
	}

	@Override
	String auth() {
		return auth;
	}

	@Override
	void params(JSONObject obj) throws JSONException {
		obj.put("tid", tid);
		obj.put("page", page);
		// An authorid of 0 means all posts, and the key is omitted. Any other value is sent to
		// limit the list to that author's posts.
		if (authorid != 0)
			obj.put("authorid", authorid);
	}

	@Override
	void parse(JSONObject jsonObject) throws JSONException {
		forumname = jsonObject.optString("forumname");
		typehtml = jsonObject.optString("typehtml");
		// If the reply has no page key, pag falls back to the page that was requested, whereas
		// allpage and authorId fall back to 0.
		pag = jsonObject.optInt("page", page);
		allpage = jsonObject.optInt("allpage");
		authorId = jsonObject.optInt("authorid");
		replies = jsonObject.optString("replies");
		views = jsonObject.optString("views");
		// Both lists are cleared before refilling, so after each parse they hold only the current
		// page. Entries of postlist that are not objects are skipped.
		viewthread_arraylist.clear();
		JSONArray array = jsonObject.optJSONArray("postlist");
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject o = array.optJSONObject(i);
			if (o == null)
				continue;
			Bbs_viewthread_bean bean = new Bbs_viewthread_bean();
			bean.setPid(o.optString("pid"));
			bean.setTid(o.optString("tid"));
			bean.setFid(o.optString("fid"));
			bean.setSubject(o.optString("subject"));
			bean.setAuthor(o.optString("author"));
			bean.setAuthorid(o.optString("authorid"));
			bean.setDateline(o.optString("dateline"));
			bean.setMessage(o.optString("message"));
			bean.setFirst(o.optString("first"));
			bean.setPosition(o.optString("position"));
			viewthread_arraylist.add(bean);
		}
		list.clear();
		JSONArray imgs = jsonObject.optJSONArray("imglist");
		for (int i = 0; imgs != null && i < imgs.length(); i++) {
			// Image entries are added as strings in server order, one per array index.
			list.add(imgs.optString(i));
		}
	}

	public ArrayList<Bbs_viewthread_bean> getViewthread_arraylist() {
		return viewthread_arraylist;
	}

	public ArrayList<String> getList() {
		return list;
	}

	public String getForumname() {
		return forumname;
	}

	public String getTypehtml() {
		return typehtml;
	}
}
