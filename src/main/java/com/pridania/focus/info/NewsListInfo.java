package com.pridania.focus.info;

import com.pridaLio.Api_android;
import com.pridaLio.ConstString;
import com.pridaLio.Info;
import com.pridaLio.XYLog;
import com.pridania.focus.bean.Focus_newslist_bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聚焦新闻列表：按页码和分类（0为全部）获取一页新闻，allpage 为总页数
 */
public class NewsListInfo implements Info {

    private String responseString;
    private String code = "";
    private String message = "获取新闻列表失败";
    private int page;
    private int categoryid;
    public int allpage = 0;
    /** 只保存本次返回的新闻 */
    private ArrayList<Focus_newslist_bean> arrayList = new ArrayList<Focus_newslist_bean>();

    public NewsListInfo(int page, int categoryid) {
        this.page = page;
        this.categoryid = categoryid;
    }

    @Override
    public String requestUrl() {
        return ConstString.NewsIP + Api_android.api_GetNewsList;
    }

    @Override
    public JSONObject requestParams() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("access_token", Api_android.access_token);
            obj.put("page", page);
            obj.put("perpage", ConstString.perPage);
            obj.put("categoryid", categoryid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    @Override
    public void responseData(JSONObject jsonObject) {
        this.responseString = jsonObject.toString();
        arrayList.clear();
        try {
            code = String.valueOf(jsonObject.getInt("code"));
            message = jsonObject.optString("msg", message);
            if ("0".equals(code)) {
                allpage = jsonObject.optInt("allpage");
                JSONArray array = jsonObject.getJSONArray("result");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    Focus_newslist_bean bean = new Focus_newslist_bean();
                    bean.setNid(item.getInt("nid"));
                    bean.setTitle(item.optString("title"));
                    bean.setThumb(item.optString("thumb"));
                    bean.setSummary(item.optString("summary"));
                    bean.setDateline(item.optString("dateline"));
                    bean.setViews(item.optInt("views"));
                    arrayList.add(bean);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        XYLog.i("NewsListInfo", "code " + code + " size " + arrayList.size());
    }

    @Override
    public String requestResult() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public void setRequestResult(String result) {
    }

    @Override
    public void getFromDb(JSONArray jsonArray) {
    }

    public ArrayList<Focus_newslist_bean> getArrayList() {
        return arrayList;
    }

    public int getPage() {
        return page;
    }

    public int getCategoryid() {
        return categoryid;
    }

    public String getResponseString() {
        return responseString;
    }
}
