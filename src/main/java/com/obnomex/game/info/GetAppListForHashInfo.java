package com.obnomex.game.info;

import com.obnomex.game.item.GuessGameItem;
import com.pridaLio.Api_android;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用更新检查 (GetAppListForHash): 发送本机已安装应用的包名和版本, 服务器返回其中有新版本的应用。
 * The answer is parsed on the request thread; applyResult (main thread) moves it into updataItems
 * and updataMap, which the screens' adapters hold.
 */
public class GetAppListForHashInfo extends GCListInfo<GuessGameItem> {

    /** 本机应用: package_name, version_code, version_name */
    private JSONArray apps = new JSONArray();
    /**
     * The request thread swaps in a whole new list here, and applyResult copies it on the main
     * thread. Both are synchronized so neither sees it half changed.
     */
    private ArrayList<GuessGameItem> received = new ArrayList<GuessGameItem>();

    public ArrayList<GuessGameItem> updataItems = new ArrayList<GuessGameItem>();
    /** 有更新的应用, key 为包名 */
    public Map<String, GuessGameItem> updataMap = new HashMap<String, GuessGameItem>();

    public GetAppListForHashInfo() {
        super(Api_android.api_GetAppListForHash, "检查更新失败", GuessGameItem.class);
    }

    @Override
    void putParams(JSONObject obj) throws JSONException {
        // The apps are sent as a JSON array, empty until setApps is called.
        obj.put("apps", apps);
    }

    @Override
    synchronized void show(ArrayList<GuessGameItem> items) {
        // The base show() is not called, so list stays untouched. An answer that fails leaves
        // received empty, but applyResult runs only after a code of 0.
        received = items;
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
            // If a package comes back twice, the map keeps the last item and the list keeps both.
            updataMap.put(item.getPackage_name(), item);
        }
    }

    public void setApps(JSONArray apps) {
        this.apps = apps;
    }
}
