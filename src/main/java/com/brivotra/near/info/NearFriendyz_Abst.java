/*
 * Builds one request that either adds a friend with a note or updates the user's signature, chosen
 * by the flag given to the constructor, and reads the reply into the inherited result fields.
 * setMessage must be called before getParams, since its text is sent as note or sightml.
 */
package com.brivotra.near.info;

import com.Tools.UtilTool.Util;
import com.pridania.app.AppApplication;
import com.brivotra.myhttp.MyHttpAbst;
import com.brivotra.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** 好友验证（isyzh "0"）或修改签名（isyzh "1"） */
public class NearFriendyz_Abst extends MyHttpAbst {

	private String isyzh;

	private String message;

	public NearFriendyz_Abst(String isyzh) {
		this.isyzh = isyzh;
	}

	@Override
	public String getUrl() {
		return "http://www.forum.example/app/index.php?mod=spacecp";
	}

	@Override
	public JSONObject getParams() {
		JSONObject job = new JSONObject();
		try {
			job.put("auth", AppApplication.getUserItem().getAuth());
			// Only exactly "1" selects the signature update; any other value, null included, sends
			// a friend add.
			if ("1".equals(isyzh)) {
				job.put("ac", "profile");
				job.put("profilesubmit", "yes");
				job.put("sightml", message);
			} else {
				job.put("ac", "friend");
				job.put("op", "add");
				job.put("note", message);
			}
			// Statistic fields are merged in last so they go with either request.
			job = Util.getStatisticalData(job);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return job;
	}

	@Override
	public void setData(JSONObject jsonObject) {
		relust = jsonObject;
		if (relust != null) {
			try {
				errMsg = jsonObject.getString("errmsg");
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			// erroCode is 0 when StringUtils.JSONOK accepts the reply, else 1; a missing errmsg
			// leaves errMsg unchanged.
			erroCode = StringUtils.JSONOK(jsonObject) ? 0 : 1;
		}
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
