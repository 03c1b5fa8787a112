/*
 * Sends HTTP POST requests to a server and turns every outcome into either a response body or a
 * short status string. postStringRequest DES-encrypts a JSON object, posts it as the raw body with
 * commons-httpclient and decrypts a 200 reply, while myPost adds VERCODE and timestamp to a map,
 * posts it form-encoded with HttpClient 4 and returns the 200 body as is. Both methods map
 * failures onto the public status fields the same way, so callers can compare the returned string
 * against connect_timeout, connect_error and connect_limit. isNetWorkAvailable checks the device's
 * active network on its own.
 */
package com.brivotra.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.Tools.Encryption.DES;
import com.pridania.app.AppApplication;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.params.HttpMethodParams;
import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class HttpConnect {
	public static final String TAG="HttpConnect";
	/**
	 * Returned for a ConnectTimeoutException; "1" is returned for any other exception and "2" for
	 * a null or too-short body.
	 */
	public static String connect_timeout="0";
	public static String connect_error="1";
	public static String connect_limit="2";
	// 设置连接超时10秒
	public static int timeOut = 10 * 1000;
	public static String postStringRequest(String urls, JSONObject myRequestParams) {
		BufferedInputStream in = null;
		PostMethod httpPost = null;
		String result=null;
		try {
			// A null myRequestParams throws here, is caught by the generic catch and yields "1".
			String requestParams = myRequestParams.toString();

			
			requestParams=DES.encryptDesNoIps(requestParams);
			LogTools.printLog(TAG, "-------->sendJson中：http请求地址为："+urls
					+"\n　　请求参数：---> "+requestParams);

			
			httpPost = new PostMethod(urls);
			httpPost.getParams().setParameter(
					HttpMethodParams.HTTP_CONTENT_CHARSET, "utf-8");
			String userAgent = "mozilla/5.0 (linux; u; android 4.1.2; zh-cn; mi-one plus build/jzo54k) applewebkit/534.30 (khtml, like gecko) version/4.0 mobile safari/534.30 cyvimex/"
					+ AppApplication.getVersion();
			httpPost.getParams().setParameter(HttpMethodParams.USER_AGENT,
					userAgent);
			httpPost.setRequestBody(requestParams);

			HttpClient client = new HttpClient();
			client.getParams().setSoTimeout(timeOut);
			client.getParams().setConnectionManagerTimeout(timeOut);
			int responseCode = client.executeMethod(httpPost);

			// Any status other than 200 leaves result null, which the check after the finally
			// block turns into "2".
			if (responseCode == HttpStatus.SC_OK) {
				in = new BufferedInputStream(
						httpPost.getResponseBodyAsStream());
				byte[] strByte=readInputStream(in);
				result=new String(strByte,"UTF-8");
				// Removes any byte-order mark characters so they are not passed to decryption.
				result=result.replace("\uFEFF", "");
				// A body that is empty after stripping is not decrypted and stays "", which later
				// becomes "2".
				if(!StringUtils.isEmpty(result))
				{
					result = DES.decrypt3DesNOIps(result, "");
				}
			}
		}catch (ConnectTimeoutException e) {// 连接超时
			result=connect_timeout;
		}catch (Exception e) {
			e.printStackTrace();
			if(e!=null){
				LogTools.printLog(TAG, urls+"\n e为："+e.toString());
			}
			result=connect_error;
		} finally {
			/** 释放连接 */
			if (in != null) {
				try {
					if (httpPost != null) {
						httpPost.releaseConnection();
					}
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		LogTools.printLog("xmf","reuslt--"+result);
		// Post-processing shared with myPost: null becomes "2", and any other string shorter than
		// 5 characters becomes "2" unless it is "0" or "1". For example a decrypted reply "ok"
		// becomes "2", while a timeout's "0" is kept.
		if(result==null)
		{
			result=connect_limit;
		}
		else if(result.length()<5 && !connect_timeout.equals(result) && !connect_error.equals(result)){
			result=connect_limit;
		}
		return result;
	}
	
	
	
	
	/**
	 * 从输入流中获取数据
	 * @param inStream 输入流
	 * @return
	 * @throws Exception
	 */
	public static byte[] readInputStream(BufferedInputStream inStream) throws Exception{
		// Copies the stream in 1024-byte chunks until read returns -1, then closes the stream it
		// was given, so callers get the whole body as one array.
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = 0;
		while( (len=inStream.read(buffer)) != -1){
			outStream.write(buffer, 0, len);
		}
		inStream.close();
		return outStream.toByteArray();
	}
	
	
	
	/**
	 * 普通方法进行提交和获取
	 * 
	 * @param url
	 * @param map
	 * @return
	 */
	public static String myPost(String url, Map<String, String> map)
	{
		String result="";
		try {
			// The map must be non-null and mutable; these puts overwrite any VERCODE or timestamp
			// the caller already set.
			map.put("VERCODE",ContentData.myAppVerCode+"");
			String date=ContentData.sdf.format(new Date());
			map.put("timestamp",date);
			// Builds a query-like string only for the log line below; the request itself is sent
			// as a form entity. For {a=1, b=2} this gives "?a=1& b=2", keeping the space that
			// Map.toString puts after each comma.
			String pamstr=map.toString();
			pamstr=pamstr.replace("{", "").replace("}", "").replace(",", "&");
			pamstr="?"+pamstr;
			pamstr=pamstr.trim();
			LogTools.printLog("xmf", "url--"+url+pamstr);
			HttpPost httpPost = new HttpPost(url);
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			if(map!=null&&map.size()>0)
			{
				for (Map.Entry<String, String> entry:map.entrySet()) {
					// A null map value throws here and the method returns "1".
					params.add(new BasicNameValuePair(entry.getKey(),entry.getValue().toString()));
			    }
			}
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params,
					"utf-8");// 转码方式
			httpPost.setEntity(entity);
			// 连接和读取超时均为10秒
			DefaultHttpClient deHttpClient = new DefaultHttpClient();
			deHttpClient.getParams().setIntParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT, timeOut);
			deHttpClient.getParams().setIntParameter(
					CoreConnectionPNames.SO_TIMEOUT,10000);
			HttpResponse httpResponse = deHttpClient.execute(httpPost);
			LogTools.printLog("xmf", "response.getStatusLine().getStatusCode()--"+httpResponse.getStatusLine().getStatusCode());
			// On any other status result stays "", which the length check below turns into "2".
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				// 得到应答的内容，这里也就是那个json格式的字符串
				result=EntityUtils.toString(httpResponse.getEntity());
			}
		} catch (ConnectTimeoutException e) {// 连接超时
			result=connect_timeout;
		} catch (Exception e) {
			e.printStackTrace();
			result=connect_error;
		} 
		LogTools.printLog("xmf","reuslt--"+result);
		if(result==null)
		{
			result=connect_limit;
		}
		else if(result.length()<5 && !connect_timeout.equals(result) && !connect_error.equals(result)){
			result=connect_limit;
		}
		return result;
	}
	
	
	
	/**
	 * 判断网络是否连接
	 */
	public static boolean isNetWorkAvailable(Context context) {
		boolean isNetWorkRunning = false;
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Returns null when there is no active network, in which case the method reports false.
		NetworkInfo ni = cm.getActiveNetworkInfo();
		if (ni != null) {
			isNetWorkRunning = ni.isConnected();
		}
		return isNetWorkRunning;
	}

}
