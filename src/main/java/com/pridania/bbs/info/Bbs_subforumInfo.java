/*
 * Requests one page of a forum's child forums, adding the forum password when one is set. It
 * parses the "subforum" array into Bbs_bean_subforum items with fid, name, description, icon and
 * post counts.
 */
package com.pridania.bbs.info;

import android.text.TextUtils;

import com.pridania.bbs.bean.Bbs_bean_subforum;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 版块的子版块列表（mod=subforum），带版块密码。
 * errcode: 0成功，-1无权限(errmsg)，-2/-3出错，400需要密码，300密码错误。
 */
public class Bbs_subforumInfo extends Bbs_BaseInfo {

	private int fid;
	private int page;
	private String password;
	private ArrayList<Bbs_bean_subforum> subforum = new ArrayList<Bbs_bean_subforum>();

	public Bbs_subforumInfo(int fid, int page, String password) {
		super("subforum");
		this.fid = fid;
		this.page = page;
		this.password = password;
	}

	@Override
	void params(JSONObject obj) throws JSONException {
		obj.put("fid", fid);
		obj.put("page", page);
		// TextUtils.isEmpty covers both null and "", so in either case pw is left out entirely
		// rather than sent empty.
		if (!TextUtils.isEmpty(password))
			obj.put("pw", password);
	}

	@Override
	void parse(JSONObject jsonObject) throws JSONException {
		// Cleared before parsing so each reply replaces the list. A missing array gives an empty
		// list, and absent counts read as 0.
		subforum.clear();
		JSONArray array = jsonObject.optJSONArray("subforum");
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject o = array.optJSONObject(i);
			if (o == null)
				continue;
			Bbs_bean_subforum bean = new Bbs_bean_subforum();
			bean.setFid(o.optInt("fid"));
			bean.setName(o.optString("name"));
			bean.setDescription(o.optString("description"));
			bean.setIcon(o.optString("icon"));
			bean.setTodayposts(o.optInt("todayposts"));
			bean.setThreads(o.optInt("threads"));
			bean.setPosts(o.optInt("posts"));
			subforum.add(bean);
		}
	}

	public ArrayList<Bbs_bean_subforum> getSubforum() {
		return subforum;
	}
}
