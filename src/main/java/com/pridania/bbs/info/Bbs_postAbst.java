/*
 * Shared base for post management and edit-submit requests. getParams builds auth, fid and tid,
 * then the subclass keys, then the statistics fields. setData stores the reply, reads errmsg and
 * sets erroCode.
 */
package com.pridania.bbs.info;

import com.Tools.UtilTool.Util;
import com.pridaLio.ConstString;
import com.pridania.app.AppApplication;
import com.brivotra.myhttp.MyHttpAbst;
import com.brivotra.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 帖子的管理和编辑提交共用：auth、fid、tid和统计参数，读errmsg，errcode非0时erroCode为1
 */
public abstract class Bbs_postAbst extends MyHttpAbst {

	private String mod;
	private String fid;
	private String tid;

	Bbs_postAbst(String mod, String fid, String tid) {
		super();
		this.mod = mod;
		this.fid = fid;
		this.tid = tid;
	}

	abstract void params(JSONObject obj) throws JSONException;

	@Override
	public String getUrl() {
		return ConstString.login_bbs_register_Ip + mod;
	}

	@Override
	public JSONObject getParams() {
		JSONObject obj = new JSONObject();
		try {
			obj.put("auth", AppApplication.getUserItem().getAuth());
			obj.put("fid", fid);
			obj.put("tid", tid);
			// Runs after the shared keys, so a subclass that puts auth, fid or tid replaces them.
			// Any exception in this block is caught, and the object built so far is still
			// returned.
			params(obj);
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
				// A missing errmsg throws here; the exception is only logged and errMsg keeps its
				// earlier value.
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
