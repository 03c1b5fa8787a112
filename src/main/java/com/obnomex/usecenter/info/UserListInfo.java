/*
 * Requests one page of the current user's list. type chooses both the endpoint and the "do" value.
 * CodeListInfo.parse turns the reply's result array into one map per object through item. type can
 * be changed between requests with setType, and callers set page before each request.
 */
package com.obnomex.usecenter.info;

import com.Tools.UtilTool.Util;
import com.pridaLio.Api_android;
import com.pridaLio.ConstString;
import com.pridania.app.AppApplication;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户中心的列表请求(第 page 页)：
 * TYPE_THREAD 我的主题、TYPE_REPLY 我的回复(space)，TYPE_FAVORITE 我的收藏(favorite)，TYPE_PM 我的消息(space)。
 * 结果的每一项按字段名放进一个Map。
 */
public class UserListInfo extends CodeListInfo<HashMap<String, String>> {

    public static final int TYPE_THREAD = 0;
    public static final int TYPE_REPLY = 1;
    public static final int TYPE_FAVORITE = 2;
    public static final int TYPE_PM = 3;

    private int type;
    /**
     * Starts at 1 and is sent unchanged with ConstString.perPage as the page size; callers advance
     * it themselves.
     */
    public int page = 1;

    public UserListInfo(int type) {
        super("加载失败，请检查网络");
        this.type = type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    @Override
    public String requestUrl() {
        // Any value other than TYPE_FAVORITE, TYPE_REPLY and TYPE_PM, including TYPE_THREAD, uses
        // the default endpoint.
        switch (type) {
        case TYPE_FAVORITE:
            return ConstString.login_bbs_register_Ip + Api_android.favorite;
        case TYPE_REPLY:
            return ConstString.login_bbs_register_Ip + Api_android.api_getUserReplyPostsInfo;
        case TYPE_PM:
            return ConstString.login_bbs_register_Ip + Api_android.api_getUserMessageInfo;
        default:
            return ConstString.login_bbs_register_Ip + Api_android.api_getUserPublicPosts;
        }
    }

    @Override
    protected void putParams(JSONObject obj) throws JSONException {
        obj.put("auth", auth());
        obj.put("uid", AppApplication.getUserItem().getUid());
        // TYPE_FAVORITE sends no "do" field. The other three types send "thread", "reply" or "pm".
        if (type == TYPE_THREAD) {
            obj.put("do", "thread");
        } else if (type == TYPE_REPLY) {
            obj.put("do", "reply");
        } else if (type == TYPE_PM) {
            obj.put("do", "pm");
        }
        obj.put("page", page);
        obj.put("perpage", ConstString.perPage);
        Util.getStatisticalData(obj);
    }

    @Override
    protected HashMap<String, String> item(JSONObject obj) {
        // Every value is read with optString, so numbers and nested objects become their string
        // forms. For example, {"tid":12,"subject":"a"} gives tid → "12" and subject → "a".
        HashMap<String, String> map = new HashMap<String, String>();
        Iterator<String> keys = obj.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, obj.optString(key, ""));
        }
        return map;
    }
}
