/*
 * Sends JSON request parameters from an Info object to its URL by HTTP POST and reports the
 * outcome to an Android Handler. The doAction variants run on a shared five-thread pool. They
 * first post a delayed timeout message, then call either postStringRequest or postFileRequest.
 * postStringRequest sends a DES-encrypted body and its reply is decrypted with
 * DES.decrypt3DesNOIps; postFileRequest sends an unencrypted multipart body. The reply is parsed
 * into a JSONObject and handed to info.responseData. Info's request result carries the state
 * between these steps: "2" while pending, "0" after an HTTP 200, "1" on failure, so handlers must
 * read info.requestResult() rather than rely on msg.what alone.
 */
package com.pridaLio;

import android.os.Handler;
import android.os.Message;

import com.Tools.Encryption.DES;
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
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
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

/**
 * The convenience overloads all funnel into doAction or the post methods, so timeouts and the
 * Handler protocol are decided there.
 */
public class HttpApi {

    private static final String TAG = "Json";

    private static final int THREAD_WORKER_COUNT = 5;

    /**
     * One static pool shared by all callers: at most five requests run at once and later ones wait
     * in the queue. Because it is static and final, shutdown() affects every caller, and any
     * doAction after it makes the executor throw RejectedExecutionException.
     */
    private static final ExecutorService THREAD_WORKER = Executors
           .newFixedThreadPool(THREAD_WORKER_COUNT);

    /**
     * Created lazily by getInstance; apart from preTime the class keeps no per-request fields, so
     * one instance serves all callers.
     */
    public static HttpApi instance = null;

    /**
     * Start time of the latest postStringRequest call, used only for the elapsed-time logs; every
     * call overwrites it, including calls running at the same time on other pool threads.
     */
    private long preTime;

    private HttpApi() {

    }

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static HttpApi getInstance() {

        if (instance == null) {

            instance = new HttpApi();

        }

        return instance;

    }

    /**
     * Stops the static pool from accepting tasks; tasks already queued still run, but the pool is
     * never recreated for the rest of the process.
     */
    public void shutdown() {

        THREAD_WORKER.shutdown();

    }

    /**
     * 以POST方式向服务器发送string类型的http请求，获取回应的string结果
     *
     * @param myInfo
     *            Info对象
     * @return 回应的string结果
     */
    public String postStringRequest(Info myInfo) {
        // Uses 20000 ms for both the socket read timeout and the connection-manager wait.
        return postStringRequest(myInfo, 20000);
    }

    public String postStringRequest(Info myInfo, int timeOut) {
        // Recorded so the success and error logs can show elapsed whole seconds; integer division
        // means, for example, 1999 ms is logged as 1.
        preTime = System.currentTimeMillis();
        BufferedInputStream responseReader = null;

        PostMethod post = null;
        String result = null;

        try {
        	// The parameters are sent as the JSON text after DES.encryptDesNoIps, not as form
        	// fields; a null requestParams() throws NullPointerException here and the method
        	// returns null through the catch.
        	String str = myInfo.requestParams().toString();
        	str = DES.encryptDesNoIps(str);
            XYLog.i(TAG, "-------->sendJson中：http请求地址为：" + myInfo.requestUrl()+ "\n　　请求参数：---> "
            + str);

             
             post = new PostMethod(myInfo.requestUrl());
             // The charset parameter makes commons-httpclient encode the string body as UTF-8; the
             // user agent ends with the app version from AppApplication.getVersion().
             post.getParams().setParameter("http.protocol.content-charset","utf-8");
             post.getParams().setParameter("http.useragent", "mozilla/5.0 (linux; u; android 4.1.2; zh-cn; mi-one plus build/jzo54k) applewebkit/534.30 (khtml, like gecko) version/4.0 mobile safari/534.30 cyvimex/"+AppApplication.getVersion());
             // 提交参数
             post.setRequestBody(str);

             HttpClient client = new HttpClient();
             // The same timeOut bounds the wait for data on the socket and the wait for a
             // connection from the connection manager.
             client.getParams().setSoTimeout(timeOut);
             client.getParams().setConnectionManagerTimeout(timeOut);
             int status = client.executeMethod(post);

             // Any status other than 200 leaves result null and the request result unchanged, so
             // callers see the same null as for a network error.
             if (status == HttpStatus.SC_OK) {
                 // reads a string in a stream format
            	 responseReader = new BufferedInputStream(post.getResponseBodyAsStream());
                 byte[] bytes=readInputStream(responseReader);
                 result = new String(bytes, "UTF-8");//UTF-8
                 // Strips any U+FEFF byte order mark so it does not become part of the text handed
                 // on for decryption.
                 result = result.replace("\ufeff", "");

                 // This "0" is what doAction later checks to decide success; it is set only on
                 // HTTP 200, before the body has been decrypted or parsed.
                 myInfo.setRequestResult("0");
             }
             XYLog.i(TAG, "-------->receiveJson中：str为：" + result);
             XYLog.i(TAG, "-------->耗时：" + (System.currentTimeMillis() - preTime) / 1000 + "秒");

        } catch (Exception e) {

            // Exceptions are logged, not rethrown; the caller gets whatever result holds, which is
            // null when the failure came before the body was decoded.
            XYLog.e(TAG, myInfo.requestUrl() + "\n e为：" + e + "\n 耗时："
                   + (System.currentTimeMillis() - preTime) / 1000 + "秒");

       } finally {
            // Connection release and stream close run only when a response stream was opened, i.e.
            // on the HTTP 200 path; readInputStream has already closed the stream, so closing it
            // again has no further effect.
            if (responseReader != null) {
            	post.releaseConnection();
                try {
                	responseReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Same as the two-argument-plus-timeout form but decodes the reply with the charset named by
     * code, for example "GBK"; an unknown name throws UnsupportedEncodingException, which the
     * catch turns into a null result.
     */
    public String postStringRequest(Info myInfo, int timeOut, String code) {
        preTime = System.currentTimeMillis();
        BufferedInputStream responseReader = null;

        PostMethod post = null;
        String result = null;

        try {
        	String str = myInfo.requestParams().toString();
        	str = DES.encryptDesNoIps(str);
            XYLog.i(TAG, "-------->sendJson中：http请求地址为：" + myInfo.requestUrl()+ "\n　　请求参数：---> "
                    + str);

             post = new PostMethod(myInfo.requestUrl());
             post.getParams().setParameter("http.protocol.content-charset","utf-8");
             post.getParams().setParameter("http.useragent", "mozilla/5.0 (linux; u; android 4.1.2; zh-cn; mi-one plus build/jzo54k) applewebkit/534.30 (khtml, like gecko) version/4.0 mobile safari/534.30 cyvimex/"+AppApplication.getVersion());
             // 提交参数
             post.setRequestBody(str);

             HttpClient client = new HttpClient();
             client.getParams().setSoTimeout(timeOut);
             client.getParams().setConnectionManagerTimeout(timeOut);
             int status = client.executeMethod(post);

             if (status == HttpStatus.SC_OK) {
                 // reads a string in a stream format
            	 responseReader = new BufferedInputStream(post.getResponseBodyAsStream());
                 byte[] bytes=readInputStream(responseReader);
                 result = new String(bytes, code);
                 result = result.replace("\ufeff", "");

                 myInfo.setRequestResult("0");
             }
             XYLog.i(TAG, "-------->receiveJson中：str为：" + result);
             XYLog.i(TAG, "-------->耗时：" + (System.currentTimeMillis() - preTime) / 1000 + "秒");

        } catch (Exception e) {

            XYLog.e(TAG, myInfo.requestUrl() + "\n e为：" + e + "\n 耗时："
                   + (System.currentTimeMillis() - preTime) / 1000 + "秒");

        } finally {
            if (responseReader != null) {
            	post.releaseConnection();
                try {
                	responseReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Copies the whole stream into memory and closes it; there is no size limit, so the returned
     * array is as large as the response body.
     */
    public byte[] readInputStream(BufferedInputStream inStream) throws Exception{
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        // read returns -1 only at end of stream; a 2500-byte body arrives in chunks of up to 1024
        // bytes, for example 1024, 1024 and 452.
        while( (len=inStream.read(buffer)) != -1 ){
            outStream.write(buffer, 0, len);
        }
        inStream.close();
        return outStream.toByteArray();
    }

    /**
     * 开启线程，在后台发送http请求，请求成功时用mHandler发送msgWhat的消息，不给failWhat消息
     *
     * @param info
     *            Info对象
     * @param mHandler
     *            处理线程
     * @param msgWhat
     *            要发送的消息
     */
    public void doActionOnlySuccess(Info info, Handler mHandler, int msgWhat) {
        // A failed request still reaches the handler on this path: msgWhat is sent with request
        // result "1", and if an exception occurred an empty message with what -1 is sent first.
        doActionWithMsg(info, mHandler, msgWhat);
    }

    /**
     * 开启线程，在后台发送http请求，请求成功时用mHandler发送msgWhat的消息，不给failWhat消息
     *
     * @param info
     *            Info对象
     * @param mHandler
     *            处理线程
     * @param msgWhat
     *            要发送的消息
     * @param code
     *            回应内容的字符编码
     */
    public void doActionOnlySuccess(Info info, Handler mHandler, int msgWhat, String code) {
        // Goes through doActionWithMsg and doAction with the default
        // ConstString.MSG_TIME_OUT_Length timeout and the given response charset.
        doActionWithMsg(info, mHandler, msgWhat, code);
    }


    /**
     * 开启线程，在后台发送http请求，结束时用mHandler发送msgWhat的消息，failWhat未使用
     *
     * @param info
     *            Info对象
     * @param mHandler
     *            处理线程
     * @param msgWhat
     *            要发送的消息
     */
    public void doActionWithMsg(Info info, Handler mHandler, int msgWhat,
                                int failWhat) {

        // failWhat is not passed on; failures are reported under msgWhat as doAction describes.
        doActionWithMsg(info, mHandler, msgWhat);

    }

    public void doActionWithMsg(Info info, Handler mHandler, int msgWhat,
                                int failWhat, String code) {

        // Calls doAction directly with hasFile false and the given charset; failWhat is not used
        // here either.
        doAction(info, mHandler, msgWhat, ConstString.MSG_TIME_OUT_Length, false, code);

    }

    /**
     * The timeout from ConstString.MSG_TIME_OUT_Length is used both as the delay of the timeout
     * message and as the HTTP timeout.
     */
    public void doActionWithMsg(Info info, Handler mHandler, int msgWhat) {

        doActionWithMsgAndTimeOut(info, mHandler, msgWhat, ConstString.MSG_TIME_OUT_Length);

    }

    public void doActionWithMsg(Info info, Handler mHandler, int msgWhat, String code) {

        doActionWithMsgAndTimeOut(info, mHandler, msgWhat, ConstString.MSG_TIME_OUT_Length, code);

    }

    /**
     * 开启线程，在后台发送http请求，结束时用mHandler发送msgWhat的消息
     *
     * @param timeOut
     *            设置访问超时时间
     * @param info
     *            Info对象
     * @param mHandler
     *            处理线程
     * @param msgWhat
     *            要发送的消息
     */
    public void doActionWithMsgAndTimeOut(final Info info,
                                          final Handler mHandler, final int msgWhat, final int timeOut) {

        // Always a string request; uploads with files go through doPostWithFile instead.
        doAction(info, mHandler, msgWhat, timeOut, false);

    }

    public void doActionWithMsgAndTimeOut(final Info info,
                                          final Handler mHandler, final int msgWhat, final int timeOut, String encodeString) {

        doAction(info, mHandler, msgWhat, timeOut, false, encodeString);

    }

    /**
     * 开启线程，在后台发送http请求，结束时用mHandler发送msgWhat的消息
     *
     * @param timeOut
     *            设置访问超时时间
     * @param info
     *            Info对象
     * @param mHandler
     *            处理线程
     * @param msgWhat
     *            要发送的消息
     * @param hasFile
     *            是否包含文件
     */
    public void doAction(final Info info, final Handler mHandler,
                         final int msgWhat, final int timeOut, final boolean hasFile) {

        // A null info is ignored: no task is queued and the handler receives nothing.
        if (info != null) {

            THREAD_WORKER.execute(new Runnable() {

                @Override
                public void run() {

                    String receiveStr;

                    try {

                        // The delayed message is the timeout notice; it arrives with msgWhat after
                        // timeOut ms unless removeMessages(msgWhat) below cancels it first.
                        if (mHandler != null) {// 防止此时mHandler为空

                            Message msg = Message.obtain();
                            XYLog.i("url","msg--------------");

                            msg.what = msgWhat;

                            // Marks the request as pending so a handler that gets the delayed
                            // message while the state is still "2" can tell a timeout from a
                            // reply. The message carries the same Info object, so the handler sees
                            // its state at delivery time, not at posting time.
                            info.setRequestResult("2");

                            msg.obj = info;

                            mHandler.sendMessageDelayed(msg, timeOut);// 如果超过timeOut毫秒就认为访问超时，提示用户访问失败

                        }

                        // Runs after the timeout message is posted, so the countdown covers the
                        // whole HTTP call.
                        if (hasFile) {

                            receiveStr = postFileRequest(info, timeOut);

                        } else {

                            // Only string replies are DES-decrypted; postFileRequest results are
                            // parsed as they arrive.
                            receiveStr = postStringRequest(info, timeOut);
                            receiveStr = DES.decrypt3DesNOIps(receiveStr, "");
                            XYLog.i("json", receiveStr);

                        }
                        XYLog.i("delete", "msg" + receiveStr);


                        // Parsing happens before any emptiness check, so a reply that is not JSON
                        // text throws here and is handled by the catch as a failure.
                        JSONObject dataJson = new JSONObject(receiveStr);

                        info.responseData(dataJson);

                        // Success needs a non-empty reply and the "0" set by the post method on
                        // HTTP 200; info.responseData has already received the parsed data by this
                        // point.
                        if (receiveStr != null && !"".equals(receiveStr) && info.requestResult().equals("0")) {
                            if (mHandler != null) {
                                // Drops the pending timeout message so it is not delivered after
                                // this success message.
                                mHandler.removeMessages(msgWhat);// 取消未执行的访问超时操作

                                Message msg = Message.obtain();

                                msg.what = msgWhat;

                                info.setRequestResult("0");

                                msg.obj = info;

                                mHandler.sendMessage(msg);

                            }
                        }
                    } catch (Exception e) {
                        // Example: a reply that decrypts to text that is not JSON makes the
                        // constructor throw; the result becomes "1", the handler first gets an
                        // empty message with what -1 and then, from the block below, msgWhat with
                        // "1".
                        info.setRequestResult("1");// 回应读不出时按失败通知
                        XYLog.i("url","msg---------------------+++++++++++++++++");
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(-1);

                        }
                        XYLog.e(TAG, "doActionWithMsg方法中----111---->：e为：" + e);
                    }
                    try{
                        // Runs after both success and failure but acts only when the result is not
                        // "0", so a success is not followed by a failure message; its own catch
                        // keeps a Handler exception from escaping the pool thread.
                        if (mHandler != null && !info.requestResult().equals("0")) {

                            XYLog.i("url","msg---------------------+++++++++++++++++");
                            mHandler.removeMessages(msgWhat);// 取消未执行的访问超时操作

                            Message msg = Message.obtain();

                            msg.what = msgWhat;

                            info.setRequestResult("1");

                            msg.obj = info;

                            mHandler.sendMessage(msg);

                        }
                    }catch(Exception e){
                        XYLog.e(TAG, "doActionWithMsg方法中----222---->：e为：" + e);

                    }

                }

            });

        }

    }

    /**
     * Same flow as the five-argument doAction with the charset passed through, but the emptiness
     * check comes before parsing, exceptions send no what -1 message, and a success returns early.
     */
    public void doAction(final Info info, final Handler mHandler,
                         final int msgWhat, final int timeOut, final boolean hasFile, final String code) {

        if (info != null) {

            THREAD_WORKER.execute(new Runnable() {

                @Override
                public void run() {

                    String receiveStr;

                    try {

                        if (mHandler != null) {// 防止此时mHandler为空

                            Message msg = Message.obtain();

                            msg.what = msgWhat;

                            info.setRequestResult("2");

                            msg.obj = info;

                            mHandler.sendMessageDelayed(msg, timeOut);// 如果超过timeOut毫秒就认为访问超时，提示用户访问失败

                        }

                        if (hasFile) {

                            receiveStr = postFileRequest(info, timeOut, code);

                        } else {

                            receiveStr = postStringRequest(info, timeOut, code);
                            receiveStr = DES.decrypt3DesNOIps(receiveStr, "");
                        }

                        // An empty or null reply skips parsing and falls through to the block
                        // after the catch.
                        if (receiveStr != null && !"".equals(receiveStr)) {

                            JSONObject dataJson = new JSONObject(receiveStr);

                            info.responseData(dataJson);

                            // Success is decided by the "0" the post method set on HTTP 200.
                            if (receiveStr != null && info.requestResult().equals("0")) {

                                if (mHandler != null) {
                                    mHandler.removeMessages(msgWhat);// 取消未执行的访问超时操作

                                    Message msg = Message.obtain();

                                    msg.what = msgWhat;

                                    info.setRequestResult("0");

                                    msg.obj = info;

                                    mHandler.sendMessage(msg);

                                }
                                // Returning here skips the failure block, so a success produces a
                                // single immediate message.
                                return;
                            }
                        }
                    } catch (Exception e) {

                        // No what -1 message is sent here; the failure reaches the handler only
                        // through msgWhat below.
                        info.setRequestResult("1");// 回应读不出时按失败通知
                        XYLog.e(TAG, "doActionWithMsg方法中----333---->：e为：" + e);

                    }
                    try{
                        // Reached after exceptions, after an empty reply and whenever the result
                        // is not "0"; it replaces the pending timeout message with msgWhat
                        // carrying "1".
                        if (mHandler != null && !info.requestResult().equals("0")) {
                            mHandler.removeMessages(msgWhat);// 取消未执行的访问超时操作

                            Message msg = Message.obtain();

                            msg.what = msgWhat;

                            info.setRequestResult("1");

                            msg.obj = info;

                            mHandler.sendMessage(msg);

                        }
                    }catch(Exception e){
                        XYLog.e(TAG, "doActionWithMsg方法中----444---->：e为：" + e);
                    }

                }

            });

        }

    }

    /**
     * 以POST方式向服务器发送含有文件的http请求
     *
     * @param info
     *            Info对象
     * @param mHandler
     *            处理线程
     * @param msgWhat
     *            要发送的消息
     */
    public void doPostWithFile(Info info, Handler mHandler, int msgWhat) {

        // Uploads default to 30000 ms, longer than the 20000 ms default of postStringRequest.
        doPostWithFile(info, mHandler, msgWhat, 30000);

    }

    /**
     * 以POST方式向服务器发送含有文件的http请求
     *
     * @param timeOut
     *            设置超时时间
     * @param info
     *            Info对象
     * @param mHandler
     *            处理线程
     * @param msgWhat
     *            要发送的消息
     */
    public void doPostWithFile(Info info, Handler mHandler, int msgWhat,
                               int timeOut) {

        // hasFile true routes the task to postFileRequest, whose reply is parsed without DES
        // decryption.
        doAction(info, mHandler, msgWhat, timeOut, true);

    }

    /**
     * 以POST方式向服务器发送含有文件的http请求，获取回应的string结果
     *
     * @param info
     *            Info对象
     * @return 回应的string结果
     */
    public String postFileRequest(Info info) {

        // Runs the upload on the calling thread with a 30000 ms timeout.
        return postFileRequest(info, 30000);

    }

    /**
     * Builds a multipart body from the parameters, sends it with a new DefaultHttpClient and
     * returns the body decoded as UTF-8 on HTTP 200, or null on any other status or on an
     * exception.
     */
    public String postFileRequest(Info info, int timeOut) {

        String result = null;

        try {

            HttpPost request = new HttpPost(info.requestUrl());

            MultipartEntity mpEntity = new MultipartEntity();

            // Unlike postStringRequest, the parameters are not encrypted; each JSON key becomes a
            // part name.
            JSONObject jsonObject = info.requestParams();

            XYLog.i(TAG, "-------->sendJson含文件的http请求地址：" + info.requestUrl()
                    + "\n　　请求参数：---> " + info.requestParams().toString());

            Iterator<?> iterator = jsonObject.keys();

            while (iterator.hasNext()) {

                String key = iterator.next().toString();

                Object object = jsonObject.get(key);

                // Only String and File values become parts; numbers, booleans, nested JSON and
                // other types are skipped without notice. Strings are sent as UTF-8 text.
                if (object instanceof String) {

                    mpEntity.addPart(key, new StringBody((String) object,
                            Charset.forName("UTF-8")));

                } else if (object instanceof File) {

                    mpEntity.addPart(key, new FileBody((File) object));

                }

            }

            request.setEntity(mpEntity);

            HttpParams httpParameters = new BasicHttpParams();

            // Connection and socket read timeouts both use timeOut, for example 30000 ms from the
            // default overload.
            HttpConnectionParams.setConnectionTimeout(httpParameters, timeOut);

            HttpConnectionParams.setSoTimeout(httpParameters, timeOut);

            DefaultHttpClient httpclient = new DefaultHttpClient(httpParameters);

            HttpResponse httpResponse = httpclient.execute(request);

            // On any non-200 status, or a 200 with no entity, the method returns null and leaves
            // the request result as it was.
            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                HttpEntity entity = httpResponse.getEntity();
                if (entity != null) {
                	byte[] bytes = EntityUtils.toByteArray(entity);
                    result = new String(bytes, "UTF-8");
                    XYLog.i("HttpApi", "HttpApi类含图片的post方法请求结果result-------->：" + result);
                    // Only this "0" lets doAction treat the upload as a success.
                    info.setRequestResult("0");
                }
            }

        } catch (Exception e) {

            XYLog.e(TAG, "post方法中-------->：e为：" + e);

        }

        return result;

    }

    /**
     * Same multipart upload as the two-argument form; doAction calls it when a charset is
     * supplied.
     */
    public String postFileRequest(Info info, int timeOut, String code) {

        String result = null;

        try {

            HttpPost request = new HttpPost(info.requestUrl());

            MultipartEntity mpEntity = new MultipartEntity();

            JSONObject jsonObject = info.requestParams();

            XYLog.i(TAG, "-------->sendJson含文件的http请求地址：" + info.requestUrl()
                    + "\n　　请求参数：---> " + info.requestParams().toString());

            Iterator<?> iterator = jsonObject.keys();

            while (iterator.hasNext()) {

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
                HttpEntity entity = httpResponse.getEntity();
                if (entity != null) {
                	byte[] bytes = EntityUtils.toByteArray(entity);
                    // The body is decoded as GBK here.
                    result = new String(bytes, "GBK");
                    XYLog.i("HttpApi", "HttpApi类含图片的post方法请求结果result-------->：" + result);
                    info.setRequestResult("0");
                }
            }

        } catch (Exception e) {

            XYLog.e(TAG, "post方法中-------->：e为：" + e);

        }

        return result;

    }

}
