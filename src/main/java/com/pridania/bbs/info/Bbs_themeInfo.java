package com.pridania.bbs.info;

import android.text.TextUtils;

import com.Tools.UtilTool.Util;
import com.pridaLio.ConstString;
import com.pridaLio.Info;
import com.pridaLio.XYLog;
import com.pridania.app.AppApplication;
import com.pridania.bbs.bean.Bbs_bean_theme;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 版块的帖子列表（mod=forumdisplay），可按发帖时间或回复排序，带版块密码。
 * errcode: 0成功，-1无权限(errmsg)，-2/-3出错，-550只有子版块，400需要密码，300密码错误。
 */
public class Bbs_themeInfo implements Info {

	private String responseString;
	private int page;
	private int fid;
	private String order;
	private String password;

	/** 服务器返回的errcode，请求前为-1 */
	public int errcode = -1;
	public String errMsg = "";
	/** HttpApi的请求状态："2"请求中/超时，"0"已读到回应，"1"请求失败 */
	public String myCode = "";
	/** 服务器返回的页码 */
	public int pag;
	public int pagecount;
	private String code = "";
	private String forumname;
	private ArrayList<Bbs_bean_theme> bbs_bean_theme = new ArrayList<Bbs_bean_theme>();

	/**
	 * @param order null为默认排序，"dateline"按发帖时间，"Replies"按回复
	 */
	public Bbs_themeInfo(int page, int fid, String order, String password) {
		super();
		this.page = page;
		this.fid = fid;
		this.order = order;
		this.password = password;
	}

	@Override
	public String requestUrl() {
		return ConstString.login_bbs_register_Ip + "forumdisplay";
	}

	@Override
	public JSONObject requestParams() {
		JSONObject obj = new JSONObject();
		try {
			if (AppApplication.getUserItem() != null
					&& !TextUtils.isEmpty(AppApplication.getUserItem().getAuth()))
				obj.put("auth", AppApplication.getUserItem().getAuth());
			obj.put("fid", fid);
			obj.put("page", page);
			if (!TextUtils.isEmpty(order))
				obj.put("orderby", order);
			if (!TextUtils.isEmpty(password))
				obj.put("pw", password);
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
			errMsg = jsonObject.optString("errmsg");
			if (errcode == 0) {
				forumname = jsonObject.optString("forumname");
				pag = jsonObject.optInt("page", page);
				pagecount = jsonObject.optInt("pagecount");
				bbs_bean_theme.clear();
				bbs_bean_theme.addAll(parseThreads(jsonObject.optJSONArray("threadlist")));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		XYLog.i("Bbs_themeInfo", "errcode " + errcode);
	}

	/**
	 * 解析threadlist（帖子列表、置顶帖、精华帖、分类筛选共用）
	 */
	static ArrayList<Bbs_bean_theme> parseThreads(JSONArray array) {
		ArrayList<Bbs_bean_theme> list = new ArrayList<Bbs_bean_theme>();
		if (array == null)
			return list;
		for (int i = 0; i < array.length(); i++) {
			JSONObject o = array.optJSONObject(i);
			if (o == null)
				continue;
			Bbs_bean_theme bean = new Bbs_bean_theme();
			bean.setTid(o.optInt("tid"));
			bean.setFid(o.optInt("fid"));
			bean.setTypehtml(o.optString("typehtml"));
			bean.setSubject(o.optString("subject"));
			bean.setAuthor(o.optString("author"));
			bean.setAuthorid(o.optString("authorid"));
			bean.setAvatar(o.optString("avatar"));
			bean.setDateline(o.optString("dateline"));
			bean.setLastpost(o.optString("lastpost"));
			bean.setReplies(o.optString("replies"));
			bean.setViews(o.optString("views"));
			bean.setDisplayorder(o.optString("displayorder"));
			bean.setDigest(o.optString("digest"));
			bean.setAttachment(o.optString("attachment"));
			list.add(bean);
		}
		return list;
	}

	/**
	 * 服务器返回的errcode（文字），未收到回应时为""
	 */
	@Override
	public String requestResult() {
		return code;
	}

	@Override
	public String getMessage() {
		return errMsg == null ? "" : errMsg;
	}

	/**
	 * 只记录HttpApi的请求状态，不影响requestResult()
	 */
	@Override
	public void setRequestResult(String result) {
		this.myCode = result;
	}

	@Override
	public void getFromDb(JSONArray jsonObject) {

	}

	public String getForumname() {
		return forumname;
	}

	public ArrayList<Bbs_bean_theme> getBbs_bean_theme() {
		return bbs_bean_theme;
	}

	public String getResponseString() {
		return responseString;
	}
}
