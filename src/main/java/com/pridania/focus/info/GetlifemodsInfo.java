package com.pridania.focus.info;

import com.pridaLio.Api_android;
import com.pridaLio.ConstString;
import com.pridaLio.Info;
import com.pridania.bbs.bean.Mods;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 全部生活功能块（与焦点图接口的 hotlifemods 同样的结构）
 */
public class GetlifemodsInfo implements Info {

    private String responseString;
    private String code = "";
    private String message = "获取功能列表失败";
    private List<Mods> list = new ArrayList<Mods>();

    @Override
    public String requestUrl() {
        return ConstString.CommonIP + Api_android.GETLIFEMODS;
    }

    @Override
    public JSONObject requestParams() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("access_token", Api_android.access_token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    @Override
    public void responseData(JSONObject jsonObject) {
        this.responseString = jsonObject.toString();
        list.clear();
        try {
            code = String.valueOf(jsonObject.getInt("code"));
            message = jsonObject.optString("msg", message);
            if ("0".equals(code)) {
                JSONArray array = jsonObject.getJSONArray("result");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    Mods mods = new Mods();
                    mods.setCode(item.optString("code"));
                    mods.setName(item.optString("name"));
                    mods.setIcon(item.optString("icon"));
                    mods.setData(item.optString("data"));
                    mods.setRequiredlogin(item.optString("requiredlogin"));
                    list.add(mods);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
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
    public void getFromDb(JSONArray jsonArray) {
    }

    public List<Mods> getList() {
        return list;
    }

    public String getResponseString() {
        return responseString;
    }
}
