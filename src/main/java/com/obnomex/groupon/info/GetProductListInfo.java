/*
 * Requests one page of products. Callers set the public catalog_flag and page fields first;
 * putParams adds access_token and ConstString.perPage, and each entry is mapped by
 * GetProductInfoInfo.parseProduct.
 */
package com.obnomex.groupon.info;

import com.obnomex.groupon.item.ProductItem;
import com.obnomex.usecenter.info.CodeListInfo;
import com.pridaLio.Api_android;
import com.pridaLio.ConstString;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 团购商品列表：分类 catalog_flag(空为全部)的第 page 页。
 */
public class GetProductListInfo extends CodeListInfo<ProductItem> {

    public String catalog_flag = "";
    public int page = 1;

    public GetProductListInfo() {
        super("获取团购列表失败，请检查网络");
    }

    @Override
    public String requestUrl() {
        return ConstString.grouponIP + Api_android.GetProductList;
    }

    @Override
    protected void putParams(JSONObject obj) throws JSONException {
        obj.put("access_token", Api_android.access_token);
        // A null catalog_flag is sent as empty, the same as the default.
        obj.put("catalog_flag", catalog_flag == null ? "" : catalog_flag);
        obj.put("page", page);
        obj.put("perpage", ConstString.perPage);
    }

    @Override
    protected ProductItem item(JSONObject obj) {
        return GetProductInfoInfo.parseProduct(obj);
    }
}
