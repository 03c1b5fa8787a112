/*
 * Requests one page of news for the page and category set at construction, with the page size
 * taken from ConstString.perPage. On code 0, parse stores allpage before the inherited loop fills
 * list with Focus_newslist_bean items. After every reply, responseData logs the code and the item
 * count.
 */
package com.pridania.focus.info;

import com.pridaLio.Api_android;
import com.pridaLio.ConstString;
import com.pridaLio.XYLog;
import com.pridania.focus.bean.Focus_newslist_bean;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聚焦新闻列表：按页码和分类（0为全部）获取一页新闻，allpage 为总页数
 */
public class NewsListInfo extends FocusListInfo<Focus_newslist_bean> {

    private int page;
    private int categoryid;
    public int allpage = 0;

    public NewsListInfo(int page, int categoryid) {
        super("获取新闻列表失败");
        this.page = page;
        this.categoryid = categoryid;
    }

    @Override
    public String requestUrl() {
        return ConstString.NewsIP + Api_android.api_GetNewsList;
    }

    @Override
    protected void putParams(JSONObject obj) throws JSONException {
        obj.put("page", page);
        obj.put("perpage", ConstString.perPage);
        obj.put("categoryid", categoryid);
    }

    @Override
    protected void parse(JSONObject jsonObject) throws JSONException {
        // Read before the items, so allpage is set even if an item later fails to parse. It is 0
        // when the key is missing.
        allpage = jsonObject.optInt("allpage");
        super.parse(jsonObject);
    }

    @Override
    protected Focus_newslist_bean parseItem(JSONObject item) throws JSONException {
        Focus_newslist_bean bean = new Focus_newslist_bean();
        // nid is required: a missing nid throws and ends the page at that item.
        bean.setNid(item.getInt("nid"));
        bean.setTitle(item.optString("title"));
        bean.setThumb(item.optString("thumb"));
        bean.setSummary(item.optString("summary"));
        bean.setDateline(item.optString("dateline"));
        bean.setViews(item.optInt("views"));
        return bean;
    }

    @Override
    public void responseData(JSONObject jsonObject) {
        super.responseData(jsonObject);
        // Logged after parsing, so the size is 0 when code was not 0 or the reply had no integer
        // code.
        XYLog.i("NewsListInfo", "code " + requestResult() + " size " + list.size());
    }

    /** 只保存本次返回的新闻 */
    public ArrayList<Focus_newslist_bean> getArrayList() {
        return list;
    }
}
