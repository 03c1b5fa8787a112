/*
 * Contract for a request object. requestUrl and requestParams describe what to send, responseData
 * receives the JSON reply, and requestResult and getMessage report the outcome.
 */
package com.pridaLio;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 接口请求信息：HttpApi / HttpApiNormal 发送的每个请求都实现此接口
 */
public interface Info {

    /** 请求地址 */
    String requestUrl();

    /** 请求参数 */
    JSONObject requestParams();

    /** 解析返回数据 */
    void responseData(JSONObject json);

    /** 请求结果码，"0"为成功 */
    String requestResult();

    /** 返回的提示信息 */
    String getMessage();

    void setRequestResult(String result);

    void getFromDb(JSONArray array);
}
