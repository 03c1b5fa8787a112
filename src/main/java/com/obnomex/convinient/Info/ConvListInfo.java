/*
 * Shared request logic for paged list calls. requestParams sends the token, page and perpage.
 * responseData resets list, records the code, and on code 0 parses each result object through the
 * subclass's parseItem. requestResult exposes that code, getMessage returns the server's msg or a
 * default, and hasNextPage compares allpage with the requested page.
 */
package com.obnomex.convinient.Info;

import com.pridaLio.Api_android;
import com.pridaLio.ConstString;
import com.pridaLio.Info;
import com.pridaLio.XYLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 便民服务各列表请求的公共部分：按页请求，返回 {"code":0,"allpage":n,"result":[...]}，
 * list 只放本次返回的一页
 */
public abstract class ConvListInfo<T> implements Info {

    public List<T> list = new ArrayList<T>();
    public int page = 1;
    public int perpage = ConstString.perPage;
    public int allpage = 0;
    /**
     * Empty until a reply arrives, so requestResult does not report "0" before then.
     */
    private String code = "";
    protected String message = "网络连接失败，请稍后重试";

    public ConvListInfo(int page) {
        this.page = page;
    }

    /** 由子类解析一项，无效时返回 null */
    protected abstract T parseItem(JSONObject item);

    @Override
    public JSONObject requestParams() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("access_token", Api_android.access_token);
            obj.put("page", page);
            obj.put("perpage", perpage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    @Override
    public void responseData(JSONObject jsonObject) {
        XYLog.i("ConvListInfo", requestUrl() + " " + jsonObject.toString());
        // Cleared before the code is checked, so after a failed reply list is empty rather than
        // holding the previous page.
        list.clear();
        code = jsonObject.optString("code", "");
        if (!"0".equals(code)) {
            // The current message is kept when the reply has no msg.
            message = jsonObject.optString("msg", message);
            return;
        }
        // A missing allpage falls back to the requested page, which makes hasNextPage false. For
        // example, page 2 with allpage 5 gives true, and page 5 gives false.
        allpage = jsonObject.optInt("allpage", page);
        JSONArray array = jsonObject.optJSONArray("result");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            // Entries that are not objects, and items that parseItem rejects with null, are
            // skipped, so list can be shorter than perpage.
            if (item == null) {
                continue;
            }
            T bean = parseItem(item);
            if (bean != null) {
                list.add(bean);
            }
        }
    }

    @Override
    public String requestResult() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public void setRequestResult(String result) {
    }

    @Override
    public void getFromDb(JSONArray jsonObject) {
    }

    /** 是否还有下一页 */
    public boolean hasNextPage() {
        return allpage > page;
    }
}
