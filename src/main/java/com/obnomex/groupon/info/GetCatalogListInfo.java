package com.obnomex.groupon.info;

import com.pridaLio.Api_android;
import com.pridaLio.ConstString;
import com.pridaLio.Info;
import com.obnomex.groupon.item.GrouponCatalogItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 团购分类列表
 */
public class GetCatalogListInfo implements Info {

    private String code = "";
    private String errmsg = "获取分类失败，请检查网络";
    private ArrayList<GrouponCatalogItem> list = new ArrayList<GrouponCatalogItem>();

    @Override
    public String requestUrl() {
        return ConstString.grouponIP + Api_android.GetCatalogList;
    }

    @Override
    public JSONObject requestParams() {
        code = "";
        errmsg = "获取分类失败，请检查网络";
        JSONObject obj = new JSONObject();
        try {
            obj.put("access_token", Api_android.access_token);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    @Override
    public void responseData(JSONObject json) {
        code = json.optString("code", "");
        errmsg = json.optString("errmsg", "");
        ArrayList<GrouponCatalogItem> items = new ArrayList<GrouponCatalogItem>();
        JSONArray array = json.optJSONArray("result");
        if ("0".equals(code) && array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                if (obj == null) {
                    continue;
                }
                GrouponCatalogItem item = new GrouponCatalogItem();
                item.setFlag(obj.optString("flag", ""));
                item.setName(obj.optString("name", ""));
                items.add(item);
            }
        }
        list = items;
    }

    public ArrayList<GrouponCatalogItem> getList() {
        return list;
    }

    @Override
    public String requestResult() {
        return code;
    }

    @Override
    public String getMessage() {
        return errmsg;
    }

    @Override
    public void setRequestResult(String result) {
    }

    @Override
    public void getFromDb(JSONArray array) {
    }
}
