package com.pridania.bbs.info;

import android.text.TextUtils;

import com.Tools.UtilTool.Util;
import com.pridaLio.ConstString;
import com.pridaLio.Info;
import com.pridania.bbs.bean.Bbs_srch;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 帖子搜索（mod=search）
 */
public class Bbs_srch_Info implements Info {

	private String responseString;
	private String keyword;
	private String auth;
	private int page;
	public int errcode = -1;
	private String errmsg = "";
	private int allPage;
	private String code = "";
	private ArrayList<Bbs_srch> bbs_srch = new ArrayList<Bbs_srch>();

	public Bbs_srch_Info(String keyword, String auth, int page) {
		super();
		this.keyword = keyword;
		this.auth = auth;
		this.page = page;
	}

	@Override
	public String requestUrl() {
		return ConstString.login_bbs_register_Ip + "search";
	}

	@Override
	public JSONObject requestParams() {
		JSONObject obj = new JSONObject();
		try {
			if (!TextUtils.isEmpty(auth))
				obj.put("auth", auth);
			obj.put("srchtxt", keyword);
			obj.put("page", page);
			obj = Util.getStatisticalData(obj);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj;
	}

	@Override
	public void responseData(JSONObject jsonObject) {
		this.responseString = jsonObject.toString();
		try {
			errcode = jsonObject.getInt("errcode");
			code = String.valueOf(errcode);
			errmsg = jsonObject.optString("errmsg");
			if (errcode == 0) {
				allPage = jsonObject.optInt("allpage");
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
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public String requestResult() {
		return code;
	}

	@Override
	public String getMessage() {
		return errmsg == null ? "" : errmsg;
	}

	@Override
	public void setRequestResult(String result) {

	}

	@Override
	public void getFromDb(JSONArray jsonObject) {

	}

	public ArrayList<Bbs_srch> getBbs_srch() {
		return bbs_srch;
	}

	public String getErrmsg() {
		return errmsg;
	}

	public int getAllPage() {
		return allPage;
	}

	public String getResponseString() {
		return responseString;
	}
}
