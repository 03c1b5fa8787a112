/*
 * Requests the full list of life function blocks from the common server and maps each result
 * element to a Mods bean.
 */
package com.pridania.focus.info;

import com.pridaLio.Api_android;
import com.pridaLio.ConstString;
import com.pridania.bbs.bean.Mods;

import java.util.List;

import org.json.JSONObject;

/**
 * 全部生活功能块（与焦点图接口的 hotlifemods 同样的结构）
 */
public class GetlifemodsInfo extends FocusListInfo<Mods> {

    public GetlifemodsInfo() {
        super("获取功能列表失败");
    }

    @Override
    public String requestUrl() {
        return ConstString.CommonIP + Api_android.GETLIFEMODS;
    }

    @Override
    protected Mods parseItem(JSONObject item) {
        Mods mods = new Mods();
        mods.setCode(item.optString("code"));
        mods.setName(item.optString("name"));
        mods.setIcon(item.optString("icon"));
        mods.setData(item.optString("data"));
        mods.setRequiredlogin(item.optString("requiredlogin"));
        return mods;
    }

    /**
     * Returns the same list that a later response clears and refills.
     */
    public List<Mods> getList() {
        return list;
    }
}
