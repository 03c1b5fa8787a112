package com.obnomex.game.info;

import android.text.TextUtils;

import com.obnomex.game.item.AppDetailsItem;
import com.pridaLio.Api_android;
import com.pridania.app.AppApplication;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发表应用评论 (AddAppComment): 评论内容 commentTX, 回复的评论 parentID (0 为直接评论)。
 * The logged-in user's auth, uid and name are added when there is one. code is the server's code,
 * 0 when the comment was stored.
 */
public class GCSendCommentInfo extends GCBaseInfo {

    private AppDetailsItem appDetailsItem;

    public String commentTX;
    public int parentID;
    public int code = -1;

    public GCSendCommentInfo(AppDetailsItem appDetailsItem) {
        super(Api_android.api_AddAppComment, "评论失败");
        this.appDetailsItem = appDetailsItem;
    }

    @Override
    void putParams(JSONObject obj) throws JSONException {
        // The code is reset so a 0 from an earlier comment is not read as this one's.
        code = -1;
        // Without details the pid is sent empty.
        obj.put("pid", appDetailsItem != null ? appDetailsItem.getPid() : "");
        obj.put("message", commentTX);
        obj.put("parentid", parentID);
        if (AppApplication.userItem != null && !TextUtils.isEmpty(AppApplication.userItem.getAuth())) {
            obj.put("auth", AppApplication.userItem.getAuth());
            obj.put("uid", AppApplication.userItem.getUid());
            obj.put("username", AppApplication.userItem.getUserName());
        } else {
            // Without a login only uid "0" is sent, with no auth and no username.
            obj.put("uid", "0");
        }
    }

    @Override
    public void responseData(JSONObject jsonObject) {
        super.responseData(jsonObject);
        // The code is read directly from the answer; it is -1 when absent or not numeric.
        code = jsonObject.optInt("code", -1);
    }
}
