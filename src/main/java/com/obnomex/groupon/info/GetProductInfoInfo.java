/*
 * Requests one product's detail by id. parse turns the result object into a ProductItem only when
 * code is "0", and getProduct returns it. parseProduct is static and package-visible, so
 * GetProductListInfo maps its list entries the same way.
 */
package com.obnomex.groupon.info;

import com.obnomex.groupon.item.ProductItem;
import com.obnomex.usecenter.info.CodeInfo;
import com.pridaLio.Api_android;
import com.pridaLio.ConstString;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 团购商品详情
 */
public class GetProductInfoInfo extends CodeInfo {

    private int id;
    private ProductItem product;

    public GetProductInfoInfo(int id) {
        super("获取团购详情失败，请检查网络");
        this.id = id;
    }

    @Override
    public String requestUrl() {
        return ConstString.grouponIP + Api_android.GetProductInfo;
    }

    @Override
    protected void putParams(JSONObject obj) throws JSONException {
        obj.put("access_token", Api_android.access_token);
        obj.put("id", id);
    }

    @Override
    protected void parse(JSONObject json) {
        JSONObject result = json.optJSONObject("result");
        // Both checks must pass. A non-"0" code or a missing result leaves product as it was,
        // which is null on a new instance, so callers of getProduct need a null check.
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
        // sold defaults to "0" while the other text fields default to empty, and a missing id
        // becomes 0.
        item.setSold(obj.optString("sold", "0"));
        item.setContent(obj.optString("content", ""));
        return item;
    }

    /** 详情，请求成功前为null */
    public ProductItem getProduct() {
        return product;
    }
}
