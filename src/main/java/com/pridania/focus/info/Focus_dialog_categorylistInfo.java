/*
 * Requests the news category list and turns each result element into a Focus_dialog_categorylist
 * that holds its id and name.
 */
package com.pridania.focus.info;

import com.pridaLio.Api_android;
import com.pridaLio.ConstString;
import com.pridania.focus.bean.Focus_dialog_categorylist;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聚焦新闻分类列表
 */
public class Focus_dialog_categorylistInfo extends FocusListInfo<Focus_dialog_categorylist> {

    public Focus_dialog_categorylistInfo() {
        super("获取新闻分类失败");
    }

    @Override
    public String requestUrl() {
        return ConstString.NewsIP + Api_android.api_GetNewsCategoryList;
    }

    @Override
    protected Focus_dialog_categorylist parseItem(JSONObject item) throws JSONException {
        Focus_dialog_categorylist bean = new Focus_dialog_categorylist();
        // getInt throws when categoryid is missing, which stops parse at that element. Items
        // before it stay in the list.
        bean.setCategoryid(item.getInt("categoryid"));
        bean.setCategoryname(item.optString("categoryname"));
        return bean;
    }

    public ArrayList<Focus_dialog_categorylist> getDialog_list() {
        // Returns the live list, which the next responseData clears.
        return list;
    }
}
