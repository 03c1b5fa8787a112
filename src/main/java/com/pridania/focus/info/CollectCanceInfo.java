package com.pridania.focus.info;

import com.Tools.UtilTool.Util;
import com.pridaLio.Api_android;
import com.pridaLio.ConstString;
import com.pridaLio.Info;
import com.pridania.app.AppApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 取消收藏帖子：用当前登录用户的auth，code 为 0 表示成功，errmsg 为服务器的提示
 */
public class CollectCanceInfo implements Info {

    private String responseString;
    private String result = "";
    private int tid;
    public int code = -1;
    public String errmsg = "取消收藏失败";

    @Override
    public String requestUrl() {
        return ConstString.login_bbs_register_Ip + Api_android.favorite;
    }

    @Override
    public JSONObject requestParams() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("auth", AppApplication.getUserItem().getAuth());
            obj.put("tid", tid);
            obj.put("type", "thread");
            obj.put("action", "delete");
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

    public int getTid() {
        return tid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public String getResponseString() {
        return responseString;
    }
}
