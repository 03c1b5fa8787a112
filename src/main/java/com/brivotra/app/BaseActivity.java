/*
 * Provides the shared setup for the app's activities. onCreate applies the current skin theme,
 * registers the activity with AppApplication, creates the database service and preferences editor,
 * listens on the application context for skin-change broadcasts, and caches the screen size and
 * app version code. Subclasses call initAll to run their four abstract hooks in a fixed order.
 * HTTP tasks put in myAbstList are released and dropped whenever the activity stops. On destroy
 * the activity is removed from AppApplication and the receiver is unregistered.
 */
package com.brivotra.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;

import com.Tools.errorViews.LoadFailedView;
import com.Tools.errorViews.LoadNODataView;
import com.google.gson.Gson;
import com.pridania.app.AppApplication;
import com.obnomex.usecenter.utils.SkinSettingManager;
import com.brivotra.db.DBService;
import com.brivotra.myerro.MyErroUtil;
import com.brivotra.myhttp.MyHttpAbst;
import com.brivotra.myviews.TopBarCommonView;
import com.brivotra.utils.ContentData;
import com.brivotra.utils.LogTools;
import com.brivotra.utils.StringUtils;
import com.brivotra.utils.Toast_Dialog_My;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public abstract class BaseActivity extends Activity implements View.OnClickListener {
	public Context context;
	public ProgressDialog pd;
	public Toast_Dialog_My toastMy;
	public DBService db;
	/**
	 * Minute precision with no seconds, always 16 characters.
	 */
	public SimpleDateFormat dataSimple = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm");
	/**
	 * Digits only, down to milliseconds, always 17 characters.
	 */
	public SimpleDateFormat fileSimple = new SimpleDateFormat(
			"yyyyMMddHHmmssSSS");
	public SharedPreferences shared;
	public SharedPreferences.Editor edit;
	public int windowWidth = 0;
	public int windowHeight = 0;
	public TopBarCommonView myTopBar;
	public Gson gson = new Gson();

	public LoadFailedView noFile_View;
	public LoadNODataView noData_View;

	/**
	 * Flag guarded by lock so a second request cannot start while one runs; see
	 * ModeActivity.queryData.
	 */
	public boolean bRunning = false;
	public Object lock = new Object();
	public Handler mHandler = new Handler();
	// 加载请求
	public List<MyHttpAbst> myAbstList = new ArrayList<MyHttpAbst>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setTheme must run before super.onCreate and before any content view is set, or inflated
		// views keep the default theme.
		setTheme(new SkinSettingManager(this).getCurrentSkinRes());
		super.onCreate(savedInstanceState);
		this.context = this;
		MyErroUtil.setMyError(this);
		toastMy = new Toast_Dialog_My(this);
		db = new DBService(context);
		AppApplication.getApp().addActivity(this);
		// BaseFragment opens the same preferences name, so values written through edit by either
		// base are visible to both.
		shared = this.getSharedPreferences("jingjiang",
				Context.MODE_PRIVATE);
		edit = shared.edit();
		IntentFilter updateFilter = new IntentFilter();
		updateFilter.addAction("broad_update_skin");// 添加换肤广播
		// The receiver is registered on the application context, so onDestroy must unregister it
		// on that same context.
		AppApplication.getMyContext().registerReceiver(broadcastReceiver,
				updateFilter);
		setWindow();
		getMyAppVerCode();
	}

	@Override
	protected void onResume() {
		setTheme(new SkinSettingManager(this).getCurrentSkinRes());
		super.onResume();
	}

	/**
	 * 初始化页面数据
	 */
	public void initAll() {
		// Views are looked up before data is loaded, data is bound to them, and only then are
		// listeners attached.
		initView();
		initData();
		initViewData();
		initEvent();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// In-flight requests are released on every stop, so a request still outstanding when the
		// user leaves is dropped and is not resumed.
		stopAllAbst();
	}

	public void stopAllAbst() {
		try {
			if (!StringUtils.isList(myAbstList)) {
				for (int i = 0; i < myAbstList.size(); i++) {
					// Each connection is released before the list is cleared, so no task stays
					// referenced after the stop.
					myAbstList.get(i).releaseConnection();
				}
				myAbstList.clear();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppApplication.getApp().removeActivity(this);
		try {
			// unregisterReceiver throws IllegalArgumentException if the receiver is not
			// registered; the catch keeps onDestroy from failing.
			AppApplication.getMyContext().unregisterReceiver(broadcastReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void getMyAppVerCode() {
		// 获取应用版本
		if (ContentData.myAppVerCode <= 0)
			try {
				ContentData.myAppVerCode = this.getPackageManager()
						.getPackageInfo(this.getPackageName(), 0).versionCode;
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

	public void myCloseActivity() {
		((Activity) context).finish();
	}

	public void myServerErro() {
		toastMy.toDialog("网络链接不正常，请查看您的网络链接");
	}

	// 换肤
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the skin action is handled. The context here is the one the receiver was
			// registered on.
			if (intent.getAction().equals("broad_update_skin"))
				context.setTheme(new SkinSettingManager(context)
						.getCurrentSkinRes());
		}
	};

	public void setWindow() {
		// Reads the display metrics only while either dimension is still unset. Fields start at 0,
		// so each new instance reads them once.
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

	public abstract void initView();

	public abstract void initEvent();

	public abstract void initData();

	public abstract void initViewData();

}
