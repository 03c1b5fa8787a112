/*
 * Fetches the description of one forum from forum_info and keeps it as HTML. requestParams sends
 * the fid given at construction, plus auth when the user has one, merged with
 * Util.getStatisticalData. responseData stores description when errcode is 0 and errmsg otherwise.
 */
package com.pridania.bbs.info;

import com.Tools.UtilTool.Util;
import com.pridaLio.ConstString;
import com.pridaLio.Info;
import com.pridania.app.AppApplication;

import org.json.JSONArray;
import org.json.JSONObject;

public class DescriptionInfo implements Info {

	private String responseString;
	private int fid;
	private String about_html;
	public String errmsg;

	/**
	 * fid is sent on every requestParams call; setFid changes it for later requests.
	 */
	public DescriptionInfo(int fid) {
		super();
		this.fid = fid;
	}

	@Override
	public String requestUrl() {
		return ConstString.login_bbs_register_Ip + "forum_info";
	}

	@Override
	public JSONObject requestParams() {
		JSONObject obj = new JSONObject();
		try {
			if(AppApplication.getUserItem()!=null&&AppApplication.getUserItem().getAuth()!=null)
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
		this.responseString  = jsonObject.toString();
		try {
			// A missing errcode throws and is caught, leaving about_html and errmsg unchanged.
			int code = jsonObject.getInt("errcode");
			if(code==0){
				// Neither field is cleared, so after an error that follows a success, about_html
				// still holds the earlier description.
				about_html = jsonObject.getString("description");
			}else{
				errmsg = jsonObject.getString("errmsg");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public String requestResult() {
		return responseString;
	}

	@Override
	public String getMessage() {
		return null;
	}

	@Override
	public void setRequestResult(String result) {

	}

	@Override
	public void getFromDb(JSONArray jsonObject) {

	}

	public String getResponseString() {
		return responseString;
	}

	public void setResponseString(String responseString) {
		this.responseString = responseString;
	}

	public int getFid() {
		return fid;
	}

	public void setFid(int fid) {
		this.fid = fid;
	}

	public String getAbout_html() {
		return about_html;
	}

	public void setAbout_html(String about_html) {
		this.about_html = about_html;
	}
}
