/*
 * Sends a thread report for one tid and fid with the reason text. Once the response is handled, it
 * copies the server's errcode into the public code field.
 */
package com.pridania.bbs.info;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 举报帖子（mod=misc，action=report）
 */
public class Bbs_miscInfo extends Bbs_BaseInfo {

	private int tid;
	private int fid;
	private String message;
	private String auth;
	/** 服务器返回的errcode，0为举报成功，请求前为-1 */
	public int code = -1;

	public Bbs_miscInfo(int tid, int fid, String message, String auth) {
		super("misc");
		this.tid = tid;
		this.fid = fid;
		this.message = message;
		this.auth = auth;
	}

	/** auth在params里最后放 */
	@Override
	String auth() {
		return null;
	}

	@Override
	void params(JSONObject obj) throws JSONException {
		obj.put("action", "report");
		obj.put("rtype", "thread");
		obj.put("tid", tid);
		obj.put("fid", fid);
		obj.put("message", message);
		obj.put("auth", auth);
	}

	@Override
	public void responseData(JSONObject jsonObject) {
		// Copied after the base handler has run, so code takes whatever errcode that handler left
		// for this reply.
		super.responseData(jsonObject);
		code = errcode;
	}
}
