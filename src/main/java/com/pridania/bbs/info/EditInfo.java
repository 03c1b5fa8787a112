package com.pridania.bbs.info;

import android.text.TextUtils;

import com.Tools.UtilTool.Util;
import com.pridaLio.ConstString;
import com.pridaLio.Info;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 读取要编辑的帖子（mod=editpost，不带editsubmit）：标题、正文、分类
 */
public class EditInfo implements Info {

	private String responseString;
	private String fid;
	private String tid;
	private String pid;
	private String auth;
	public int errcode = -1;
	public String errmsg = "";
	private String code = "";
	private String subject = "";
	private String message = "";
	private String typeid = "0";
	/** "1"为主题帖（一楼） */
	private String frist = "";

	public EditInfo(String fid, String tid, String pid, String auth) {
		super();
		this.fid = fid;
		this.tid = tid;
		this.pid = pid;
		this.auth = auth;
	}

	@Override
	public String requestUrl() {
		return ConstString.login_bbs_register_Ip + "editpost";
	}

	@Override
	public JSONObject requestParams() {
		JSONObject obj = new JSONObject();
		try {
			if (!TextUtils.isEmpty(auth))
				obj.put("auth", auth);
			obj.put("fid", fid);
			obj.put("tid", tid);
			obj.put("pid", pid);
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
				fid = jsonObject.optString("fid", fid);
				tid = jsonObject.optString("tid", tid);
				pid = jsonObject.optString("pid", pid);
				subject = jsonObject.optString("subject");
				message = jsonObject.optString("message");
				typeid = jsonObject.optString("typeid", "0");
				frist = jsonObject.optString("first");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public String requestResult() {
		return code;
	}

	/**
	 * 帖子正文
	 */
	@Override
	public String getMessage() {
		return message == null ? "" : message;
	}

	@Override
	public void setRequestResult(String result) {

	}

	@Override
	public void getFromDb(JSONArray jsonObject) {

	}

	public String getFid() {
		return fid;
	}

	public String getTid() {
		return tid;
	}

	public String getPid() {
		return pid;
	}

	public String getTypeid() {
		return typeid;
	}

	public String getSubject() {
		return subject;
	}

	public String getFrist() {
		return frist;
	}

	public String getErrmsg() {
		return errmsg;
	}

	public String getResponseString() {
		return responseString;
	}
}
