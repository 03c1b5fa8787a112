/*
 * Base for forum requests. requestParams builds the body in a fixed order: the user's auth when
 * non-empty, then the subclass's params, then Util.getStatisticalData over the whole object.
 * responseData reads errcode and errmsg, mirrors errcode as text for requestResult and calls parse
 * only when errcode is 0. Exceptions in either step are printed and not rethrown, so any state
 * already set stays as it is.
 */
package com.pridania.bbs.info;

import android.text.TextUtils;

import com.Tools.UtilTool.Util;
import com.pridaLio.ConstString;
import com.pridaLio.Info;
import com.pridania.app.AppApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 论坛接口共用：auth和统计参数，读errcode/errmsg，errcode为0时由parse解析
 */
public abstract class Bbs_BaseInfo implements Info {

	private String mod;

	/** 服务器返回的errcode，请求前为-1 */
	public int errcode = -1;
	public String errmsg = "";
	/** HttpApi的请求状态："2"请求中/超时，"0"已读到回应，"1"请求失败 */
	public String myCode = "";
	private String code = "";

	Bbs_BaseInfo(String mod) {
		this.mod = mod;
	}

	/** 请求带的auth，默认为登录用户的 */
	String auth() {
		// Returns null when no user item exists. Subclasses in this package can override it to
		// send a different auth.
		return AppApplication.getUserItem() == null ? null : AppApplication.getUserItem().getAuth();
	}

	abstract void params(JSONObject obj) throws JSONException;

	void parse(JSONObject obj) throws JSONException {
	}

	@Override
	public String requestUrl() {
		// The mod is appended directly to the base address with no separator added, e.g. base plus
		// forumdisplay.
		return ConstString.login_bbs_register_Ip + mod;
	}

	@Override
	public JSONObject requestParams() {
		JSONObject obj = new JSONObject();
		try {
			String auth = auth();
			if (!TextUtils.isEmpty(auth))
				obj.put("auth", auth);
			params(obj);
			// Applied last so the statistics cover every subclass parameter; the object it returns
			// replaces obj.
			obj = Util.getStatisticalData(obj);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj;
	}

	@Override
	public void responseData(JSONObject jsonObject) {
		try {
			// getInt throws when errcode is missing or not numeric. The catch then leaves errcode
			// at its earlier value, which is -1 for a fresh request, and code stays "".
			errcode = jsonObject.getInt("errcode");
			code = String.valueOf(errcode);
			errmsg = jsonObject.optString("errmsg");
			if (errcode == 0)
				parse(jsonObject);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 服务器返回的errcode（文字），未收到回应时为""
	 */
	@Override
	public String requestResult() {
		return code;
	}

	@Override
	public String getMessage() {
		return errmsg == null ? "" : errmsg;
	}

	/**
	 * 只记录HttpApi的请求状态，不影响requestResult()
	 */
	@Override
	public void setRequestResult(String result) {
		this.myCode = result;
	}

	@Override
	public void getFromDb(JSONArray jsonObject) {

	}
}
