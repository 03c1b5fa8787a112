/*
 * Submits the signature, birth date, affective status and gender from infobean as a profile update
 * to the spacecp endpoint with the current user's auth. setData turns the reply's errcode into
 * erroCode.
 */
package com.brivotra.near.info;

import com.Tools.UtilTool.Util;
import com.pridania.app.AppApplication;
import com.brivotra.myhttp.MyHttpAbst;
import com.brivotra.near.bean.UserInfoBean;
import com.brivotra.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class NearwshInfo_Abst extends MyHttpAbst {

	/**
	 * Starts as an empty UserInfoBean. Callers fill it or replace it through setInfobean before
	 * getParams builds the request.
	 */
	private UserInfoBean infobean = new UserInfoBean();

	@Override
	public String getUrl() {
		return "http://www.forum.example/app/index.php?mod=spacecp";
	}

	@Override
	public JSONObject getParams() {
		// Every profile value is read from infobean at the moment getParams runs. A change made
		// after the request is built is not sent.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("auth",AppApplication.getUserItem().getAuth());
			jsonObject.put("ac", "profile");
			jsonObject.put("profilesubmit", "yes");
			jsonObject.put("sightml", infobean.getSightml());
			jsonObject.put("birthyear", infobean.getBirthyear());
			jsonObject.put("birthmonth", infobean.getBirthmonth());
			jsonObject.put("birthday", infobean.getBirthday());
			jsonObject.put("affectivestatus", infobean.getAffectivestatus());
			jsonObject.put("gender", infobean.getGender());
			jsonObject = Util.getStatisticalData(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	@Override
	public void setData(JSONObject jsonObject) {
		relust = jsonObject;
		if (jsonObject != null) {
			try {
				// 获取返回消息
				errMsg = jsonObject.getString("errmsg");
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// Only a response that passes JSONOK takes its erroCode from "errcode". A missing or
			// non-integer errcode gives 1, and a null response leaves erroCode unchanged.
			if (!StringUtils.JSONOK(jsonObject)) {
				erroCode = 1;
				return;
			} else {
				try {
					erroCode = jsonObject.getInt("errcode");
				} catch (Exception e) {
					erroCode = 1;
					e.printStackTrace();
				}
			}
		}
	}
	public UserInfoBean getInfobean() {
		return infobean;
	}
	public void setInfobean(UserInfoBean infobean) {
		this.infobean = infobean;
	}

}
