package com.pridania.bbs.info;

import com.Tools.UtilTool.Util;
import com.pridaLio.ConstString;
import com.pridania.app.AppApplication;
import com.brivotra.myhttp.MyHttpAbst;
import com.brivotra.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 版主管理：移动主题到其他版块（mod=topicadmin，action=moderate，operation=move）
 */
public class Bbs_MoveInfo extends MyHttpAbst {

	private String fid;
	private String tid;
	private String moveto;
	private String threadtypeid;
	private String type;

	public Bbs_MoveInfo(String fid, String tid, String moveto, String threadtypeid, String type) {
		super();
		this.fid = fid;
		this.tid = tid;
		this.moveto = moveto;
		this.threadtypeid = threadtypeid;
		this.type = type;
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
			obj.put("action", "moderate");
			obj.put("operation", "move");
			obj.put("moveto", moveto);
			obj.put("threadtypeid", threadtypeid);
			obj.put("type", type);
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
