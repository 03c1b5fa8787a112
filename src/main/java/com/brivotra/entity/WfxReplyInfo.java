package com.brivotra.entity;

import com.Tools.UtilTool.Util;
import com.pridaLio.Info;
import com.pridaLio.XYLog;
import com.brivotra.app.URLApiInfo;
import com.brivotra.utils.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/** Biu 回复（newreply）：pid 为空时回复主帖，否则引用该楼回复 */
public class WfxReplyInfo implements Info {

    private String responseString;
    private String code = "";
    private String tid;
    private String pid;
    private String message;
    private String auth;
    public int errcode = -1;
    public String errmsg = "亲！请求出错！";

    public WfxReplyInfo(String tid, String pid, String message, String auth) {
        super();
        this.tid = tid;
        this.pid = pid;
        this.message = message;
        this.auth = auth;
    }

    @Override
    public String requestUrl() {
        return URLApiInfo.newreply;
    }

    @Override
    public JSONObject requestParams() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("tid", tid);
            if (!StringUtils.isEmpty(pid)) {
                obj.put("repquote", pid);
            }
            obj.put("message", message);
            obj.put("auth", auth);
            obj.put("adddynamic", "yes");
            obj = Util.getStatisticalData(obj);
            XYLog.i(getClass().getSimpleName(), "obj keys: " + obj.names());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    @Override
    public void responseData(JSONObject jsonObject) {
        this.responseString = jsonObject.toString();
        try {
            errcode = jsonObject.getInt("errcode");
            code = String.valueOf(errcode);
            errmsg = jsonObject.optString("errmsg", errmsg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String requestResult() {
        return code;
    }

    @Override
    public String getMessage() {
        return errmsg;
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
