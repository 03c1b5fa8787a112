package com.pridania.focus.info;

import com.pridaLio.Api_android;
import com.pridaLio.ConstString;
import com.pridaLio.Info;
import com.pridania.focus.bean.Focus_dialog_categorylist;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聚焦新闻分类列表
 */
public class Focus_dialog_categorylistInfo implements Info {

    private String responseString;
    private String code = "";
    private String message = "获取新闻分类失败";
    private ArrayList<Focus_dialog_categorylist> dialog_list = new ArrayList<Focus_dialog_categorylist>();

    @Override
    public String requestUrl() {
        return ConstString.NewsIP + Api_android.api_GetNewsCategoryList;
    }

    @Override
    public JSONObject requestParams() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("access_token", Api_android.access_token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    @Override
    public void responseData(JSONObject jsonObject) {
        this.responseString = jsonObject.toString();
        dialog_list.clear();
        try {
            code = String.valueOf(jsonObject.getInt("code"));
            message = jsonObject.optString("msg", message);
            if ("0".equals(code)) {
                JSONArray array = jsonObject.getJSONArray("result");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    Focus_dialog_categorylist bean = new Focus_dialog_categorylist();
                    bean.setCategoryid(item.getInt("categoryid"));
                    bean.setCategoryname(item.optString("categoryname"));
                    dialog_list.add(bean);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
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

    public ArrayList<Focus_dialog_categorylist> getDialog_list() {
        return dialog_list;
    }

    public String getResponseString() {
        return responseString;
    }
}
