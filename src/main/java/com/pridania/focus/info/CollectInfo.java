/*
 * Builds the request that adds a thread to the user's favorites and reads the reply. The inherited
 * responseData reads errcode as the result code and errmsg as the message, then calls parse here
 * to keep the returned status.
 */
package com.pridania.focus.info;

import com.Tools.UtilTool.Util;
import com.pridaLio.Api_android;
import com.pridaLio.ConstString;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收藏帖子：code 为 0 表示成功，status 为 "1" 表示已收藏，errmsg 为服务器的提示
 */
public class CollectInfo extends FocusResultInfo {

    private String auth;
    private int tid;
    private int nid;
    private String status = "";

    public CollectInfo() {
        // The result code is read from errcode. 收藏失败 stays as the message when the reply has no
        // errmsg.
        super("errcode", "收藏失败");
    }

    @Override
    public String requestUrl() {
        return ConstString.login_bbs_register_Ip + Api_android.favorite;
    }

    @Override
    public JSONObject requestParams() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("auth", auth);
            obj.put("tid", tid);
            obj.put("nid", nid);
            obj.put("type", "thread");
            obj.put("action", "add");
            // The object returned by Util.getStatisticalData replaces obj, so that returned object
            // is what gets sent, not the one filled above.
            obj = Util.getStatisticalData(obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    @Override
    protected void parse(JSONObject jsonObject) {
        // Runs after every reply that has an integer errcode, whether or not it is 0. optString
        // gives an empty string when status is missing.
        status = jsonObject.optString("status");
    }

    public String getAuth() {
        return auth;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public int getTid() {
        return tid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public void setNid(int nid) {
        this.nid = nid;
    }

    public String getStatus() {
        return status;
    }
}
