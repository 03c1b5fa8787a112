/*
 * Builds the request for the launch-image endpoint under ConstString.CommonIP and reads back its
 * reply. requestParams sends an access token merged with Util.getStatisticalData. responseData
 * keeps the raw reply text, and when code is 0 it copies image, typedata and typename from the
 * result object into public fields for the caller to read.
 */
package com.pridania.bbs.info;

import com.Tools.UtilTool.Util;
import com.pridaLio.ConstString;
import com.pridaLio.Info;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取启动页图片
 */
public class Api_getlaugthImageInfo implements Info {

	/**
	 * Raw text of the last reply; requestResult and getResponseString both return it.
	 */
	private String responseString;
	public String imageUrl;
	public String typedata;
	public String typename;
	public int isFirst;
	private ArrayList<Api_getlaugthImageInfo> getapiImage = new ArrayList<Api_getlaugthImageInfo>();


	@Override
	public String requestUrl() {
		return ConstString.CommonIP + "GetLuanch_image";
	}

	@Override
	public JSONObject requestParams() {
		JSONObject obj = new JSONObject();
		try {
			//access_token
			obj.put("access_token", "YOUR_ACCESS_TOKEN");
			// The object returned by Util.getStatisticalData replaces obj; if anything throws, the
			// token-only object is returned.
			obj = Util.getStatisticalData(obj);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj;
	}

	@Override
	public void responseData(JSONObject jsonObject) {
		// Stored before parsing, so the raw text is kept even when code is missing or parsing
		// fails.
		this.responseString = jsonObject.toString();
		try {
			int code = jsonObject.getInt("code");
			if (code == 0) {
				// getJSONObject and getString throw on a missing key; the catch then leaves the
				// remaining fields at their previous values.
				imageUrl = jsonObject.getJSONObject("result").getString("image");
				typedata = jsonObject.getJSONObject("result").getString("typedata");
				typename = jsonObject.getJSONObject("result").getString("typename");
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}

	@Override
	public String requestResult() {
		return this.responseString;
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

	public ArrayList<Api_getlaugthImageInfo> getGetapiImage() {
		return getapiImage;
	}

	public void setGetapiImage(ArrayList<Api_getlaugthImageInfo> getapiImage) {
		this.getapiImage = getapiImage;
	}

}
