/*
 * Fetches one page of threads for the forum in ConstString.biufid, filtered by thread type or
 * sorted for the newest or hottest view, and unpacks the reply. setData reads the totals, the
 * thread type headers and the thread beans. It then walks the thread list again to build
 * per-thread reply counts, image lists and reply lists in thread order. The per-thread lists are
 * created in the constructor and grow on every setData call, so one object should handle one page.
 */
package com.brivotra.info;

import android.util.Log;

import com.Tools.UtilTool.Util;
import com.google.gson.reflect.TypeToken;
import com.pridaLio.ConstString;
import com.pridania.app.AppApplication;
import com.brivotra.entity.HeaderBean;
import com.brivotra.entity.ReplayBean;
import com.brivotra.entity.WfxImgsBean;
import com.brivotra.entity.WfxlistBean;
import com.brivotra.fragment.WFXFragment;
import com.brivotra.myhttp.MyHttpAbst;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WFXlistInfo extends MyHttpAbst {

	private int pagecount;

	private int totalcount;

	private int page; // 异步加载中的页数

	/**
	 * A positive value is sent as typeid. WFXFragment.TYPE_NEW and TYPE_HOT select sort filters
	 * instead, and any other value adds neither.
	 */
	private int typeid; // 所查询的板块id ; -99 或者 -100 表示最新 热门

	private List<HeaderBean> ps;

	private List<WfxlistBean> beans;

	private List<WfxImgsBean> imgs;

	private List<ReplayBean> res;

	/**
	 * Reply counts as strings, one per thread whose replies field could be read.
	 */
	private List<String> replies;

	private List<List<WfxImgsBean>> imgsList;

	private List<List<ReplayBean>> repsList;

	public WFXlistInfo(int page, int typeid) {
		super();
		this.page = page;
		this.typeid = typeid;
		replies = new ArrayList<String>();
		imgsList = new ArrayList<List<WfxImgsBean>>();
		repsList = new ArrayList<List<ReplayBean>>();
	}

	@Override
	public String getUrl() {
		return "http://www.forum.example/cyvimex/index.php?mod=forum_thread";

	}

	@Override
	public JSONObject getParams() {

		JSONObject map = new JSONObject();
		try {

			// org.json's put with a null value removes the key, so the auth key is absent when no
			// user is logged in.
			if (AppApplication.userItem != null) {
				map.put("auth", AppApplication.userItem.getAuth());
				Log.i("ccc", "Auth() set");
			} else {
				map.put("auth", null);

			}
			map.put("fid", ConstString.biufid);
			map.put("page", page);

			// 这是typeid的特殊情况
			if (typeid > 0) {
				map.put("typeid", typeid);
			} else if (typeid == WFXFragment.TYPE_NEW) {
				map.put("filter", "lastpost");
				map.put("orderby", "lastpost");
			} else if (typeid == WFXFragment.TYPE_HOT) {
				map.put("filter", "heat");
				map.put("orderby", "heats");
			}
			map = Util.getStatisticalData(map);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}

	@Override
	public void setData(JSONObject js) {
		relust = js;
		Log.e("WFXlistInfo", "response=" + relust);

		if (js != null) {

			try {
				errMsg = js.getString("errmsg");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Set to 0 whenever a response arrives, whatever status the server's fields report.
			erroCode = 0;

			try {

				// The counts arrive as strings. A missing or non-numeric value throws to the outer
				// catch and skips all parsing after it.
				totalcount = Integer.parseInt(js.getString("total"));

				pagecount = Integer.parseInt(js.getString("pagecount"));

				String psString = js.getString("threadclass");

				ps = gson.fromJson(psString,
						new TypeToken<List<HeaderBean>>() {
						}.getType());

				String beansStr = js.getString("threadlist");

				beans = gson.fromJson(beansStr,
						new TypeToken<List<WfxlistBean>>() {
						}.getType());

				// The same threadlist already parsed into beans is read element by element for the
				// fields that are kept separately.
				JSONArray object = js.getJSONArray("threadlist");

				for (int i = 0; i < object.length(); i++) {
					JSONObject jsonObject = object.getJSONObject(i);
					
					try {
						// replies is appended before sortlist is read, so a thread whose replies
						// field is missing adds no count but still gets an empty image list.
						replies.add(jsonObject.getString("replies"));
						Log.i("ccc", "replies==" + jsonObject.getString("replies"));
						String imgsStr = jsonObject.getString("sortlist");
						// imgs is overwritten on each thread and ends holding the last thread's
						// images.
						imgs = gson.fromJson(imgsStr,
								new TypeToken<List<WfxImgsBean>>() {
								}.getType());
						imgsList.add(imgs);
					} catch (Exception e) {
						// Adding an empty list keeps imgsList entry i matching thread i when
						// sortlist is missing or malformed.
						imgsList.add(new ArrayList<WfxImgsBean>());
						e.printStackTrace();
					}
					
					try {
						String resStr = jsonObject.getString("replylist");
						// res is likewise overwritten, so after the loop it holds the last
						// thread's replies.
						res = gson.fromJson(resStr,
								new TypeToken<List<ReplayBean>>() {
								}.getType());
						repsList.add(res);
					} catch (Exception e) {
						// An empty list keeps repsList aligned with the threads when replylist
						// cannot be read.
						repsList.add(new ArrayList<ReplayBean>());
						e.printStackTrace();
					}

				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getTypeid() {
		return typeid;
	}

	public void setTypeid(int typeid) {
		this.typeid = typeid;
	}

	public int getTotalcount() {
		return totalcount;
	}

	public void setTotalcount(int totalcount) {
		this.totalcount = totalcount;
	}

	public int getPagecount() {
		return pagecount;
	}

	public void setPagecount(int pagecount) {
		this.pagecount = pagecount;
	}

	public List<HeaderBean> getPs() {
		return ps;
	}

	public void setPs(List<HeaderBean> ps) {
		this.ps = ps;
	}

	public List<WfxlistBean> getBeans() {
		return beans;
	}

	public void setBeans(List<WfxlistBean> beans) {
		this.beans = beans;
	}

	public List<WfxImgsBean> getImgs() {
		return imgs;
	}

	public void setImgs(List<WfxImgsBean> imgs) {
		this.imgs = imgs;
	}

	public List<ReplayBean> getRes() {
		return res;
	}

	public void setRes(List<ReplayBean> res) {
		this.res = res;
	}

	public List<List<WfxImgsBean>> getImgsList() {
		return imgsList;
	}

	public void setImgsList(List<List<WfxImgsBean>> imgsList) {
		this.imgsList = imgsList;
	}

	public List<List<ReplayBean>> getRepsList() {
		return repsList;
	}

	public void setRepsList(List<List<ReplayBean>> repsList) {
		this.repsList = repsList;
	}

	public List<String> getReplies() {
		return replies;
	}

	public void setReplies(List<String> replies) {
		this.replies = replies;
	}

	
}
