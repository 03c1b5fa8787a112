/*
 * Fetches one page of phone numbers from the care server and maps each result to a bean holding a
 * name and a phone number.
 */
package com.obnomex.convinient.Info;

import com.obnomex.convinient.beans.ConvPhoneBean;
import com.pridaLio.ConstString;

import org.json.JSONObject;

/**
 * 常用号码列表
 */
public class ConvGetPhoneInfo extends ConvListInfo<ConvPhoneBean> {

    public ConvGetPhoneInfo(int page) {
        super(page);
    }

    @Override
    public String requestUrl() {
        return ConstString.CareIP + "GetPhoneList";
    }

    @Override
    protected ConvPhoneBean parseItem(JSONObject item) {
        // Missing fields become empty strings, and no item is rejected.
        ConvPhoneBean bean = new ConvPhoneBean();
        bean.setName(item.optString("name"));
        bean.setPhone(item.optString("phone"));
        return bean;
    }
}
