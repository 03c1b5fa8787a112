/*
 * Wraps android.util.Log so messages print only while isOpen is true. String.valueOf turns a null
 * message into "null".
 */
package com.pridaLio;

import android.util.Log;

/**
 * 日志输出
 */
public class XYLog {

    /**
     * Public and mutable, so any code can switch logging off at runtime.
     */
    public static boolean isOpen = true;

    public static void i(String tag, String msg) {
        if (isOpen) Log.i(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        if (isOpen) Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        if (isOpen) Log.e(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        if (isOpen) Log.w(tag, String.valueOf(msg));
    }

    public static void v(String tag, String msg) {
        if (isOpen) Log.v(tag, String.valueOf(msg));
    }
}
