/*
 * Sends the device's latitude and longitude for the current user to the location service with type
 * "coordinate". It then reduces the reply to a 0 or 1 error code. getParams builds the request,
 * and setData reads the response into the base class fields.
 */
package com.brivotra.near.info;

import com.Tools.UtilTool.Util;
import com.pridania.app.AppApplication;
import com.brivotra.myhttp.MyHttpAbst;
import com.brivotra.utils.LogTools;
import com.brivotra.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Location_Abst extends MyHttpAbst {

	private double latitude;
	private double longitude;
	
	public Location_Abst(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}
	@Override
	public String getUrl() {
		return "http://www.forum.example/app/index.php?mod=lbs_gotye";
	}

	@Override
	public JSONObject getParams() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("type", "coordinate");
			// The uid is sent as an int, so getUid must return a numeric string.
			jsonObject.put("uid", Integer.parseInt(AppApplication
					.getUserItem().getUid()));
			// Coordinates go out as strings made by concatenation, so 31.25 is sent as "31.25".
			jsonObject.put("latitude", latitude+"");
			jsonObject.put("longitude", longitude+"");
			jsonObject = Util.getStatisticalData(jsonObject);
			LogTools.printLog("JSONObject is:"+jsonObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	@Override
	public void setData(JSONObject jsonObject) {
		// A null response stores null and leaves erroCode unchanged.
		relust = jsonObject;
		if (jsonObject != null) {
			try {
				// 获取返回消息
				errMsg = jsonObject.getString("errmsg");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (!StringUtils.JSONOK(jsonObject)) {
				erroCode = 1;
				return;
			} else {

				try {
					// Success needs both JSONOK and a "code" of exactly "0". A missing code
					// throws, and the catch turns that into 1.
					if("0".equals(jsonObject.getString("code"))){
						erroCode = 0;
					}else{
						erroCode = 1;
					}
					
				} catch (Exception e) {
					e.printStackTrace();
					erroCode = 1;
				}
			}
		}
	}

}
