/*
 * Removes a favorited thread for the logged-in user. It sends auth, the tid set through setTid and
 * fixed type and action values, then the statistics fields added by Util.getStatisticalData.
 */
package com.pridania.focus.info;

import com.Tools.UtilTool.Util;
import com.pridaLio.Api_android;
import com.pridaLio.ConstString;
import com.pridania.app.AppApplication;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 取消收藏帖子：用当前登录用户的auth，code 为 0 表示成功，errmsg 为服务器的提示
 */
public class CollectCanceInfo extends FocusResultInfo {

    /**
     * Stays 0 until setTid is called, and 0 would then be sent as the thread id.
     */
    private int tid;

    public CollectCanceInfo() {
        super("errcode", "取消收藏失败");
    }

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

    public int getTid() {
        return tid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }
}
