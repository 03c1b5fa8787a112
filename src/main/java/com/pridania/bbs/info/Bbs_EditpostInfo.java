package com.pridania.bbs.info;

import com.Tools.UtilTool.Util;
import com.pridaLio.ConstString;
import com.pridania.app.AppApplication;
import com.brivotra.myhttp.MyHttpAbst;
import com.brivotra.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交编辑后的帖子（mod=editpost，editsubmit=yes）
 */
public class Bbs_EditpostInfo extends MyHttpAbst {

	private String fid;
	private String tid;
	private String pid;
	private String typeid;
	private String subject;
	private String message;

	public Bbs_EditpostInfo(String fid, String tid, String pid, String typeid,
			String subject, String message) {
		super();
		this.fid = fid;
		this.tid = tid;
		this.pid = pid;
		this.typeid = typeid;
		this.subject = subject;
		this.message = message;
	}

	@Override
	public String getUrl() {
		return ConstString.login_bbs_register_Ip + "editpost";
	}

	@Override
	public JSONObject getParams() {
		JSONObject obj = new JSONObject();
		try {
			obj.put("auth", AppApplication.getUserItem().getAuth());
			obj.put("fid", fid);
			obj.put("tid", tid);
			obj.put("pid", pid);
			obj.put("typeid", typeid);
			obj.put("subject", subject);
			obj.put("message", message);
			obj.put("editsubmit", "yes");
			obj = Util.getStatisticalData(obj);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj;
	}

	@Override
	public void setData(JSONObject jsonObject) {
		relust = jsonObject;
		if (relust != null) {
			try {
				errMsg = relust.getString("errmsg");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (!StringUtils.JSONOK(relust)) {
				erroCode = 1;
			} else {
				erroCode = 0;
			}
		}
	}
}
