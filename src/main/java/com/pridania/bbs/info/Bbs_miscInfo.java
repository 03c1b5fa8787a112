package com.pridania.bbs.info;

import com.Tools.UtilTool.Util;
import com.pridaLio.ConstString;
import com.pridaLio.Info;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 举报帖子（mod=misc，action=report）
 */
public class Bbs_miscInfo implements Info {

	private String responseString;
	private int tid;
	private int fid;
	private String message;
	private String auth;
	/** 服务器返回的errcode，0为举报成功，请求前为-1 */
	public int code = -1;
	public String errmsg = "";
	private String result = "";

	public Bbs_miscInfo(int tid, int fid, String message, String auth) {
		super();
		this.tid = tid;
		this.fid = fid;
		this.message = message;
		this.auth = auth;
	}

	@Override
	public String requestUrl() {
		return ConstString.login_bbs_register_Ip + "misc";
	}

	@Override
	public JSONObject requestParams() {
		JSONObject obj = new JSONObject();
		try {
			obj.put("action", "report");
			obj.put("rtype", "thread");
			obj.put("tid", tid);
			obj.put("fid", fid);
			obj.put("message", message);
			obj.put("auth", auth);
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
			code = jsonObject.getInt("errcode");
			result = String.valueOf(code);
			errmsg = jsonObject.optString("errmsg");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public String requestResult() {
		return result;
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

	public String getResponseString() {
		return responseString;
	}
}
