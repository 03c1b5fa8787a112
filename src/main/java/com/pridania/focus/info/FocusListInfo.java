/*
 * Base for requests whose result is a JSON array. Each element goes through the subclass's
 * parseItem into list, and responseData empties list before every reply, so it never holds items
 * from an earlier reply.
 */
package com.pridania.focus.info;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返回 result 数组的聚焦请求：list 只放本次返回的项，由子类解析一项
 */
public abstract class FocusListInfo<T> extends FocusInfo {

    protected ArrayList<T> list = new ArrayList<T>();

    public FocusListInfo(String message) {
        super(message);
    }

    protected abstract T parseItem(JSONObject item) throws JSONException;

    @Override
    protected void parse(JSONObject jsonObject) throws JSONException {
        JSONArray array = jsonObject.getJSONArray("result");
        for (int i = 0; i < array.length(); i++) {
            list.add(parseItem(array.getJSONObject(i)));
        }
    }

    @Override
    public void responseData(JSONObject jsonObject) {
        // Cleared even when the new reply fails or has a non-zero code, so such a reply leaves
        // list empty.
        list.clear();
        super.responseData(jsonObject);
    }
}
