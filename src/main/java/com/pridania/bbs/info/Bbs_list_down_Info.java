package com.pridania.bbs.info;

import android.text.TextUtils;

import com.Tools.UtilTool.Util;
import com.pridaLio.ConstString;
import com.pridaLio.Info;
import com.pridania.app.AppApplication;
import com.pridania.bbs.bean.Post_classification;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 版块的主题分类列表（mod=threadclass），用于分类筛选和发帖时选择分类
 */
public class Bbs_list_down_Info implements Info {

	private String responseString;
	private int fid;
	public int errcode = -1;
	public String errmsg = "";
	private String code = "";
	private ArrayList<Post_classification> arraypost = new ArrayList<Post_classification>();

	public Bbs_list_down_Info(int fid) {
		super();
		this.fid = fid;
	}

	@Override
	public String requestUrl() {
		return ConstString.login_bbs_register_Ip + "threadclass";
	}

	@Override
	public JSONObject requestParams() {
		JSONObject obj = new JSONObject();
		try {
			if (AppApplication.getUserItem() != null
					&& !TextUtils.isEmpty(AppApplication.getUserItem().getAuth()))
				obj.put("auth", AppApplication.getUserItem().getAuth());
			obj.put("fid", fid);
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
			errcode = jsonObject.getInt("errcode");
			code = String.valueOf(errcode);
			errmsg = jsonObject.optString("errmsg");
			if (errcode == 0) {
				arraypost.clear();
				JSONArray array = jsonObject.optJSONArray("threadclass");
				for (int i = 0; array != null && i < array.length(); i++) {
					JSONObject o = array.optJSONObject(i);
					if (o == null)
						continue;
					Post_classification pc = new Post_classification();
					pc.setId(o.optInt("typeid"));
					pc.setName(o.optString("name"));
					arraypost.add(pc);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public String requestResult() {
		return code;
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

	public ArrayList<Post_classification> getArraypost() {
		return arraypost;
	}

	public String getResponseString() {
		return responseString;
	}
}
