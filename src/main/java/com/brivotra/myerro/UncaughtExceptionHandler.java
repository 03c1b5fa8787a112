/*
 * On an uncaught exception, turns the stack trace into text and starts the bug report screen with
 * that text as an extra.
 */
package com.brivotra.myerro;

import android.content.Context;
import android.content.Intent;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 程序崩溃时打开错误报告页面
 */
public class UncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

    private Context context;

    public UncaughtExceptionHandler(Context context) {
        // The application context outlives any activity, so the handler holds no activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        StringWriter stackTrace = new StringWriter();
        ex.printStackTrace(new PrintWriter(stackTrace));
        Intent intent = new Intent(context, BugReportActivity.class);
        intent.putExtra(BugReportActivity.STACKTRACE, stackTrace.toString());
        // Needed to start an activity from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
