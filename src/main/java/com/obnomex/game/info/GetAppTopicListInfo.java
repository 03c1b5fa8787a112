/*
 * Requests one page of the topic list with ConstString.perPage topics per page. setPage chooses
 * the page for the next request, starting from 1. getList holds only that page.
 */
package com.obnomex.game.info;

import com.obnomex.game.item.TopicsItem;
import com.pridaLio.Api_android;
import com.pridaLio.ConstString;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 专题列表 (GetAppTopicList), 按页加载; getList() holds only the page last fetched.
 */
public class GetAppTopicListInfo extends GCListInfo<TopicsItem> {

    private int page = 1;

    public GetAppTopicListInfo() {
        super(Api_android.api_GetAppTopicList, "获取专题列表失败", TopicsItem.class);
    }

    @Override
    void putParams(JSONObject obj) throws JSONException {
        // Emptied when the request is built, before the answer refills it.
        list.clear();
        obj.put("page", page);
        obj.put("perpage", ConstString.perPage);
    }

    public void setPage(int page) {
        this.page = page;
    }
}
