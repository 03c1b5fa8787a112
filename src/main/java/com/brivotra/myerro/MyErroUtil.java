/*
 * Installs an UncaughtExceptionHandler built from the given context as the process-wide default;
 * if installation fails, the error is only printed.
 */
package com.brivotra.myerro;

import android.content.Context;

public class MyErroUtil {

	/**监听崩溃日志
	 */
	public static void setMyError(Context mContext){
		try {
			Thread.setDefaultUncaughtExceptionHandler(new UncaughtExceptionHandler(mContext));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
