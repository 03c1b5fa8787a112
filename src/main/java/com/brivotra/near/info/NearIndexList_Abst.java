/*
 * Requests one page of nearby people for the logged-in user and appends each returned entry to the
 * public dataList. It also sets isNextPage to say whether more pages may exist. The requested page
 * is pageNum. setCheck empties dataList before a refresh.
 */
package com.brivotra.near.info;

import com.Tools.UtilTool.Util;
import com.pridania.app.AppApplication;
import com.brivotra.myhttp.MyHttpAbst;
import com.brivotra.near.bean.NearPersonListBean;
import com.brivotra.utils.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NearIndexList_Abst extends MyHttpAbst {

	public int pageNum = 0;

	/**
	 * Set only in the constructor and in setData. It is false whenever a response is cut short
	 * before parsing.
	 */
	public boolean isNextPage = false;
	public ArrayList<NearPersonListBean> dataList = new ArrayList<NearPersonListBean>();

	public NearIndexList_Abst(int pageNum) {
		this.pageNum = pageNum;
		isNextPage = false;
	}

	@Override
	public String getUrl() {
		return "http://www.forum.example/app/index.php?mod=lbs_gotye";
	}

	@Override
	public JSONObject getParams() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("auth",
					AppApplication.getUserItem().getAuth());
			jsonObject.put("type", "getDistance");
			jsonObject.put("uid",
					AppApplication.getUserItem().getUid());
			jsonObject.put("page", pageNum);
			jsonObject = Util.getStatisticalData(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	/**
	 * 对刷新条件进行检查，如果要刷新，则先清空list
	 * */
	public void setCheck() {
		if (StringUtils.isList(dataList)) {
			dataList = new ArrayList<NearPersonListBean>();
		}
		dataList.clear();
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

			// The incoming erroCode is checked before JSONOK, so a nonzero value set before
			// setData leaves the list untouched.
			if (erroCode != 0) {
				isNextPage = false;
				return;
			}

			if (!StringUtils.JSONOK(jsonObject)) {
				erroCode = 1;
				return;
			} else {
				erroCode = 0;
				if (StringUtils.isList(dataList)) {
					dataList = new ArrayList<NearPersonListBean>();
				}
				try {
					JSONArray result = jsonObject.optJSONArray("list");
					// This return is inside the try, so the finally block still runs and
					// isNextPage is recomputed from the current list size.
					if (result == null || result.length() <= 0)
						return;
					for (int i = 0; i < result.length(); i++) {

						NearPersonListBean person = gson.fromJson(result
								.getJSONObject(i).toString(),
								NearPersonListBean.class);
						dataList.add(person);
					}
				} catch (Exception e) {
					isNextPage = false;
					e.printStackTrace();
				} finally {
					// a full page of 20 entries means there may be another page
					isNextPage = dataList.size() == 20 * pageNum;
				}
			}
		}
	}

}
