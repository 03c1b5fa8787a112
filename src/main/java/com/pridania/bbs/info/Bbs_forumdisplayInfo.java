/*
 * Base for paged thread lists of a single board. params writes fid and page, lets the subclass add
 * its filter keys, then adds pw only when a password is set. When errcode is 0, parse records the
 * returned page and page count and rebuilds the thread list from threadlist.
 */
package com.pridania.bbs.info;

import android.text.TextUtils;

import com.pridania.bbs.bean.Bbs_bean_theme;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 版块的帖子列表（mod=forumdisplay），filter放筛选参数，带版块密码。
 * errcode: 0成功，-1无权限(errmsg)，-2/-3出错，400需要密码，300密码错误。
 */
public abstract class Bbs_forumdisplayInfo extends Bbs_BaseInfo {

	private int page;
	private int fid;
	private String password;

	/** 服务器返回的页码 */
	public int pag;
	public int pagecount;
	private ArrayList<Bbs_bean_theme> bbs_array_theme = new ArrayList<Bbs_bean_theme>();

	Bbs_forumdisplayInfo(int page, int fid, String password) {
		super("forumdisplay");
		this.page = page;
		this.fid = fid;
		this.password = password;
	}

	abstract void filter(JSONObject obj) throws JSONException;

	@Override
	void params(JSONObject obj) throws JSONException {
		obj.put("fid", fid);
		obj.put("page", page);
		filter(obj);
		if (!TextUtils.isEmpty(password))
			obj.put("pw", password);
	}

	@Override
	void parse(JSONObject jsonObject) throws JSONException {
		// Falls back to the requested page when the response omits it; pagecount defaults to 0.
		pag = jsonObject.optInt("page", page);
		pagecount = jsonObject.optInt("pagecount");
		// Cleared before filling so a reused object holds only the latest page. Entries that are
		// not JSON objects are skipped.
		bbs_array_theme.clear();
		JSONArray array = jsonObject.optJSONArray("threadlist");
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject o = array.optJSONObject(i);
			if (o == null)
				continue;
			Bbs_bean_theme bean = new Bbs_bean_theme();
			bean.setTid(o.optInt("tid"));
			bean.setFid(o.optInt("fid"));
			bean.setTypehtml(o.optString("typehtml"));
			bean.setSubject(o.optString("subject"));
			bean.setAuthor(o.optString("author"));
			bean.setDateline(o.optString("dateline"));
			bean.setReplies(o.optString("replies"));
			bean.setViews(o.optString("views"));
			bbs_array_theme.add(bean);
		}
	}

	/**
	 * Returns the live list, which the next parse clears and refills.
	 */
	public ArrayList<Bbs_bean_theme> getBbs_array_theme() {
		return bbs_array_theme;
	}
}
