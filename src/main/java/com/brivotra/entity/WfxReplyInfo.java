/*
 * Request object for posting a reply: requestUrl gives the endpoint, requestParams builds the JSON
 * body, and responseData copies the parsed code into errcode so callers can read it.
 */
package com.brivotra.entity;

import com.Tools.UtilTool.Util;
import com.pridaLio.XYLog;
import com.brivotra.app.URLApiInfo;
import com.brivotra.utils.StringUtils;
import com.pridania.focus.info.FocusResultInfo;

import org.json.JSONObject;

/** Biu 回复（newreply）：pid 为空时回复主帖，否则引用该楼回复 */
public class WfxReplyInfo extends FocusResultInfo {

    private String tid;
    private String pid;
    private String message;
    private String auth;
    /** 同 code（调用方读 errcode） */
    public int errcode = -1;

    public WfxReplyInfo(String tid, String pid, String message, String auth) {
        // Hands the base class the string errcode and the default error message.
        super("errcode", "亲！请求出错！");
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
            // An empty or null pid leaves out repquote; a pid of 15 sends repquote 15.
            if (!StringUtils.isEmpty(pid)) {
                obj.put("repquote", pid);
            }
            obj.put("message", message);
            obj.put("auth", auth);
            obj.put("adddynamic", "yes");
            // obj is replaced by what getStatisticalData returns, so any fields it adds become
            // part of the body.
            obj = Util.getStatisticalData(obj);
            XYLog.i(getClass().getSimpleName(), "obj keys: " + obj.names());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    @Override
    public void responseData(JSONObject jsonObject) {
        super.responseData(jsonObject);
        // Copied after the base class has handled the response; until then errcode stays -1.
        errcode = code;
    }
}
