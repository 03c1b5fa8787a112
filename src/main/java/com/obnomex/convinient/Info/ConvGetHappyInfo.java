/*
 * Fetches one page of jokes from the article server and maps each result object to a bean with
 * title, content and date.
 */
package com.obnomex.convinient.Info;

import com.obnomex.convinient.beans.ConvHappyBean;
import com.pridaLio.ConstString;

import org.json.JSONObject;

/**
 * 开心一刻：笑话列表
 */
public class ConvGetHappyInfo extends ConvListInfo<ConvHappyBean> {

    public ConvGetHappyInfo(int page) {
        super(page);
    }

    @Override
    public String requestUrl() {
        return ConstString.ArticleIP + "GetJokeList";
    }

    @Override
    protected ConvHappyBean parseItem(JSONObject item) {
        // Missing fields become empty strings, and no item is rejected.
        ConvHappyBean bean = new ConvHappyBean();
        bean.setTitle(item.optString("title"));
        bean.setContent(item.optString("content"));
        bean.setDateline(item.optString("dateline"));
        return bean;
    }
}
