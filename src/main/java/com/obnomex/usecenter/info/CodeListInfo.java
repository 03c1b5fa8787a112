/*
 * Turns a reply's "result" array into a typed list. parse builds a fresh list from each non-null
 * object through the subclass's item and stores it only after the loop.
 */
package com.obnomex.usecenter.info;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 结果为 result 数组的请求: code 为 "0" 时每个对象转为一项, 否则列表为空。
 */
public abstract class CodeListInfo<T> extends CodeInfo {

    private ArrayList<T> list = new ArrayList<T>();

    protected CodeListInfo(String fail) {
        super(fail);
    }

    @Override
    protected void parse(JSONObject json) {
        ArrayList<T> items = new ArrayList<T>();
        JSONArray array = json.optJSONArray("result");
        if ("0".equals(code) && array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                if (obj != null) {
                    items.add(item(obj));
                }
            }
        }
        // The list is replaced, not appended to, so each reply, including a failed one that yields
        // an empty list, discards the previous items.
        list = items;
    }

    protected abstract T item(JSONObject obj);

    public ArrayList<T> getList() {
        return list;
    }
}
