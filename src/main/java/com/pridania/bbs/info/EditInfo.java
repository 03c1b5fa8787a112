/*
 * Loads an existing post for editing by fid, tid and pid with the caller's auth. parse keeps the
 * ids the server echoes and reads subject, message, typeid and the first-post flag.
 */
package com.pridania.bbs.info;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 读取要编辑的帖子（mod=editpost，不带editsubmit）：标题、正文、分类
 */
public class EditInfo extends Bbs_BaseInfo {

	private String fid;
	private String tid;
	private String pid;
	private String auth;
	private String subject = "";
	private String message = "";
	private String typeid = "0";
	/** "1"为主题帖（一楼） */
	private String frist = "";

	public EditInfo(String fid, String tid, String pid, String auth) {
		super("editpost");
		this.fid = fid;
		this.tid = tid;
		this.pid = pid;
		this.auth = auth;
	}

	@Override
	String auth() {
		return auth;
	}

	@Override
	void params(JSONObject obj) throws JSONException {
		obj.put("fid", fid);
		obj.put("tid", tid);
		obj.put("pid", pid);
	}

	@Override
	void parse(JSONObject jsonObject) throws JSONException {
		// Each id defaults to the value that was sent, so a reply missing fid, tid or pid keeps
		// the request's id instead of blanking it.
		fid = jsonObject.optString("fid", fid);
		tid = jsonObject.optString("tid", tid);
		pid = jsonObject.optString("pid", pid);
		subject = jsonObject.optString("subject");
		message = jsonObject.optString("message");
		// typeid falls back to "0" when absent; subject, message and first fall back to "".
		typeid = jsonObject.optString("typeid", "0");
		frist = jsonObject.optString("first");
	}

	/**
	 * 帖子正文
	 */
	@Override
	public String getMessage() {
		return message == null ? "" : message;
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
}
