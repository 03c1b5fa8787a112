package com.obnomex.game.info;

import android.text.TextUtils;

import com.Tools.UtilTool.Util;
import com.obnomex.game.item.AppDetailsItem;
import com.pridaLio.Api_android;
import com.pridaLio.ConstString;
import com.pridaLio.Info;
import com.pridaLio.XYLog;
import com.pridania.app.AppApplication;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 发表应用评论 (AddAppComment): 评论内容 commentTX, 回复的评论 parentID (0 为直接评论)。
 * The logged-in user's auth, uid and name are added when there is one. code is the server's code,
 * 0 when the comment was stored.
 */
public class GCSendCommentInfo implements Info {

    private String responseString;
    private String result = "";
    private String message = "评论失败";
    private AppDetailsItem appDetailsItem;

    public String commentTX;
    public int parentID;
    public int code = -1;

    public GCSendCommentInfo(AppDetailsItem appDetailsItem) {
        super();
        this.appDetailsItem = appDetailsItem;
    }

    @Override
    public String requestUrl() {
        return ConstString.AppIP + Api_android.api_AddAppComment;
    }

    @Override
    public JSONObject requestParams() {
        code = -1;
        result = "";
        JSONObject obj = new JSONObject();
        try {
            obj.put("access_token", "YOUR_ACCESS_TOKEN");
            obj.put("pid", appDetailsItem != null ? appDetailsItem.getPid() : "");
            obj.put("message", commentTX);
            obj.put("parentid", parentID);
            if (AppApplication.userItem != null && !TextUtils.isEmpty(AppApplication.userItem.getAuth())) {
                obj.put("auth", AppApplication.userItem.getAuth());
                obj.put("uid", AppApplication.userItem.getUid());
                obj.put("username", AppApplication.userItem.getUserName());
            } else {
                obj.put("uid", "0");
            }
            obj = Util.getStatisticalData(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    @Override
    public void responseData(JSONObject jsonObject) {
        this.responseString = jsonObject.toString();
        try {
            code = jsonObject.getInt("code");
            result = String.valueOf(code);
            if (code != 0) {
                message = jsonObject.optString("msg", message);
            }
        } catch (Exception e) {
            XYLog.e("GCSendCommentInfo", "" + e);
        }
    }

    @Override
    public String requestResult() {
        return result;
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
