/*
 * Fetches one page of websites from the care server and maps each result to a bean with name, link
 * and icon.
 */
package com.obnomex.convinient.Info;

import com.obnomex.convinient.beans.ConvWebBean;
import com.pridaLio.ConstString;

import org.json.JSONObject;

/**
 * 常用网址列表
 */
public class ConvGetWebInfo extends ConvListInfo<ConvWebBean> {

    public ConvGetWebInfo(int page) {
        super(page);
    }

    @Override
    public String requestUrl() {
        return ConstString.CareIP + "GetWebsiteList";
    }

    @Override
    protected ConvWebBean parseItem(JSONObject item) {
        // Missing fields become empty strings, and no item is rejected.
        ConvWebBean bean = new ConvWebBean();
        bean.setName(item.optString("name"));
        bean.setLink(item.optString("link"));
        bean.setIcon(item.optString("icon"));
        return bean;
    }
}
