/*
 * Formats log messages with the thread name, a timestamp and the caller's file, line and method
 * before passing them to LogTools. isOpen is false, so log returns at once and nothing is
 * formatted or printed.
 */
package com.brivotra.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * log helper
 *  
 */
public class LogUtils {

	private static final String DATA_FORMAT = "yyyy-MM-dd HH:mm:ss:SS";
	private static final boolean isOpen = false;

	public static void log(int logLevel, String tag, String msg) {
		// 日志未开启时直接返回
		if(!isOpen) {
			return;
		}
		LogTools.printLog(tag,getLogInfo(msg),logLevel);
	}
	
	private static String getDate() {
        // The zone is fixed to Asia/Shanghai, so timestamps don't follow the device's zone.
        SimpleDateFormat df = new SimpleDateFormat(DATA_FORMAT, Locale.getDefault());
        df.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        Calendar cal = Calendar.getInstance();
        return df.format(cal.getTime());
	}
	
	private static String getLogInfo(String logStr) {

		Thread th = Thread.currentThread();
		StackTraceElement es[] = th.getStackTrace();

		// Index 4 is a fixed depth, so calling getLogInfo through a different chain of calls
		// changes which frame is reported.
		StackTraceElement callStack = es[4];
		String className = callStack.getFileName();
		int lineNumber = callStack.getLineNumber();
		String methodName = callStack.getMethodName();

		StringBuffer sb = new StringBuffer();
		sb.append("[" + th.getName() + "]");
		sb.append("[" + getDate() + "]");
		sb.append("[" + className + ":" + lineNumber + "  ");
		sb.append(methodName + "()]");
		sb.append("\n" + logStr);
		return sb.toString();
	}
}
