/*
 * Edit submission built on Bbs_postAbst with mod editpost. params adds pid, typeid, subject and
 * message as given, plus editsubmit=yes.
 */
package com.pridania.bbs.info;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交编辑后的帖子（mod=editpost，editsubmit=yes）
 */
public class Bbs_EditpostInfo extends Bbs_postAbst {

	private String pid;
	private String typeid;
	private String subject;
	private String message;

	/**
	 * A null argument leaves its key out of the request, because JSONObject.put removes a key
	 * given null.
	 */
	public Bbs_EditpostInfo(String fid, String tid, String pid, String typeid,
			String subject, String message) {
		super("editpost", fid, tid);
		this.pid = pid;
		this.typeid = typeid;
		this.subject = subject;
		this.message = message;
	}

	@Override
	void params(JSONObject obj) throws JSONException {
		obj.put("pid", pid);
		obj.put("typeid", typeid);
		obj.put("subject", subject);
		obj.put("message", message);
		obj.put("editsubmit", "yes");
	}
}
