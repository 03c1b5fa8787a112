/*
 * Requests recommended apps for the given type. list is emptied when the request is built and then
 * holds only the latest answer's apps.
 */
package com.obnomex.game.info;

import com.obnomex.game.item.GuessGameItem;
import com.pridaLio.Api_android;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 猜你喜欢 (GetGuessAppList): 应用详情页下方推荐的应用。
 */
public class GetGuessAppListInfo extends GCListInfo<GuessGameItem> {

    private String type;

    public GetGuessAppListInfo() {
        super(Api_android.api_GetGuessAppList, "获取猜你喜欢失败", GuessGameItem.class);
    }

    @Override
    void putParams(JSONObject obj) throws JSONException {
        list.clear();
        // Sent as set. If setType was never called it is null, and org.json's put with a null
        // value sends no type key.
        obj.put("type", type);
    }

    public void setType(String type) {
        this.type = type;
    }
}
