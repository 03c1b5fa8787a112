/*
 * Sends app log lines to logcat under a default tag at INFO level, and appends crash text with a
 * timestamp to crash.log under the shared storage root.
 */
package com.brivotra.utils;

import android.util.Log;

import com.Tools.DownloadTool.StroageUtils;

import java.io.FileWriter;
import java.util.Date;

/**
 * 日志输出
 */
public class LogTools {

    private static final String TAG = "xjjbbs";

    public static void printLog(String msg) {
        printLog(TAG, msg);
    }

    public static void printLog(String tag, String msg) {
        printLog(tag, msg, Log.INFO);
    }

    public static void printLog(String tag, String msg, int level) {
        // String.valueOf turns a null message into "null" before it reaches Log.println.
        Log.println(level, tag, String.valueOf(msg));
    }

    /** 崩溃日志写入SD卡 */
    public static void writeMainLog(String msg) {
        printLog(TAG, msg, Log.ERROR);
        try {
            StroageUtils.createDir(StroageUtils.FILE_ROOT);
            // Opened in append mode so earlier crashes are kept; each entry is a timestamp line
            // followed by the message.
            FileWriter writer = new FileWriter(StroageUtils.FILE_ROOT + "crash.log", true);
            writer.write(ContentData.sdf.format(new Date()) + "\n" + msg + "\n");
            writer.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
