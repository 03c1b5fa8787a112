/*
 * Requests one page of news for a category and accumulates the parsed items. getParams sends catid
 * and page. setData parses the "res" array with gson into nowDataList, which holds only this page,
 * and appends it to dataList, which holds every page loaded so far. It sets isNextPage when the
 * page is full. setCheck empties dataList for a fresh load.
 */
package com.brivotra.info;

import com.Tools.UtilTool.Util;
import com.brivotra.entity.NewsIndexBean;
import com.brivotra.myhttp.MyHttpAbst;
import com.brivotra.utils.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsIndex_Abst extends MyHttpAbst {

	public int pageNum = 0;
	public boolean isNextPage = false;
	public ArrayList<NewsIndexBean> dataList = new ArrayList<NewsIndexBean>();
	public ArrayList<NewsIndexBean> nowDataList = new ArrayList<NewsIndexBean>();

	private int catid;

	public NewsIndex_Abst(int catid, int pageNum) {
		super();
		this.pageNum = pageNum;
		this.catid = catid;
		isNextPage = false;
	}

	@Override
	public String getUrl() {
		return "http://www.forum.example/api_zx/index.php?m=news&a=GetNewsList";
	}

	@Override
	public JSONObject getParams() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("catid", catid);
			jsonObject.put("page", pageNum);
			jsonObject = Util.getStatisticalData(jsonObject);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jsonObject;
	}

	/**
	 * Call this before reloading from the first page; otherwise setData keeps appending new items
	 * after the earlier pages.
	 */
	public void setCheck() {
		if (StringUtils.isList(dataList)) {
			dataList = new ArrayList<NewsIndexBean>();
		}

		dataList.clear();

	}

	@Override
	public void setData(JSONObject jsonObject) {
		// Reset first, so that a failed or short response never leaves a stale "more pages" flag.
		isNextPage = false;
		relust = jsonObject;

		if (StringUtils.isList(nowDataList)) {
			nowDataList = new ArrayList<NewsIndexBean>();
		} else {
			nowDataList.clear();
		}

		if (relust != null) {

			try {
				errMsg = relust.getString("msg");
			} catch (JSONException e) {

				e.printStackTrace();
			}

			// Parsing happens only while erroCode is still 0. Once a response on the same object
			// has set it to 1, later responses are not parsed.
			if (erroCode == 0) {
				if (!StringUtils.JSONOK_Code(relust)) {
					erroCode = 1;

				} else {
					erroCode = 0;

					if (StringUtils.isList(dataList)) {
						dataList = new ArrayList<NewsIndexBean>();
					}
					try {

						JSONArray result = relust.optJSONArray("res");
						if (result != null && result.length() > 0) {
							for (int i = 0; i < result.length(); i++) {

								NewsIndexBean newsItem = gson.fromJson(
										result.getJSONObject(i).toString(),
										NewsIndexBean.class);
								nowDataList.add(newsItem);
							}

							if (StringUtils.isList(nowDataList) ) {
								
							} else {

								// A page of exactly 20 items means more may follow: 20 items gives
								// true, 19 gives false.
								if (nowDataList.size() == 20) {
									isNextPage = true;

								}
							}

							dataList.addAll(nowDataList);

						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						// Repeated in finally so the flag is still computed when gson throws
						// partway. Items parsed before the failure count toward the size, but
						// dataList does not receive them because addAll is skipped.
						if (StringUtils.isList(nowDataList) ) {
							
						} else {

							if (nowDataList.size() == 20) {
								isNextPage = true;

							}
						}
					}

				}
			}
		}

	}
}
