/*
 * Fetches one page of ringtones from the ring server and maps each result to a bean with name,
 * singer and link.
 */
package com.obnomex.convinient.Info;

import com.obnomex.convinient.beans.ConvRingBean;
import com.pridaLio.ConstString;

import org.json.JSONObject;

/**
 * 铃声推荐列表
 */
public class ConvGetRingInfo extends ConvListInfo<ConvRingBean> {

    public ConvGetRingInfo(int page) {
        super(page);
    }

    @Override
    public String requestUrl() {
        return ConstString.RingIP + "GetRingList";
    }

    @Override
    protected ConvRingBean parseItem(JSONObject item) {
        // Missing fields become empty strings, and no item is rejected.
        ConvRingBean bean = new ConvRingBean();
        bean.setName(item.optString("name"));
        bean.setSinger(item.optString("singer"));
        bean.setLink(item.optString("link"));
        return bean;
    }
}
