package com.obnomex.game.info;

import com.Tools.UtilTool.Util;
import com.google.gson.Gson;
import com.obnomex.game.item.GCCategoryBean;
import com.pridaLio.Api_android;
import com.pridaLio.ConstString;
import com.pridaLio.Info;
import com.pridaLio.XYLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 应用分类列表 (GetAppCategoryList)。categoryBeans is the list the grid adapter holds; it is
 * cleared and refilled in place.
 */
public class GCCategoryInfo implements Info {

    private String responseString;
    private String code = "";
    private String message = "获取应用分类失败";

    public ArrayList<GCCategoryBean> categoryBeans = new ArrayList<GCCategoryBean>();

    public GCCategoryInfo() {
        super();
    }

    @Override
    public String requestUrl() {
        return ConstString.AppIP + Api_android.api_GetAppCategoryList;
    }

    @Override
    public JSONObject requestParams() {
        code = "";
        JSONObject obj = new JSONObject();
        try {
            obj.put("access_token", "YOUR_ACCESS_TOKEN");
            obj = Util.getStatisticalData(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    @Override
    public void responseData(JSONObject jsonObject) {
        this.responseString = jsonObject.toString();
        ArrayList<GCCategoryBean> beans = new ArrayList<GCCategoryBean>();
        try {
            code = String.valueOf(jsonObject.getInt("code"));
            if ("0".equals(code)) {
                JSONArray array = jsonObject.optJSONArray("result");
                if (array != null) {
                    Gson gson = new Gson();
                    for (int i = 0; i < array.length(); i++) {
                        beans.add(gson.fromJson(array.getJSONObject(i).toString(), GCCategoryBean.class));
                    }
                }
            } else {
                message = jsonObject.optString("msg", message);
            }
        } catch (Exception e) {
            XYLog.e("GCCategoryInfo", "" + e);
        }
        // A failed answer empties the grid, so the screen shows its load-failed view.
        categoryBeans.clear();
        categoryBeans.addAll(beans);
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

    public String getResponseString() {
        return responseString;
    }
}
