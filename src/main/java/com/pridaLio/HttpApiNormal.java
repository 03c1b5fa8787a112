/*
 * Sends POST requests to the URL an Info supplies and reports the outcome to an Android Handler.
 * The doAction overloads run each request on a shared five-thread pool. Each one first queues a
 * delayed message carrying the Info with result "2" as a timeout notice. It then calls
 * postStringRequest or postFileRequest, parses the body into a JSONObject for Info.responseData,
 * cancels the delayed message and sends the same what with result "0" on success or "1" on
 * failure. The post methods mark success by setting the Info's result to "0" and return null on
 * any failure; the remaining public overloads only fill in default timeouts, charsets or the
 * hasFile flag.
 */
package com.pridaLio;

import android.os.Handler;
import android.os.Message;

import com.pridania.app.AppApplication;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class HttpApiNormal {
    private static final String TAG = "Json";
    /**
     * Created lazily by getInstance; its only instance field is preTime, everything else is
     * static.
     */
    public static HttpApiNormal instance = null;
    private static final int THREAD_WORKER_COUNT = 5;
    /**
     * Start time of the most recent post call, used only for the elapsed-seconds log lines; every
     * postStringRequest call overwrites it.
     */
    private long preTime;
    /**
     * All doAction calls queue on this one static pool, so at most five requests run at once and
     * later ones wait in the pool's queue.
     */
    private static final ExecutorService THREAD_WORKER =
            Executors.newFixedThreadPool(THREAD_WORKER_COUNT);

    private HttpApiNormal() {
    }

    /**
     * 返回单例对象
     */
    public static HttpApiNormal getInstance() {
        // Creates the instance on the first call; later calls return the same object.
        if (instance == null) {
            instance = new HttpApiNormal();
        }
        return instance;
    }

    /**
     * Stops the static pool from accepting tasks while already queued requests still run; the pool
     * is never recreated, so any doAction after this throws RejectedExecutionException from
     * execute on the caller's thread.
     */
    public void shutdown() {
        THREAD_WORKER.shutdown();
    }

    /**
     * @return result
     * @Description: post提交url地址(以json对象的方式)
     * @param myInfo
     */
    public String postStringRequest(Info myInfo) {
        // Uses a 20000 ms timeout.
        return postStringRequest(myInfo, 20000);
    }

    /**
     * Sends the Info's parameters as a JSON text body with Apache Commons HttpClient and returns
     * the UTF-8 decoded body of a 200 response, or null.
     */
    public String postStringRequest(Info myInfo, int timeOut) {
        preTime = System.currentTimeMillis();
        PostMethod myPost = null;
        BufferedInputStream bis = null;
        String str = null;
        try {
            String requestParams = myInfo.requestParams().toString();
            XYLog.i(TAG, "-------->sendJson中：http请求地址为：" + myInfo.requestUrl()
                    + "\n　　请求参数：---> " + requestParams);
            myPost = new PostMethod(myInfo.requestUrl());
            myPost.getParams().setParameter("http.protocol.content-charset",
                    "utf-8");
            myPost.getParams().setParameter(
                    "http.useragent",
                    "mozilla/5.0 (linux; u; android 4.1.2; zh-cn; mi-one plus build/jzo54k) applewebkit/534.30 (khtml, like gecko) version/4.0 mobile safari/534.30 cyvimex/"+AppApplication.getVersion());
            // The body is the JSON text itself, not form-encoded name/value pairs.
            myPost.setRequestBody(requestParams);
            HttpClient httpclient = new HttpClient();
            // timeOut is in milliseconds and bounds both socket reads and the wait for a
            // connection from the connection manager.
            httpclient.getParams().setSoTimeout(timeOut);
            httpclient.getParams().setConnectionManagerTimeout(timeOut);
            // Any status other than 200 leaves str null, so the method returns null without
            // throwing and the Info's result is left unchanged.
            if (httpclient.executeMethod(myPost) == HttpStatus.SC_OK) {
                bis = new BufferedInputStream(myPost.getResponseBodyAsStream());
                byte[] strByte = readInputStream(bis);
                str = new String(strByte, "UTF-8");
            }
            XYLog.i(TAG, "-------->receiveJson中：str为：" + str);
            // Elapsed time is integer-divided, so 1999 ms is logged as 1 second.
            XYLog.i(TAG, "-------->耗时："+(System.currentTimeMillis()-preTime)/1000+"秒");
            if (str != null) {
                // The only place this method sets "0"; doAction checks this value to decide
                // success.
                myInfo.setRequestResult("0");
            }
            return str;
        } catch (Exception e) {
            XYLog.e(TAG, myInfo.requestUrl() + "\n e为：" + e+"\n 耗时："+(System.currentTimeMillis()-preTime)/1000+"秒");
        } finally {
            // The connection is released and the stream closed only when a 200 body was opened;
            // for other statuses or an exception before that, bis is still null.
            if (bis != null) {
                myPost.releaseConnection();
                try {
                    bis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only after an exception was caught and logged.
        return null;
    }

    /**
     * Same as the two-argument overload except the body is decoded with the charset named by code;
     * an unknown name throws inside the try, so the call returns null and the Info is not marked
     * "0".
     */
    public String postStringRequest(Info myInfo, int timeOut,String code) {
        preTime = System.currentTimeMillis();
        PostMethod myPost = null;
        BufferedInputStream bis = null;
        String str = null;
        try {
            String requestParams = myInfo.requestParams().toString();
            XYLog.i(TAG, "-------->sendJson中：http请求地址为：" + myInfo.requestUrl()
                    + "\n　　请求参数：---> " + requestParams);
            myPost = new PostMethod(myInfo.requestUrl());
            myPost.getParams().setParameter("http.protocol.content-charset",
                    "utf-8");
            myPost.getParams().setParameter(
                    "http.useragent",
                    "mozilla/5.0 (linux; u; android 4.1.2; zh-cn; mi-one plus build/jzo54k) applewebkit/534.30 (khtml, like gecko) version/4.0 mobile safari/534.30 cyvimex/"+AppApplication.getVersion());
            myPost.setRequestBody(requestParams);
            HttpClient httpclient = new HttpClient();
            httpclient.getParams().setSoTimeout(timeOut);
            httpclient.getParams().setConnectionManagerTimeout(timeOut);
            if (httpclient.executeMethod(myPost) == HttpStatus.SC_OK) {
                bis = new BufferedInputStream(myPost.getResponseBodyAsStream());
                byte[] strByte = readInputStream(bis);
                str = new String(strByte, code);
            }
            XYLog.i(TAG, "-------->receiveJson中：str为：" + str);
            XYLog.i(TAG, "-------->耗时："+(System.currentTimeMillis()-preTime)/1000+"秒");
            if (str != null) {
                myInfo.setRequestResult("0");
            }
            return str;
        } catch (Exception e) {
            XYLog.e(TAG, myInfo.requestUrl() + "\n e为：" + e+"\n 耗时："+(System.currentTimeMillis()-preTime)/1000+"秒");
        } finally {
            if (bis != null) {
                myPost.releaseConnection();
                try {
                    bis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * @Description: 从输入流中获取数据
     * @param inStream
     * @return
     */
    public  byte[] readInputStream(BufferedInputStream inStream)
            throws Exception {
        // Copies the stream in 1024-byte chunks until read returns -1, then closes it; the whole
        // body is held in memory and an empty stream yields a zero-length array.
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        // 创建一个Buffer字符串
        byte[] buffer = new byte[1024];
        // 每次读取的字符串长度，如果为-1，代表全部读取完毕
        int len = 0;
        // 使用一个输入流从buffer里把数据读取出来
        while ((len = inStream.read(buffer)) != -1) {
            // 用输出流往buffer里写入数据，中间参数代表从哪个位置开始读，len代表读取的长度
            outStream.write(buffer, 0, len);
        }
        // 关闭输入流
        inStream.close();
        // 把outStream里的数据写入内存
        return outStream.toByteArray();
    }

    /**
     * Only a success what is taken; failures are reported under the same successWhat with result
     * "1".
     */
    public void doActionOnlySuccess(final Info info, final Handler mHandler,
            final int successWhat) {
        doActionWithMsg(info, mHandler, successWhat);
    }

    public void doActionOnlySuccess(final Info info, final Handler mHandler,
            final int successWhat,final String code) {
        doActionWithMsg(info, mHandler, successWhat,code);
    }

    /**
     * @Description: doAction方法加handler返回结果 -----用这个
     * @param info
     * @param mHandler
     * @param successWhat
     * @param failWhat
     */
    public void doActionWithMsg(final Info info, final Handler mHandler,
            final int successWhat, final int failWhat) {
        doActionWithMsg(info, mHandler, successWhat);
    }

    public void doActionWithMsg(final Info info, final Handler mHandler,
            final int successWhat, final int failWhat,final String code) {
        doAction(info, mHandler, successWhat, ConstString.MSG_TIME_OUT_Length, false,code);
    }

    public void doActionWithMsg(final Info info, final Handler mHandler,
            final int msgWhat) {
        // ConstString.MSG_TIME_OUT_Length serves both as the HTTP timeout and as the delay of the
        // timeout notice.
        doActionWithMsgAndTimeOut(info, mHandler, msgWhat,
                ConstString.MSG_TIME_OUT_Length);
    }

    public void doActionWithMsg(final Info info, final Handler mHandler,
            final int msgWhat,final String code) {
        doActionWithMsgAndTimeOut(info, mHandler, msgWhat,
                ConstString.MSG_TIME_OUT_Length,code);
    }

    public void doActionWithMsgAndTimeOut(final Info info,
            final Handler mHandler, final int msgWhat, final int timeOut) {
        doAction(info, mHandler, msgWhat, timeOut, false);
    }

    public void doActionWithMsgAndTimeOut(final Info info,
            final Handler mHandler, final int msgWhat, final int timeOut,final String code) {
        doAction(info, mHandler, msgWhat, timeOut, false,code);
    }

    /**
     * Runs the request on the pool and reports to mHandler under msgWhat; hasFile picks the
     * multipart postFileRequest over the JSON-body postStringRequest. A null Info returns at once
     * without any message.
     */
    public void doAction(final Info info, final Handler mHandler,
            final int msgWhat, final int timeOut, final boolean hasFile) {
        if (info == null)
            return;
        // Everything in run executes on a pool thread; the handler processes the messages on its
        // own looper thread.
        THREAD_WORKER.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mHandler != null) {
                        Message msg = Message.obtain();
                        XYLog.i("url","msg--------------");
                        msg.what = msgWhat;
                        info.setRequestResult("2");
                        msg.obj = info;
                        // Queued before the request starts as a timeout notice with a delay equal
                        // to the HTTP timeout, so a slower request lets the handler see msgWhat
                        // first. Because msg.obj is the Info itself, the handler reads whatever
                        // result the Info holds when the message is handled, not necessarily "2".
                        mHandler.sendMessageDelayed(msg, timeOut);
                    }
                    String receiveStr;
                    if (hasFile) {
                        receiveStr = postFileRequest(info, timeOut);
                    } else {
                        receiveStr = postStringRequest(info, timeOut);
                        XYLog.i("json",receiveStr);
                    }
                    XYLog.i("delete","msg"+receiveStr);
                    // A null body, or one that is not a JSON object, makes this constructor throw
                    // and lands in the catch, so responseData only ever receives a parsed object.
                    JSONObject dataJson = new JSONObject(receiveStr);
                    info.responseData(dataJson);
                    // Success needs both a body and the "0" set by the post method.
                    if (receiveStr != null
                            && info.requestResult().equals(
                                    "0")) {
                        if (mHandler != null) {
                            // removeMessages drops every pending message with this what on the
                            // handler, including timeout notices of other requests that share the
                            // same what.
                            mHandler.removeMessages(msgWhat);
                            Message msg = Message.obtain();
                            msg.what = msgWhat;
                            info.setRequestResult("0");
                            msg.obj = info;
                            mHandler.sendMessage(msg);
                        }
                        // Returning here skips the failure block below.
                        return;
                    }
                }catch (Exception e) {
                    // A body read as "0" that fails to parse is a failure too, so the block below
                    // sends "1" and cancels the pending timeout.
                    info.setRequestResult("1");
                    XYLog.i("url","msg---------------------+++++++++++++++++");
                    //发送一个空的消息
                    if (mHandler != null) {
                        // Only this overload sends what -1 on an exception, before the regular
                        // failure message that follows.
                        mHandler.sendEmptyMessage(-1);
                    }
                    XYLog.e(TAG, "doActionWithMsg方法中----111---->：e为：" + e);
                }
                try {
                    // Reached after a caught exception, or when a body arrived but the result is
                    // not "0"; with a null handler the failure is only logged.
                    if (mHandler != null && !info.requestResult().equals("0")) {
                        XYLog.i("url","msg---------------------+++++++++++++++++");
                        // Cancels the timeout notice so the handler does not receive it after the
                        // failure message, unless it was already delivered.
                        mHandler.removeMessages(msgWhat);
                        Message msg = Message.obtain();
                        msg.what = msgWhat;
                        info.setRequestResult("1");
                        msg.obj = info;
                        mHandler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    XYLog.e(TAG, "doActionWithMsg方法中----222---->：e为：" + e);
                }
            }
        });
    }

    /**
     * @Description: doAction方法加handler返回结果
     * @param info
     * @param mHandler
     * @param msgWhat
     * @param timeOut
     * @param hasFile
     * @param code
     */
    public void doAction(final Info info, final Handler mHandler,
            final int msgWhat, final int timeOut, final boolean hasFile,final String code) {
        // Same flow as the five-argument doAction, but code is passed on to the post methods, and
        // an exception does not send the extra what -1 message.
        if (info == null)
            return;
        THREAD_WORKER.execute(new Runnable() {
            @Override
            public void run() {
                String receiveStr;
                try {
                    if (mHandler != null) {
                        Message msg = Message.obtain();
                        msg.what = msgWhat;
                        info.setRequestResult("2");
                        msg.obj = info;
                        mHandler.sendMessageDelayed(msg, timeOut);
                    }
                    if (hasFile) {
                        // This postFileRequest overload decodes the response as GBK.
                        receiveStr = postFileRequest(info, timeOut,code);
                    } else {
                        receiveStr = postStringRequest(info, timeOut,code);
                    }
                    JSONObject dataJson = new JSONObject(receiveStr);
                    info.responseData(dataJson);
                    if (receiveStr != null
                            && info.requestResult().equals("0")) {
                        if (mHandler != null) {
                            mHandler.removeMessages(msgWhat);
                            Message msg = Message.obtain();
                            msg.what = msgWhat;
                            info.setRequestResult("0");
                            msg.obj = info;
                            mHandler.sendMessage(msg);
                        }
                        return;
                    }
                } catch (Exception e) {
                    info.setRequestResult("1");
                    XYLog.e(TAG, "doActionWithMsg方法中----333---->：e为：" + e);
                }
                try {
                    // Mirrors the failure block of the five-argument overload: cancel the pending
                    // notice, then send "1".
                    if (mHandler != null && !info.requestResult().equals("0")) {
                        mHandler.removeMessages(msgWhat);
                        Message msg = Message.obtain();
                        msg.what = msgWhat;
                        info.setRequestResult("1");
                        msg.obj = info;
                        mHandler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    XYLog.e(TAG, "doActionWithMsg方法中----444---->：e为：" + e);
                }
            }
        });
    }

    /**
     * @Description: 当有String和文件流一起提交的请求时候时候的接口与返回值的处理
     * @param info
     * @param mHandler
     * @param msgWhat
     */
    public void doPostWithFile(final Info info, final Handler mHandler,
            final int msgWhat) {
        // Uploads default to 30000 ms.
        doPostWithFile(info, mHandler, msgWhat, 30000);
    }
    public void doPostWithFile(final Info info, final Handler mHandler,
            final int msgWhat,final int timeOut) {
        // hasFile true routes to postFileRequest, so the String and File values of the parameters
        // become multipart parts.
        doAction(info, mHandler, msgWhat,timeOut, true);
    }




    /**
     * @Description: post提交String和文件流
     * @param info
     * @return
     */
    public   String postFileRequest(Info info) {
        // 30000 ms default for both connecting and reading.
        return  postFileRequest(info, 30000);
    }

    /**
     * Builds a multipart POST from the Info's parameters with Apache HttpComponents and returns
     * the UTF-8 body of a 200 response, else null.
     */
    public  String postFileRequest(Info info, int timeOut) {
        try {
            HttpPost request = new HttpPost(info.requestUrl());
            MultipartEntity mpEntity = new MultipartEntity();
            JSONObject jsonObject = info.requestParams();
            XYLog.i(TAG, "-------->sendJson含文件的http请求地址：" + info.requestUrl()
                    + "\n　　请求参数：---> " + info.requestParams().toString());
            // Each key becomes at most one part: String values as UTF-8 text parts, File values as
            // file parts, and values of any other type are left out. For example,
            // {"name":"a","age":3,"img":File} sends only name and img.
            for (Iterator<?> iterator = jsonObject.keys(); iterator.hasNext();) {
                String key = iterator.next().toString();
                Object object = jsonObject.get(key);
                if (object instanceof String) {
                    mpEntity.addPart(key, new StringBody((String) object,
                            Charset.forName("UTF-8")));
                } else if (object instanceof File) {
                    mpEntity.addPart(key, new FileBody((File) object));
                }
            }
            request.setEntity(mpEntity);
            HttpParams httpParameters = new BasicHttpParams();
            // Connecting and each socket read may each take up to timeOut ms, so the whole call
            // can last longer than timeOut.
            HttpConnectionParams.setConnectionTimeout(httpParameters, timeOut);
            HttpConnectionParams.setSoTimeout(httpParameters, timeOut);
            DefaultHttpClient httpclient = new DefaultHttpClient(httpParameters);
            HttpResponse httpResponse = httpclient.execute(request);
            // A non-200 status or a missing entity returns null and leaves the Info's result as it
            // was.
            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                HttpEntity httpEntity = httpResponse.getEntity();
                // 从这里接收HttpEntity中传送过来的数据
                if (httpEntity != null) {
                    byte[] strByte = EntityUtils.toByteArray(httpEntity);
                    String result = new String(strByte, "UTF-8");
                    XYLog.i("HttpApi", "HttpApi类含图片的post方法请求结果result-------->：" + result);
                    // Success is marked only after the full body has been read.
                    info.setRequestResult("0");
                    return result;
                }
            }
        } catch (Exception e) {
            XYLog.e(TAG, "post方法中-------->：e为：" + e);
        }
        return null;
    }

    /**
     * Same as the two-argument overload, but the response body is decoded as GBK.
     */
    public  String postFileRequest(Info info, int timeOut,String code) {
        try {
            HttpPost request = new HttpPost(info.requestUrl());
            MultipartEntity mpEntity = new MultipartEntity();
            JSONObject jsonObject = info.requestParams();
            XYLog.i(TAG, "-------->sendJson含文件的http请求地址：" + info.requestUrl()
                    + "\n　　请求参数：---> " + info.requestParams().toString());
            for (Iterator<?> iterator = jsonObject.keys(); iterator.hasNext();) {
                String key = iterator.next().toString();
                Object object = jsonObject.get(key);
                if (object instanceof String) {
                    mpEntity.addPart(key, new StringBody((String) object,
                            Charset.forName("UTF-8")));
                } else if (object instanceof File) {
                    mpEntity.addPart(key, new FileBody((File) object));
                }
            }
            request.setEntity(mpEntity);
            HttpParams httpParameters = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParameters, timeOut);
            HttpConnectionParams.setSoTimeout(httpParameters, timeOut);
            DefaultHttpClient httpclient = new DefaultHttpClient(httpParameters);
            HttpResponse httpResponse = httpclient.execute(request);
            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                HttpEntity httpEntity = httpResponse.getEntity();
                // 从这里接收HttpEntity中传送过来的数据
                if (httpEntity != null) {
                    byte[] strByte = EntityUtils.toByteArray(httpEntity);
                    String result = new String(strByte, "GBK");
                    XYLog.i("HttpApi", "HttpApi类含图片的post方法请求结果result-------->：" + result);
                    info.setRequestResult("0");
                    return result;
                }
            }
        } catch (Exception e) {
            XYLog.e(TAG, "post方法中-------->：e为：" + e);
        }
        return null;
    }



}
