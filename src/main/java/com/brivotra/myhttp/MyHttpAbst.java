/*
 * Base for one HTTP request: subclasses supply the URL and params and parse the reply in setData,
 * while erroCode, errMsg and relust hold the outcome for the caller.
 */
package com.brivotra.myhttp;

import com.google.gson.Gson;

import org.apache.commons.httpclient.methods.PostMethod;
import org.json.JSONObject;

/**
 * HttpConnect发送的请求：子类给出地址、参数并解析返回数据
 */
public abstract class MyHttpAbst {

    /** 0成功，1出错，2超时，3没有网络 */
    public int erroCode = 0;

    public String errMsg;

    public JSONObject relust;

    public Gson gson = new Gson();

    public PostMethod myPost;

    public abstract String getUrl();

    public abstract JSONObject getParams();

    public abstract void setData(JSONObject jsonObject);

    /** 中止正在进行的请求 */
    public void releaseConnection() {
        // Does nothing when no PostMethod is set; otherwise aborts, then releases the connection.
        if (myPost != null) {
            myPost.abort();
            myPost.releaseConnection();
        }
    }
}
