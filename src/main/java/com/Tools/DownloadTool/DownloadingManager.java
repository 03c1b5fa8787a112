/*
 * Downloads APK files in the background and reports each one's progress to the app's own receivers
 * through broadcasts. addTask reserves the URL in downloadingUrls, announces it, and starts one
 * thread per download. The download streams the body into a ".tmp" file and renames it to the
 * final name only after the whole body has been written. It then releases the URL and sends a
 * single complete or error broadcast. Because the set is shared between the caller's thread and
 * the download threads, every access to it is synchronized on the set.
 */
package com.Tools.DownloadTool;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.pridaLio.XYLog;
import com.pridania.app.AppApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

/**
 * 应用下载管理: 把 APK 下载到 StroageUtils.FILE_ROOT_APK, 并用广播 "BROADCAST_RECEIVE" 通知各界面。
 * Broadcast extras: "type" (0 进度, 1 完成, 6 添加, 9 出错), "url" (always set); with type 0 also
 * "process_progress" (percent as a String), "total_size" and "cur_size" (bytes).
 */
public class DownloadingManager {

    public static final String ACTION = "BROADCAST_RECEIVE";
    public static final int TYPE_PROCESS = 0;
    public static final int TYPE_COMPLETE = 1;
    public static final int TYPE_ADD = 6;
    public static final int TYPE_ERROR = 9;

    private static final String TAG = "DownloadingManager";

    /**
     * Created lazily by getInstance, and never replaced afterwards.
     */
    private static DownloadingManager instance;

    /** 正在下载的地址 */
    private final Set<String> downloadingUrls = new HashSet<String>();

    private DownloadingManager() {
    }

    /**
     * The method is synchronized, so two threads that call it at the same moment cannot each
     * create their own instance.
     */
    public static synchronized DownloadingManager getInstance() {
        if (instance == null) {
            instance = new DownloadingManager();
        }
        return instance;
    }

    public boolean isDownloading(String url) {
        if (url == null) {
            return false;
        }
        synchronized (downloadingUrls) {
            return downloadingUrls.contains(url);
        }
    }

    /**
     * Starts downloading url into FILE_ROOT_APK + fileName on a new thread. Nothing happens when
     * the url is empty or already downloading.
     */
    public void addTask(final String url, final String fileName) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The check and the add share one lock, so two addTask calls for the same URL at the same
        // moment start only one thread.
        synchronized (downloadingUrls) {
            if (downloadingUrls.contains(url)) {
                return;
            }
            downloadingUrls.add(url);
        }
        // The add broadcast is sent on the caller's thread before the worker starts, so it always
        // arrives ahead of any progress broadcast for this URL.
        sendBroadcast(newIntent(TYPE_ADD, url));
        new Thread(new Runnable() {

            @Override
            public void run() {
                download(url, fileName);
            }
        }).start();
    }

    private void download(String url, String fileName) {
        // Data goes to a ".tmp" sibling file, so a file under the final name only ever appears
        // after a download has fully succeeded.
        File tmpFile = new File(StroageUtils.FILE_ROOT_APK + fileName + ".tmp");
        HttpURLConnection conn = null;
        InputStream in = null;
        OutputStream out = null;
        boolean ok = false;
        try {
            // createDir throws an IOException when the folder cannot be made, and that lands in
            // the catch below as an error.
            StroageUtils.createDir(StroageUtils.FILE_ROOT_APK);
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(20000);
            conn.setReadTimeout(40000);
            // Any status other than 200, including redirects, is treated as a failure.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception("http " + conn.getResponseCode());
            }
            // getContentLength gives -1 when the size is unknown. In that case percent stays 0 for
            // the whole loop.
            long total = conn.getContentLength();
            in = conn.getInputStream();
            out = new FileOutputStream(tmpFile);
            byte[] buffer = new byte[8192];
            long cur = 0;
            int lastPercent = -1;
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                cur += len;
                // Example: total 20000 with 8192-byte reads gives cur 8192, then 16384, then
                // 20000. That is 40%, then 81%, then 100%, so exactly three progress broadcasts
                // are sent.
                int percent = total > 0 ? (int) (cur * 100 / total) : 0;
                // Progress is sent once per percent, not once per buffer.
                if (percent != lastPercent) {
                    lastPercent = percent;
                    sendProgress(url, percent, total, cur);
                }
            }
            out.flush();
            out.close();
            out = null;
            // This guarantees a final 100% broadcast even when the size was unknown. That case
            // reports cur as the total.
            if (lastPercent != 100) {
                sendProgress(url, 100, cur, cur);
            }
            File apkFile = new File(StroageUtils.FILE_ROOT_APK + fileName);
            // An older file with the same name is removed first, so the new download takes its
            // place.
            if (apkFile.exists()) {
                apkFile.delete();
            }
            ok = tmpFile.renameTo(apkFile);
        } catch (Exception e) {
            XYLog.e(TAG, url + " 下载失败: " + e);
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        // On any failure, whether from the network, a write or the rename, the partial ".tmp" file
        // is discarded.
        if (!ok) {
            tmpFile.delete();
        }
        // The URL is released before the final broadcast, so a receiver that calls isDownloading
        // in response already gets false.
        synchronized (downloadingUrls) {
            downloadingUrls.remove(url);
        }
        sendBroadcast(newIntent(ok ? TYPE_COMPLETE : TYPE_ERROR, url));
    }

    private void sendProgress(String url, int percent, long total, long cur) {
        Intent intent = newIntent(TYPE_PROCESS, url);
        intent.putExtra("process_progress", String.valueOf(percent));
        intent.putExtra("total_size", total);
        intent.putExtra("cur_size", cur);
        sendBroadcast(intent);
    }

    private Intent newIntent(int type, String url) {
        Intent intent = new Intent(ACTION);
        intent.putExtra("type", type);
        intent.putExtra("url", url);
        return intent;
    }

    private void sendBroadcast(Intent intent) {
        Context context = AppApplication.getMyContext();
        if (context != null) {
            // Setting the package limits delivery to receivers inside this app. If no application
            // context exists yet, the broadcast is dropped.
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        }
    }
}
