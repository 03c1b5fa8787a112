/*
 * Logging helpers, an id generator and a padding routine. printLog has an empty body, so both
 * printException overloads only build a message, and the two-argument one also prints the stack
 * trace. getCaller reads the frame at index 4 of the current stack, or returns a fixed text when
 * the stack has fewer than 5 frames. createId joins the current milliseconds and a padded random
 * number.
 */
package com.brivotra.utils;

import android.util.Log;

import java.util.Random;

public class NearUtils {

	private static final String KEY_TAG_VOIP = "near";
	public static boolean hasMeaasge = false;
	public static int smscount=0;
	public static   AES aes=new AES();
	
	public static boolean isEncrypt = true;
	
	public static void printException(Exception e, String mTag) {

		// A null or blank tag falls back to KEY_TAG_VOIP.
		if (mTag == null || mTag.trim().length() == 0) {
			mTag = KEY_TAG_VOIP;
		} else {
			mTag = mTag.trim();
		}
		printLog(mTag, e.getMessage(), Log.ERROR);
		e.printStackTrace();
	}

	public static void printLog(String mTag, String mLog, int mLogLevel) {
	}

	public static void printException(Exception e) {
		StringBuffer sb = new StringBuffer("[+++Exception+++]:  ");
		sb.append(getCaller()).append("!  exception is :")
						.append(e.getMessage());
		printLog(KEY_TAG_VOIP, sb.toString(), Log.ERROR);
	}

	public static String getCaller() {
		StackTraceElement[] ste = Thread.currentThread().getStackTrace();
		if (ste != null) {
			if (ste.length >= 5) {
				StringBuffer caller = new StringBuffer();
				caller.append(ste[4].getFileName()).append(".");
				caller.append(ste[4].getMethodName()).append("[");
				caller.append(ste[4].getLineNumber()).append("]");
				return caller.toString();
			}
		}
		return "not find caller.";
	}

	public static String createId() {
		StringBuffer objId = new StringBuffer();

		// 当前时间的毫秒表示
		long mTime = System.currentTimeMillis();

		// 两位随机数
		int mRandom = new Random().nextInt(99);

		// 转时为两位不足两位补零
		String mRan = "" + mRandom;

		mRan = leftPad(2, mRan, "0");

		objId.append(mTime).append("-").append(mRan);

		return objId.toString();
	}

	public static String leftPad(int len, String value, String defaultChar) {
		if (defaultChar == null || "".equals(defaultChar)) {
			defaultChar = " ";
		}
		if (value == null) {
			value = "";
		} else {
			value = value.trim();
		}
		// Prepends the whole defaultChar each time, so a multi-character pad can overshoot: len 4,
		// value "a" and pad "xy" give "xyxya". A value already at or past len is only trimmed.
		while (value.length() < len) {
			value = defaultChar + value;
		}
		return value;
	}
}
