/*
 * Fetches one page of classified listings from the care server and maps each result object to a
 * bean with title, summary, date and link.
 */
package com.obnomex.convinient.Info;

import com.obnomex.convinient.beans.ConvClassficationBean;
import com.pridaLio.ConstString;

import org.json.JSONObject;

/**
 * 分类信息列表
 */
public class ConvGetClassficationInfo extends ConvListInfo<ConvClassficationBean> {

    public ConvGetClassficationInfo(int page) {
        super(page);
    }

    @Override
    public String requestUrl() {
        return ConstString.CareIP + "GetClassifyList";
    }

    @Override
    protected ConvClassficationBean parseItem(JSONObject item) {
        // Missing fields become empty strings, and a bean is returned for every object, so no item
        // is skipped.
        ConvClassficationBean bean = new ConvClassficationBean();
        bean.setTitle(item.optString("title"));
        bean.setSummary(item.optString("summary"));
        bean.setDateline(item.optString("dateline"));
        bean.setLink(item.optString("link"));
        return bean;
    }
}
