/*
 * Fetches the current user's friend list from the space endpoint, using the uid and auth passed
 * in. setData stores the raw response and the error message. If StringUtils.JSONOK passes, it
 * parses the "friends" array with Gson into GetFriendBean objects, read back through getNames.
 */
package com.brivotra.near.info;

import android.util.Log;

import com.Tools.UtilTool.Util;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.pridaLio.XYLog;
import com.brivotra.myhttp.MyHttpAbst;
import com.brivotra.near.bean.GetFriendBean;
import com.brivotra.utils.StringUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NearGetFriend extends MyHttpAbst {
	private String uid;
	private String auth;
	private List<GetFriendBean> names;
	
	public NearGetFriend(String uid, String auth) {
		this.uid = uid;
		this.auth = auth;
	}
	@Override
	public String getUrl() {
		return "http://www.forum.example/app/index.php?mod=space";
	}

	@Override
	public JSONObject getParams() {
		JSONObject obj = new JSONObject();
		try {
			obj.put("uid", uid);
			obj.put("auth", auth);
			obj.put("do", "friend");
			obj.put("view", "me");
			obj = Util.getStatisticalData(obj);
			// only the parameter names are logged, the auth token stays out of the log
			XYLog.i("NewreplyInfo  obj keys: " + obj.names(), "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj;
	}

	@Override
	public void setData(JSONObject jsonObject) {
		relust = jsonObject;
		// Logs the full response body under the tag "ccc".
		Log.i("ccc", "relust===="+relust);
		if (jsonObject != null) {
			try {
				errMsg = jsonObject.getString("errmsg");
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// A failed JSONOK check sets erroCode to 1 and leaves names as it was.
			if (!StringUtils.JSONOK(jsonObject)) {
				erroCode = 1;
				return;
			} else {
				// erroCode is set to 0 before the array is read. If "friends" is missing or Gson
				// cannot parse it, the request still counts as a success while names stays
				// unchanged, null on a fresh instance.
				erroCode = 0;
				
				JSONArray array;
				try {
					array = jsonObject.getJSONArray("friends");
					names = gson.fromJson(array.toString(), new TypeToken<List<GetFriendBean>>() {
					}.getType());
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
	public String getAuth() {
		return auth;
	}
	public void setAuth(String auth) {
		this.auth = auth;
	}
	/**
	 * May be null if no successful response with a parsable "friends" array has arrived.
	 */
	public List<GetFriendBean> getNames() {
		return names;
	}
	public void setNames(List<GetFriendBean> names) {
		this.names = names;
	}

}
