/*
 * Sends HTTP POST requests and sorts their outcomes into result codes. Both postStringRequest
 * variants take a MyHttpAbst, check connectivity, post its getParams JSON to getUrl, read a 200
 * body and strip any BOM. They then parse the body and pass it to setData, leaving erroCode as
 * follows: 3 for no network, 2 for a connect timeout, 1 for other failures, empty or unparseable
 * bodies, and 0 for success. The encrypted variant DES-encrypts the request and decrypts the
 * reply. myPost sends a form-encoded POST and returns either the body or one of three short status
 * strings.
 */
package com.brivotra.myhttp;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.Tools.Encryption.DES;
import com.pridania.app.AppApplication;
import com.brivotra.utils.ContentData;
import com.brivotra.utils.LogTools;
import com.brivotra.utils.StringUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.SimpleHttpConnectionManager;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.params.HttpClientParams;
import org.apache.commons.httpclient.params.HttpMethodParams;
import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpConnect {
	public static final String TAG = "HttpConnect_xmf";
	/**
	 * These are the strings myPost returns instead of a body: "0" for a connect timeout, "1" for
	 * any other exception, "2" for a null or too-short reply.
	 */
	public static String connect_timeout = "0";
	public static String connect_error = "1";
	public static String connect_limit = "2";
	/**
	 * Milliseconds used for the socket and connection-manager timeouts, and for myPost's connect
	 * timeout.
	 */
	public static int timeOut = 10000;

	
	/**
	 * Plain variant: the JSON parameters are sent unencrypted and the reply is parsed directly.
	 */
	public static String postStringRequest_No(MyHttpAbst myHttpAbst){
		PostMethod myPost = null;
		BufferedInputStream in = null;
		String urls = "";
		String result = "";
		int statusCode = -1;
		try {
			// Without a network, erroCode 3 is set and "" is returned at once, so setData is never
			// called.
			if(!NetHelp.isNetworkConn()){
				myHttpAbst.erroCode = 3;
				return result;
			}
			JSONObject paramsJobject = myHttpAbst.getParams();
			String params = paramsJobject.toString();
			urls = myHttpAbst.getUrl();
			LogTools.printLog(TAG, "-------->sendJson中：http请求地址为："+urls+"\n　　请求参数：---> "+params);
			myPost = new PostMethod(urls);
			myPost.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "utf-8");    //设置请求编码
			myPost.getParams().setParameter(HttpMethodParams.USER_AGENT, "mozilla/5.0 (linux; u; android 4.1.2; zh-cn; mi-one plus build/jzo54k) applewebkit/534.30 (khtml, like gecko) version/4.0 mobile safari/534.30 appvendor/"+AppApplication.getVersion());
			myPost.setRequestBody(params);
			// Each call builds its own client and connection manager, so no connection is reused
			// between requests.
			HttpClient client = new HttpClient(new HttpClientParams(),new SimpleHttpConnectionManager(true));
			client.getParams().setSoTimeout(timeOut);
			client.getParams().setConnectionManagerTimeout(timeOut);
	        // The PostMethod is exposed on myHttpAbst before execution, so it is reachable while
	        // the request is in flight.
	        myHttpAbst.myPost = myPost;
			statusCode = client.executeMethod(myPost);
			LogTools.printLog("xmf", "statusCode--"+statusCode);
			// A non-200 status leaves result "" and erroCode unchanged; the check below then
			// clears the result or sets erroCode 1.
			if(statusCode == 200){
				in = new BufferedInputStream(myPost.getResponseBodyAsStream()); //读取响应数据   
				byte[] strByte = readInputStream(in);
				// Removing U+FEFF keeps a leading byte-order mark from making JSONObject parsing
				// fail.
				result = new String(strByte, "UTF-8").replace("\ufeff", "");
				myHttpAbst.erroCode = 0;
				LogTools.printLog("xmf", "reuslt--" + result);
			}
		} catch (ConnectTimeoutException e) {
			result = "";
			myHttpAbst.erroCode = 2;
			if(e!=null)
				LogTools.printLog(TAG, urls + "\n e为："+e.toString());
		} catch (Exception e) {
			result = "";
			myHttpAbst.erroCode = 1;
			if(e!=null)
				LogTools.printLog(TAG, urls + "\n e为："+e.toString());
		} finally {
			if (in != null) {
				try {
					if (myPost != null)
						myPost.releaseConnection();
					in.close();
					in = null;
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		LogTools.printLog("xmf", "reuslt--"+ result);
		
		// Final classification: if erroCode was already 0 and the body is empty, erroCode becomes
		// 1; a JSON parse error also gives 1. setData may overwrite erroCode itself, as
		// Weather_Abst does.
		if(myHttpAbst.erroCode!=0){//失败
			result = "";
		}else if (StringUtils.isEmpty(result)) {
			myHttpAbst.erroCode = 1;//数据无效
		} else {
			try {
				JSONObject jsonObject = new JSONObject(result);
				myHttpAbst.setData(jsonObject);
			} catch (JSONException e) {
				e.printStackTrace();
				myHttpAbst.erroCode = 1;
			}
			
		}
		return result;
	}

	/**
	 * Same flow as postStringRequest_No, except the request body is DES-encrypted and the reply is
	 * decrypted before JSON parsing.
	 */
	public static String postStringRequest(MyHttpAbst myHttpAbst){
		PostMethod myPost = null;
		BufferedInputStream in = null;
		String urls = "";
		String result = "";
		int statusCode = -1;
		try {
			if(!NetHelp.isNetworkConn()){
				myHttpAbst.erroCode = 3;
				return result;
			}
			JSONObject paramsJobject = myHttpAbst.getParams();
			String params = paramsJobject.toString();
			// The encrypted string is also what gets logged below.
			params = DES.encryptDesNoIps(params);
			urls = myHttpAbst.getUrl();
			LogTools.printLog(TAG, "-------->sendJson中：http请求地址为："+urls+"\n　　请求参数：---> "+params);
			myPost = new PostMethod(urls);
			//设置请求编码    
			myPost.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "utf-8");    
			//设置UserAgent
			myPost.getParams().setParameter(HttpMethodParams.USER_AGENT, "mozilla/5.0 (linux; u; android 4.1.2; zh-cn; mi-one plus build/jzo54k) applewebkit/534.30 (khtml, like gecko) version/4.0 mobile safari/534.30 appvendor/"+AppApplication.getVersion());
			myPost.setRequestBody(params);
			HttpClient client = new HttpClient(new HttpClientParams(),new SimpleHttpConnectionManager(true));
			client.getParams().setSoTimeout(timeOut);
			client.getParams().setConnectionManagerTimeout(timeOut);
	        myHttpAbst.myPost = myPost;
			statusCode = client.executeMethod(myPost);
			LogTools.printLog("xmf", "statusCode--"+statusCode);
			if(statusCode == 200){
				in = new BufferedInputStream(myPost.getResponseBodyAsStream()); //读取响应数据   
				byte[] strByte = readInputStream(in);
				result = new String(strByte, "UTF-8").replace("\ufeff", "");
				LogTools.printLog(TAG, "UTF-8 reuslt--" + result);
				// Empty replies skip decryption and later become erroCode 1; a decryption
				// exception is caught below as erroCode 1.
				if(!StringUtils.isEmpty(result)){
					result = DES.decrypt3DesNOIps(result, "");
				}
				myHttpAbst.erroCode = 0;
			}
		} catch (ConnectTimeoutException e) {
			result = "";
			myHttpAbst.erroCode = 2;
			if(e!=null)
				LogTools.printLog(TAG, urls + "\n e为："+e.toString());
		} catch (Exception e) {
			result = "";
			myHttpAbst.erroCode = 1;
			if(e!=null)
				LogTools.printLog(TAG, urls + "\n e为："+e.toString());
		} finally {
			if (in != null) {
				try {
					if (myPost != null)
						myPost.releaseConnection();
					in.close();
					in = null;
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		LogTools.printLog(TAG, "reuslt--"+ result);
        if(myHttpAbst.erroCode!=0){//失败
			result = "";
		}else if (StringUtils.isEmpty(result)) {
			myHttpAbst.erroCode = 1;//数据无效
		} else {
			try {
				JSONObject jsonObject = new JSONObject(result);
				myHttpAbst.setData(jsonObject);
			} catch (JSONException e) {
				e.printStackTrace();
				myHttpAbst.erroCode = 1;
			}
			
		}
		return result;
	}
	
	//将结果读取为byte数组
	public static byte[] readInputStream(BufferedInputStream inStream) throws Exception {
		int len=0;
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		while ((len = inStream.read(buffer)) != -1) {
			outStream.write(buffer, 0, len);
		}
		inStream.close();
		return outStream.toByteArray();
	}
	
	//必须放在非UI线程，否则出现主线程异常
	public static  String myPost(String url, Map<String,String> params) {
		String result = "";// 服务器返回数据

		try {
			params.put("VERCODE", ContentData.myAppVerCode+"");
			String timestamp = ContentData.sdf.format(new Date());
			params.put("timestamp", timestamp);
			// Builds a query-like string for the log only; for example, a map printing as {a=1,
			// b=2} becomes "?a=1& b=2".
			String temp = params.toString();
			temp = temp
					.replace("{", "")
					.replace("}", "")
					.replace(",", "&");
            temp = ("?" + temp).trim();
            LogTools.printLog("xmf", "url--"+ url + temp);

			HttpPost p_post = new HttpPost(url);
			List<BasicNameValuePair> p_data = new ArrayList<BasicNameValuePair>();

			// A null map has already thrown at the first put, and that exception is returned as
			// connect_error "1".
			if (params != null && params.size() > 0) {
				for (Iterator<Map.Entry<String, String>> it = params.entrySet()
						.iterator(); it.hasNext();) {
					Entry<String, String> entry = it.next();
					// A null value throws here and also ends as "1".
					p_data.add(new BasicNameValuePair(entry.getKey(), entry.getValue().toString()));
				}
			}

			UrlEncodedFormEntity p_entity = new UrlEncodedFormEntity(p_data,
					"utf-8");

			p_post.setEntity(p_entity);
			DefaultHttpClient httpClient = new DefaultHttpClient();
	        //设置httpclient中的超时时间
	        httpClient.getParams().setIntParameter(HttpConnectionParams.CONNECTION_TIMEOUT, timeOut);
	        //设置httpclient中的超时时间
	        httpClient.getParams().setIntParameter(HttpConnectionParams.SO_TIMEOUT, 10000);
			HttpResponse response = httpClient.execute(p_post); //发送POST请求
        	LogTools.printLog("xmf", "response.getStatusLine().getStatusCode()--"+response.getStatusLine().getStatusCode());
			// Any non-200 status leaves result "", which the length check below turns into "2".
			if (response.getStatusLine().getStatusCode() == 200) {
				result = EntityUtils.toString(response.getEntity()); //返回响应数据   
			}
		}catch(ConnectTimeoutException e){
			result = connect_timeout;
		}catch (Exception e) {
			e.printStackTrace();
			result = connect_error;
		}
		LogTools.printLog("xmf", "reuslt--" + result);
		// Post-processing: null becomes "2", and any other reply shorter than 5 characters becomes
		// "2" unless it is "0" or "1". For example, "abcd" becomes "2", while "abcde" is returned
		// unchanged.
		if(result==null){
			result = connect_limit;
		}else{
			if(result.length()<5 && !connect_timeout.equals(result) && !connect_error.equals(result)){
				result = connect_limit;
			}
		}
		return result;
	}
	
	//查看当前手机网络是否可用 ,判断网络情况
    public static boolean isNetWorkAvailable(Context context){
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = cm.getActiveNetworkInfo();
            //NetworkInfo.State.CONNECTED这个状态表示有网络
            if (ni != null && ni.isConnected())
            {
                    return true;
            }
            else
            {
                    return false;
            }
    }
}
