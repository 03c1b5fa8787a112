package com.pridania.bbs.info;

import android.text.TextUtils;

import com.Tools.UtilTool.Util;
import com.pridaLio.ConstString;
import com.pridaLio.Info;
import com.pridania.bbs.bean.Bbs_viewthread_bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 帖子详情的回帖列表（mod=viewthread，JSON），authorid不为0时只看该作者
 */
public class ViewthreadInfo implements Info {

	private String responseString;
	private int tid;
	private int page;
	private int authorid;
	private String auth;
	public int errcode = -1;
	public String errmsg = "";
	private String code = "";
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
		super();
		this.tid = tid;
		this.page = page;
		this.authorid = authorid;
	}

	public void setAuth(String auth) {
		this.auth = auth;
	}

	@Override
	public String requestUrl() {
		return ConstString.login_bbs_register_Ip + "viewthread";
	}

	@Override
	public JSONObject requestParams() {
		JSONObject obj = new JSONObject();
		try {
			if (!TextUtils.isEmpty(auth))
				obj.put("auth", auth);
			obj.put("tid", tid);
			obj.put("page", page);
			if (authorid != 0)
				obj.put("authorid", authorid);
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
				forumname = jsonObject.optString("forumname");
				typehtml = jsonObject.optString("typehtml");
				pag = jsonObject.optInt("page", page);
				allpage = jsonObject.optInt("allpage");
				authorId = jsonObject.optInt("authorid");
				replies = jsonObject.optString("replies");
				views = jsonObject.optString("views");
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
					bean.setAvatar(o.optString("avatar"));
					bean.setDateline(o.optString("dateline"));
					bean.setMessage(o.optString("message"));
					bean.setFirst(o.optString("first"));
					bean.setPosition(o.optString("position"));
					viewthread_arraylist.add(bean);
				}
				list.clear();
				JSONArray imgs = jsonObject.optJSONArray("imglist");
				for (int i = 0; imgs != null && i < imgs.length(); i++) {
					list.add(imgs.optString(i));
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

	public String getResponseString() {
		return responseString;
	}
}
