/*
 * Reports an app first start to first_start with the platform, MAC address, IMEI and an access
 * token. The reply is ignored, and requestResult and getMessage always return empty strings.
 */
package com.pridania.bbs.info;

import com.Tools.UtilTool.Util;
import com.pridaLio.ConstString;
import com.pridaLio.Info;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用首次启动的统计
 */
public class FirstStartInfo implements Info{

    @Override
    public String requestUrl() {
        return ConstString.CommonIP + "first_start";
    }

    @Override
    public JSONObject requestParams() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("access_token", "YOUR_ACCESS_TOKEN");
            jsonObject.put("platform", "android");
            jsonObject.put("mac_address", Util.getMacAddress());
            jsonObject.put("uniqueid", Util.getIMEI());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Nothing is parsed or stored, so no result of this request is available to callers.
     */
    @Override
    public void responseData(JSONObject jsonObject) {

    }

    @Override
    public String requestResult() {
        return "";
    }

    @Override
    public String getMessage() {
        return "";
    }

    @Override
    public void setRequestResult(String result) {

    }

    @Override
    public void getFromDb(JSONArray jsonObject) {

    }
}
