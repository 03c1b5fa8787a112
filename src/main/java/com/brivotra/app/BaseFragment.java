/*
 * Fragment counterpart of BaseActivity. onAttach stores the host activity and builds the same
 * helpers from it, plus a Volley request queue owned by this fragment. onStop cancels queued
 * requests tagged with this fragment, and onDetach stops the queue. Subclasses call initAll, which
 * runs initData and then initEvent. Every helper is null until onAttach runs.
 */
package com.brivotra.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.View;

import com.Tools.errorViews.LoadFailedView;
import com.Tools.errorViews.LoadNODataView;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.brivotra.db.DBService;
import com.brivotra.myerro.MyErroUtil;
import com.brivotra.utils.ContentData;
import com.brivotra.utils.LogTools;
import com.brivotra.utils.Toast_Dialog_My;

import java.text.SimpleDateFormat;

@SuppressLint("SimpleDateFormat")
public abstract class BaseFragment extends Fragment {
	public Activity myActivity;
	public ProgressDialog pd;
	public Toast_Dialog_My toastMy;
	public View myView;
	public RequestQueue requestQueue;
	public DBService db;

	public SharedPreferences shared;
	public SharedPreferences.Editor edit;

	public LoadNODataView noData_View;
	public LoadFailedView noFile_View;

	// 请求锁，防止重复请求
	public boolean bRunning = false;
	public Object lock = new Object();
	public Handler mHandler = new Handler();
	public SimpleDateFormat dataSimple = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm");
	public SimpleDateFormat fileSimple = new SimpleDateFormat(
			"yyyyMMddHHmmssSSS");

	public int windowWidth = 0;
	public int windowHeight = 0;
	public Gson gson = new Gson();

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		myActivity = activity;
		MyErroUtil.setMyError(activity);
		toastMy = new Toast_Dialog_My(activity);
		db = new DBService(activity);
		// Each attach creates a new queue, so a re-attached fragment does not reuse the one
		// stopped in onDetach.
		requestQueue = Volley.newRequestQueue(activity);
		// Uses the same preferences name as BaseActivity, so stored values are shared.
		shared = activity.getSharedPreferences("jingjiang",
				Context.MODE_PRIVATE);
		edit = shared.edit();
		setWindow();
		getMyAppVerCode();
	}

	public abstract void initData();

	public abstract void initEvent();

	public void initAll() {
		initData();
		initEvent();
	}

	@Override
	public void onStop() {
		super.onStop();
		try {
			// cancelAll(this) cancels only requests whose tag is this fragment; untagged requests
			// keep running.
			if (requestQueue != null)
				requestQueue.cancelAll(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// onAttach建的请求队列，随fragment离开一起停掉
		if (requestQueue != null)
			requestQueue.stop();
	}

	public void setWindow() {
		// Called from onAttach after super.onAttach, so getResources already has a host to read
		// from.
		if (windowWidth <= 0 || windowHeight <= 0)
			try {
				DisplayMetrics dm = getResources().getDisplayMetrics();
				windowWidth = dm.widthPixels;
				windowHeight = dm.heightPixels;
				LogTools.printLog("windowWidth:" + windowWidth
						+ ";windowHeight:" + windowHeight);
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

	public void getMyAppVerCode() {
		// 获取应用版本
		if (ContentData.myAppVerCode <= 0)
			try {
				// Relies on myActivity having been set earlier in onAttach.
				ContentData.myAppVerCode = myActivity.getPackageManager()
						.getPackageInfo(myActivity.getPackageName(), 0).versionCode;
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

	public void myServerErro() {
		toastMy.toDialog("网络链接不正常，请查看您的网络链接");
	}

	public void closeMy() {
		// myActivity is null before the first attach, and the call then does nothing.
		if (myActivity != null)
			myActivity.finish();
	}

	public View getMyView() {
		return myView;
	}

	public void setMyView(View myView) {
		this.myView = myView;
	}

}
