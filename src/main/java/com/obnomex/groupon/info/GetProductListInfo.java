package com.obnomex.groupon.info;

import com.pridaLio.Api_android;
import com.pridaLio.ConstString;
import com.pridaLio.Info;
import com.obnomex.groupon.item.ProductItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 团购商品列表：分类 catalog_flag(空为全部)的第 page 页。
 */
public class GetProductListInfo implements Info {

    private String code = "";
    private String errmsg = "获取团购列表失败，请检查网络";

    public String catalog_flag = "";
    public int page = 1;
    private ArrayList<ProductItem> list = new ArrayList<ProductItem>();

    @Override
    public String requestUrl() {
        return ConstString.grouponIP + Api_android.GetProductList;
    }

    @Override
    public JSONObject requestParams() {
        code = "";
        errmsg = "获取团购列表失败，请检查网络";
        JSONObject obj = new JSONObject();
        try {
            obj.put("access_token", Api_android.access_token);
            obj.put("catalog_flag", catalog_flag == null ? "" : catalog_flag);
            obj.put("page", page);
            obj.put("perpage", ConstString.perPage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    @Override
    public void responseData(JSONObject json) {
        code = json.optString("code", "");
        errmsg = json.optString("errmsg", "");
        ArrayList<ProductItem> items = new ArrayList<ProductItem>();
        JSONArray array = json.optJSONArray("result");
        if ("0".equals(code) && array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                if (obj != null) {
                    items.add(GetProductInfoInfo.parseProduct(obj));
                }
            }
        }
        list = items;
    }

    public ArrayList<ProductItem> getList() {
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
