/*
 * Requests page page of topic tid, of kind requestType. parse takes the topic header (type, name,
 * image, description) from the "result" object. It puts that object's "list" array into items,
 * which the base class then copies into list. A parse failure sets result to "1".
 */
package com.obnomex.game.info;

import com.obnomex.game.item.GuessGameItem;
import com.pridaLio.Api_android;
import com.pridaLio.ConstString;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 专题详情 (GetAppTopicInfo): 专题头部 (类型, 名称, 图片, 介绍) 和第 page 页的应用。
 */
public class GetAppTopicDetailsInfo extends GCListInfo<GuessGameItem> {

    private int tid;
    /**
     * The type sent with the request, kept apart from type, which holds the value from the answer.
     */
    private String requestType;
    private int page = 1;

    private String type = "";
    private String name = "";
    private String image = "";
    private String description = "";

    public GetAppTopicDetailsInfo() {
        super(Api_android.api_GetAppTopicInfo, "获取专题详情失败", GuessGameItem.class);
    }

    @Override
    void putParams(JSONObject obj) throws JSONException {
        // Emptied when the request is built, before the answer refills it.
        list.clear();
        obj.put("tid", tid);
        obj.put("type", requestType);
        obj.put("page", page);
        obj.put("perpage", ConstString.perPage);
    }

    @Override
    void parse(JSONObject jsonObject) throws JSONException {
        // The items sit in result.list rather than in a top-level result array, so the base parse
        // is replaced.
        JSONObject obj = jsonObject.getJSONObject("result");
        type = obj.optString("type");
        name = obj.optString("name");
        image = obj.optString("image");
        description = obj.optString("description");
        addAll(items, obj.optJSONArray("list"), GuessGameItem.class);
    }

    @Override
    void failed() {
        // On failure, header fields read before the exception keep their new values.
        result = "1";
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public void setType(String type) {
        this.requestType = type;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * The topic type the server answered with ("normal" = topic with a header).
     */
    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getDescription() {
        return description;
    }
}
