/*
 * Requests weather data for the area code held in ConstString.citys and turns the JSON reply into
 * four string fields. The request runs through MyHttpAbst: the URL and an empty parameter object
 * go out, and setData receives the parsed response. setData caches the raw "weatherinfo" object in
 * the app's shared preferences and then reads its image, city, temp and link values. The fields
 * are set only after a successful setData, so callers should check erroCode before using the
 * getters.
 */
package com.brivotra.info;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.pridaLio.ConstString;
import com.pridania.app.AppApplication;
import com.brivotra.myhttp.MyHttpAbst;
import com.brivotra.utils.LogTools;
import com.brivotra.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Weather_Abst extends MyHttpAbst{
	
	private String ursW;
	
	private String dishi;
	
	private String wendu;
	
	private String nextPage;
	
	
	@Override
	public String getUrl() {
		// The area code is appended unencoded, so whatever ConstString.citys holds at call time
		// decides the area requested.
		return "http://www.appvendor.example/weather/index?areacode="+ConstString.citys;
	}

	@Override
	public JSONObject getParams() {
		// No request parameters are needed, so the posted body is just the serialized empty object
		// "{}".
		return new JSONObject();
	}

	@Override
	public void setData(JSONObject jsonObject) {
		LogTools.printLog("jsonObject is:"+jsonObject);
		relust = jsonObject;
		if(relust!=null){
			try {
				// The message is read before the status check, so it is captured for failed
				// replies too; if "msg" is absent, errMsg keeps its previous value.
				errMsg = jsonObject.getString("msg");
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			// On a non-OK reply the four fields keep their earlier values.
			if(!StringUtils.JSONOK_Code(jsonObject)){
				erroCode = 1;
			}else{
				try {
					JSONObject dataObj = jsonObject.getJSONObject("result");
					JSONObject weatherinfoJOB = dataObj.getJSONObject("weatherinfo");
					SharedPreferences shared =AppApplication.getApp().shared;
					Editor editor = shared.edit();
					// The cache is written before the fields are extracted, so it is updated even
					// if a later getString throws.
					editor.putString("jingjiang_spdhwathers",weatherinfoJOB.toString());
					editor.commit();
					ursW = weatherinfoJOB.getString("image");
					
					dishi = weatherinfoJOB.getString("city");
					
					wendu = weatherinfoJOB.getString("temp");
					
					nextPage = weatherinfoJOB.getString("link");
					
				} catch (JSONException e) {
					e.printStackTrace();
				}

				// Set after the try block, so a missing key still yields erroCode 0 with some
				// fields left null or stale.
				erroCode = 0;
			}
		}
	}

	public String getUrsW() {
		return ursW;
	}

	public void setUrsW(String ursW) {
		this.ursW = ursW;
	}

	public String getDishi() {
		return dishi;
	}

	public void setDishi(String dishi) {
		this.dishi = dishi;
	}

	public String getWendu() {
		return wendu;
	}

	public void setWendu(String wendu) {
		this.wendu = wendu;
	}

	public String getNextPage() {
		return nextPage;
	}

	public void setNextPage(String nextPage) {
		this.nextPage = nextPage;
	}

	
}
