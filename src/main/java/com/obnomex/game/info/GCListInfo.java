/*
 * Base for requests whose answer is a "result" array. responseData parses the answer into a new
 * items list, then show copies it into list. So list holds only the latest answer's entries and is
 * empty after a failed one.
 */
package com.obnomex.game.info;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 结果为 result 数组的应用中心请求: 每次回答后 list 只有这次的各项 (失败时为空)。
 */
public class GCListInfo<T> extends GCBaseInfo {

    public ArrayList<T> list = new ArrayList<T>();
    /**
     * Fresh for each answer. Subclasses that read a different array add to it in their own parse.
     */
    ArrayList<T> items;
    private final Class<T> type;

    GCListInfo(String api, String message, Class<T> type) {
        super(api, message);
        this.type = type;
    }

    @Override
    public void responseData(JSONObject jsonObject) {
        items = new ArrayList<T>();
        super.responseData(jsonObject);
        show(items);
    }

    @Override
    void parse(JSONObject jsonObject) throws JSONException {
        addAll(items, jsonObject.optJSONArray("result"), type);
    }

    void show(ArrayList<T> items) {
        list.clear();
        list.addAll(items);
    }

    public ArrayList<T> getList() {
        return list;
    }
}
