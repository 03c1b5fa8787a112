package com.obnomex.game.info;

import com.Tools.UtilTool.Util;
import com.google.gson.Gson;
import com.obnomex.game.item.GuessGameItem;
import com.pridaLio.Api_android;
import com.pridaLio.ConstString;
import com.pridaLio.Info;
import com.pridaLio.XYLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 应用更新检查 (GetAppListForHash): 发送本机已安装应用的包名和版本, 服务器返回其中有新版本的应用。
 * The answer is parsed on the request thread; applyResult (main thread) moves it into updataItems
 * and updataMap, which the screens' adapters hold.
 */
public class GetAppListForHashInfo implements Info {

    private String responseString;
    private String code = "";
    private String message = "检查更新失败";

    /** 本机应用: package_name, version_code, version_name */
    private JSONArray apps = new JSONArray();
    private ArrayList<GuessGameItem> received = new ArrayList<GuessGameItem>();

    public ArrayList<GuessGameItem> updataItems = new ArrayList<GuessGameItem>();
    /** 有更新的应用, key 为包名 */
    public Map<String, GuessGameItem> updataMap = new HashMap<String, GuessGameItem>();

    @Override
    public String requestUrl() {
        return ConstString.AppIP + Api_android.api_GetAppListForHash;
    }

    @Override
    public JSONObject requestParams() {
        code = "";
        JSONObject obj = new JSONObject();
        try {
            obj.put("access_token", "YOUR_ACCESS_TOKEN");
            obj.put("apps", apps);
            obj = Util.getStatisticalData(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    @Override
    public void responseData(JSONObject jsonObject) {
        this.responseString = jsonObject.toString();
        ArrayList<GuessGameItem> items = new ArrayList<GuessGameItem>();
        try {
            code = String.valueOf(jsonObject.getInt("code"));
            if ("0".equals(code)) {
                JSONArray array = jsonObject.optJSONArray("result");
                if (array != null) {
                    Gson gson = new Gson();
                    for (int i = 0; i < array.length(); i++) {
                        items.add(gson.fromJson(array.getJSONObject(i).toString(), GuessGameItem.class));
                    }
                }
            } else {
                message = jsonObject.optString("msg", message);
            }
        } catch (Exception e) {
            XYLog.e("GetAppListForHashInfo", "" + e);
        }
        synchronized (this) {
            received = items;
        }
    }

    /**
     * Copies the last answer into updataItems and updataMap. Call on the main thread.
     */
    public synchronized void applyResult() {
        updataItems.clear();
        updataMap.clear();
        for (int i = 0; i < received.size(); i++) {
            GuessGameItem item = received.get(i);
            updataItems.add(item);
            updataMap.put(item.getPackage_name(), item);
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

    public void setApps(JSONArray apps) {
        this.apps = apps;
    }

    public String getResponseString() {
        return responseString;
    }
}
