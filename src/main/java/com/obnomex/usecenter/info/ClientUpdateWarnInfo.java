/*
 * Asks the common server whether a newer Android client exists, sending the access token, the
 * platform and the installed version. On code "0" with a result object, parse copies status,
 * version, summary and download_url for the getters.
 */
package com.obnomex.usecenter.info;

import com.pridaLio.Api_android;
import com.pridaLio.ConstString;
import com.pridania.app.AppApplication;

import org.json.JSONObject;

/**
 * 检测客户端版本更新。status 为 1 时有新版本(version、summary、download_url)。
 * 发送时不清除上次的 code 和 errmsg。
 */
public class ClientUpdateWarnInfo extends CodeInfo {

    /**
     * Defaults hold until a successful reply overwrites them.
     */
    private int status = 0;
    private String version = "";
    private String summary = "";
    private String download_url = "";

    public ClientUpdateWarnInfo() {
        super("检测更新失败");
    }

    @Override
    public String requestUrl() {
        return ConstString.CommonIP + Api_android.api_client_update_warn;
    }

    /**
     * Replaces CodeInfo.requestParams entirely, so putParams is not used and code and errmsg are
     * not reset. Until responseData runs again, callers see the previous reply's values.
     */
    @Override
    public JSONObject requestParams() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("access_token", Api_android.access_token);
            obj.put("platform", "android");
            obj.put("version", AppApplication.getVersion());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    @Override
    protected void parse(JSONObject json) {
        JSONObject result = json.optJSONObject("result");
        // Fields change only on success, so a failed or result-less reply leaves the values from
        // an earlier check in place.
        if ("0".equals(code) && result != null) {
            status = result.optInt("status", 0);
            version = result.optString("version", "");
            summary = result.optString("summary", "");
            download_url = result.optString("download_url", "");
        }
    }

    public int getStatus() {
        return status;
    }

    public String getVersion() {
        return version;
    }

    public String getSummary() {
        return summary;
    }

    public String getDownload_url() {
        return download_url;
    }
}
