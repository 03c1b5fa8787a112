package com.pridania.focus.info;

import com.Tools.UtilTool.Util;
import com.pridaLio.Api_android;
import com.pridaLio.ConstString;
import com.pridaLio.Info;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收藏帖子：code 为 0 表示成功，status 为 "1" 表示已收藏，errmsg 为服务器的提示
 */
public class CollectInfo implements Info {

    private String responseString;
    private String result = "";
    private String auth;
    private int tid;
    private int nid;
    private String status = "";
    public int code = -1;
    public String errmsg = "收藏失败";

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
            obj = Util.getStatisticalData(obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    @Override
    public void responseData(JSONObject jsonObject) {
        this.responseString = jsonObject.toString();
        try {
            code = jsonObject.getInt("errcode");
            result = String.valueOf(code);
            errmsg = jsonObject.optString("errmsg", errmsg);
            status = jsonObject.optString("status");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String requestResult() {
        return result;
    }

    @Override
    public String getMessage() {
        return errmsg;
    }

    @Override
    public void setRequestResult(String result) {
    }

    @Override
    public void getFromDb(JSONArray jsonArray) {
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

    public int getNid() {
        return nid;
    }

    public void setNid(int nid) {
        this.nid = nid;
    }

    public String getStatus() {
        return status;
    }

    public String getResponseString() {
        return responseString;
    }
}
