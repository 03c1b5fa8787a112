package com.obnomex.groupon.info;

import com.pridaLio.Api_android;
import com.pridaLio.ConstString;
import com.pridaLio.Info;
import com.obnomex.groupon.item.ProductItem;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 团购商品详情
 */
public class GetProductInfoInfo implements Info {

    private String code = "";
    private String errmsg = "获取团购详情失败，请检查网络";

    private int id;
    private ProductItem product;

    public GetProductInfoInfo(int id) {
        super();
        this.id = id;
    }

    @Override
    public String requestUrl() {
        return ConstString.grouponIP + Api_android.GetProductInfo;
    }

    @Override
    public JSONObject requestParams() {
        code = "";
        errmsg = "获取团购详情失败，请检查网络";
        JSONObject obj = new JSONObject();
        try {
            obj.put("access_token", Api_android.access_token);
            obj.put("id", id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    @Override
    public void responseData(JSONObject json) {
        code = json.optString("code", "");
        errmsg = json.optString("errmsg", "");
        JSONObject result = json.optJSONObject("result");
        if ("0".equals(code) && result != null) {
            product = parseProduct(result);
        }
    }

    /** 商品的JSON转为ProductItem */
    static ProductItem parseProduct(JSONObject obj) {
        ProductItem item = new ProductItem();
        item.setId(obj.optInt("id", 0));
        item.setName(obj.optString("name", ""));
        item.setIcon(obj.optString("icon", ""));
        item.setPrice(obj.optString("price", ""));
        item.setMarket_price(obj.optString("market_price", ""));
        item.setSold(obj.optString("sold", "0"));
        item.setContent(obj.optString("content", ""));
        return item;
    }

    /** 详情，请求成功前为null */
    public ProductItem getProduct() {
        return product;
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
