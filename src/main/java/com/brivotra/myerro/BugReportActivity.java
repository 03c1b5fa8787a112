/*
 * Displays a crash stack trace passed in through an Intent, headed by the app name and version. It
 * also writes the trace to the log and then exits the application. Any code that starts this
 * activity must put the trace under the STACKTRACE extra key.
 */
package com.brivotra.myerro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import com.pridania.app.AppApplication;
import com.pridania.app.Welcome;
import com.brivotra.utils.LogTools;
import com.brivotra.utils.StringUtils;
import com.cyvimex.xjjbbs.R;

public class BugReportActivity extends Activity {
	
	/**
	 * This is the Intent extra key the trace is read from in onCreate.
	 */
	static final String STACKTRACE = "fbreader.stacktrace";

    private String getVersionName() {
        String version = "";
        try {
            // Any lookup failure is swallowed, so the header shows only the app name.
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
        }
        return version;
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.bug_report_view);
        String stackTrace = getIntent().getStringExtra(STACKTRACE);
        TextView reportTextView = (TextView)findViewById(R.id.report_text);    
        // Lets a long trace scroll inside the TextView; clicks are disabled so touches only
        // scroll.
        reportTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
        reportTextView.setClickable(false);
        reportTextView.setLongClickable(false);
        String versionName = getVersionName();
        String appname = getResources().getString(R.string.app_name);
        // This fallback is used when the app_name resource is empty.
        if(StringUtils.isEmpty(appname)){
        	appname = "爱应用";
        }
        reportTextView.append(appname + versionName + " 出现错误\n\n");


        reportTextView.append(stackTrace);
        LogTools.writeMainLog(stackTrace);
        // Exit runs only after the trace has been shown and logged.
        AppApplication.getApp().exit();
    }
}
