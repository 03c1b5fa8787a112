/*
 * Posts a new thread. getParams assembles the current user's auth, forum id, type id, a shortened
 * subject and the message. It then base64-encodes each file path in drrList into a filedata array.
 * setData maps the reply to erroCode 0 when StringUtils.JSONOK accepts it and 1 otherwise.
 */
package com.brivotra.info;

import com.Tools.UtilTool.Util;
import com.pridania.app.AppApplication;
import com.pridania.appview.Baseformat;
import com.brivotra.myhttp.MyHttpAbst;
import com.brivotra.utils.ContentData;
import com.brivotra.utils.LogTools;
import com.brivotra.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SendWfx_Abst extends MyHttpAbst {

	private String fid;
	private String typeid;
	private String subject;
	private String message;
	private ArrayList<String> paths = new ArrayList<String>();
	/**
	 * This list is static, so each construction replaces it for every instance, and getParams
	 * reads whichever list was passed last.
	 */
	private static List<String> drrList = new ArrayList<String>();
	public SendWfx_Abst(String fid, String typeid,
			String subject, String message,List<String> drrList) {
		super();
		this.fid = fid;
		this.typeid = typeid;
		this.subject = subject;
		this.message = message;
		if (StringUtils.isList(paths)) {
			paths = new ArrayList<String>();
		} else {
			paths.clear();
		}
		SendWfx_Abst.drrList = drrList;
	}

	@Override
	public String getUrl() {
		return "http://www.forum.example/cyvimex/index.php?mod=newthread";
	}

	@Override
	public JSONObject getParams() {
		JSONObject obj = new JSONObject();
		try {
			// AppApplication.userItem must be set; if it is not, getAuth throws and the catch
			// returns the still-empty object.
			obj.put("auth", AppApplication.userItem.getAuth());
			obj.put("fid", fid);
			obj.put("typeid", typeid);
			// The field is reassigned, so subject keeps the shortened value after this call.
			subject = ContentData.subStringByByte(subject);
			obj.put("subject", subject);
			obj.put("message", message);
			obj = Util.getStatisticalData(obj);
			// 日志中不输出身份识别码
			JSONObject logObj = new JSONObject(obj.toString());
			logObj.remove("auth");
			LogTools.printLog("sendWfx  obj: " + logObj.toString());
			if (!StringUtils.isList(drrList)) {

				for (int i = 0; i < drrList.size(); i++) {
					// Each path becomes one base64 string in paths, in the same order as drrList.
					paths.add(Baseformat.endcodeBase64File(drrList.get(i)));
				}
				 JSONArray s =new JSONArray(paths);
			        obj.put("filedata", s);
			}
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
