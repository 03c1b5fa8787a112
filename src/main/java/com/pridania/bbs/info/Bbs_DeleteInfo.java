package com.pridania.bbs.info;

import com.Tools.UtilTool.Util;
import com.pridaLio.ConstString;
import com.pridania.app.AppApplication;
import com.brivotra.myhttp.MyHttpAbst;
import com.brivotra.utils.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 版主管理：删除（mod=topicadmin）。action来自帖子页面：moderate为删除整个主题，其他为删除topiclist中的回帖
 */
public class Bbs_DeleteInfo extends MyHttpAbst {

	private String fid;
	private String tid;
	private String action;
	private ArrayList<String> topiclist;

	public Bbs_DeleteInfo(String fid, String tid, String action, ArrayList<String> topiclist) {
		super();
		this.fid = fid;
		this.tid = tid;
		this.action = action;
		this.topiclist = topiclist;
	}

	@Override
	public String getUrl() {
		return ConstString.login_bbs_register_Ip + "topicadmin";
	}

	@Override
	public JSONObject getParams() {
		JSONObject obj = new JSONObject();
		try {
			obj.put("auth", AppApplication.getUserItem().getAuth());
			obj.put("fid", fid);
			obj.put("tid", tid);
			obj.put("action", action);
			if (!StringUtils.isList(topiclist)) {
				obj.put("topiclist", new JSONArray(topiclist));
			}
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
