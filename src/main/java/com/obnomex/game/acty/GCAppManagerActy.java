/*
 * Download manager screen with three tabs over one ExpandableListView: downloading, downloaded and
 * updatable apps. Each tab has its own adapter built over AppModel's lists. The tag field records
 * the selected tab, and bindViews swaps in that tab's adapter, expands its groups and shows the
 * no-data view when they are empty. A broadcast receiver, registered between onStart and onStop,
 * updates per-item progress and reloads the lists as downloads change. mHandler, registered with
 * AppModel as its update-finished callback, keeps the update tab's label count current.
 */
package com.obnomex.game.acty;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.Tools.DownloadTool.DownloadingManager;
import com.Tools.DownloadTool.StroageUtils;
import com.Tools.errorViews.LoadNODataView;
import com.obnomex.BaseActy;
import com.obnomex.game.adapter.GCDownloadedAdapter;
import com.obnomex.game.adapter.GCDownloadingAdapter;
import com.obnomex.game.adapter.GCUpdataAdapter;
import com.obnomex.game.appModel.AppModel;
import com.obnomex.game.item.GuessGameItem;
import com.obnomex.usecenter.view.TitleBar;
import com.cyvimex.xjjbbs.R;

import java.util.ArrayList;

/**
 * 下载管理
 * 
 */
public class GCAppManagerActy extends BaseActy implements
		RadioGroup.OnCheckedChangeListener, AdapterView.OnItemClickListener {
	private TitleBar titleBar = null;
	private RadioGroup radioGroup = null;// 分组
	private ExpandableListView listView = null;

	private GCDownloadedAdapter downloadedAdapter;
	private GCUpdataAdapter updataAdapter;
	private GCDownloadingAdapter downloadingAdapter;

	/**
	 * The values are 0, 1 and 2 in that order; they are read by bindViews and by the receiver,
	 * which applies progress only while it is 0.
	 */
	private int tag = 0;// 判断当前是哪一个列表：正在下载、已下载或有更新

	private LoadNODataView loadNODataView = null;
	private RadioButton updataBtn = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.gc_download_manager_acty);

		initData();
		initView();
		// getUpdataApps only registers mHandler with AppModel; bindViews then shows the
		// downloading tab because tag starts at 0.
		getUpdataApps();
		bindViews();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		downloadedAdapter = new GCDownloadedAdapter(GCAppManagerActy.this,
				AppModel.getInstance().installedApps,
				AppModel.getInstance().unInstalledApps);
		downloadingAdapter = new GCDownloadingAdapter(GCAppManagerActy.this,
				AppModel.getInstance().downloadingApps);
		updataAdapter = new GCUpdataAdapter(GCAppManagerActy.this,
				AppModel.getInstance().info.updataItems);
	}

	/**
	 * 初始化所需view
	 */
	private void initView() {
		titleBar = (TitleBar) findViewById(R.id.gc_do_titleBar);
		titleBar.titleTV.setText("下载管理");
		titleBar.setDrawableLeftBack();// 设置左边的样式
		titleBar.setRightText("清空");// 设置右边的按钮
		titleBar.backTV.setOnClickListener(this);
		titleBar.rightTV.setOnClickListener(this);
		// The clear button starts hidden and onCheckedChanged shows it only on the downloaded tab,
		// so clear() can only be reached from there.
		titleBar.rightTV.setVisibility(View.GONE);

		updataBtn = (RadioButton) findViewById(R.id.gc_do_manager_upload);
		radioGroup = (RadioGroup) findViewById(R.id.gc_do_managers);
		radioGroup.setOnCheckedChangeListener(this);

		listView = (ExpandableListView) findViewById(R.id.gc_do_manager_listView);
		listView.setOnItemClickListener(this);
		loadNODataView = (LoadNODataView) findViewById(R.id.gc_do_loadnodata);
	}

	/**
	 * 获取更新应用数量
	 */
	private void getUpdataApps() {
		AppModel.getInstance().setUpdataFinishCallBack(mHandler);
	}

	Handler mHandler = new Handler() {// 获取到更新应用数量
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int num = AppModel.getInstance().info.updataItems.size();
			// For example, with 3 updatable apps the button reads "有更新（3）"; with none the count is
			// dropped.
			if (num > 0) {
				updataBtn.setText("有更新（" + num + "）");
			} else {
				updataBtn.setText("有更新");
			}
		};
	};

	/**
	 * 绑定数据
	 */
	private void bindViews() {
		// This runs on every tab switch, on clear and on several broadcasts, and it sets the
		// adapter anew each time, which is why the groups are expanded again after every
		// setAdapter.
		switch (tag) {
		case 0:// 下载中
			listView.setAdapter(downloadingAdapter);
			listView.expandGroup(0);
			if (downloadingAdapter.getChildrenCount(0) == 0) {
				listView.setVisibility(View.GONE);
				loadNODataView.setVisibility(View.VISIBLE);
			} else {
				listView.setVisibility(View.VISIBLE);
				loadNODataView.setVisibility(View.GONE);
			}
			break;
		case 1:// 已下载
			listView.setAdapter(downloadedAdapter);
			listView.expandGroup(0);
			listView.expandGroup(1);
			// The downloaded adapter has two groups, built from AppModel's installed and
			// uninstalled lists; the no-data view shows only when both are empty.
			if ((downloadedAdapter.getChildrenCount(0) == 0)
					&& (downloadedAdapter.getChildrenCount(1) == 0)) {
				listView.setVisibility(View.GONE);
				loadNODataView.setVisibility(View.VISIBLE);
			} else {
				listView.setVisibility(View.VISIBLE);
				loadNODataView.setVisibility(View.GONE);
			}


			break;
		case 2:// 有更新
			listView.setAdapter(updataAdapter);
			listView.expandGroup(0);
			if (updataAdapter.getChildrenCount(0) == 0) {
				listView.setVisibility(View.GONE);
				loadNODataView.setVisibility(View.VISIBLE);
			} else {
				listView.setVisibility(View.VISIBLE);
				loadNODataView.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
		// 分组不可折叠
		listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				return true;
			}
		});

	}

	/**
	 * 清空已下载的应用
	 */
	private void clear() {
		// Rebinding after the delete lets an emptied downloaded tab switch to the no-data view.
		AppModel.getInstance().deleteAllDownloadApps();
		downloadedAdapter.notifyDataSetChanged();
		bindViews();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tb_tv_back:
			finish();
			break;
		case R.id.tb_tv_right:
			clear();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// There is no default case: an unknown id keeps the current tag, yet bindViews still runs.
		switch (checkedId) {
		case R.id.gc_do_manager_downloading:
			tag = 0;
			titleBar.rightTV.setVisibility(View.GONE);
			break;
		case R.id.gc_do_manager_downloaded:
			tag = 1;
			titleBar.rightTV.setVisibility(View.VISIBLE);
			break;

		case R.id.gc_do_manager_upload:
			tag = 2;
			titleBar.rightTV.setVisibility(View.GONE);
			break;
		}

		bindViews();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if ((intent != null) && (intent.getAction() != null)
					&& intent.getAction().equals("BROADCAST_RECEIVE")) {
				int type = intent.getIntExtra("type", -1);
				String url = intent.getStringExtra("url");
				switch (type) {
				case DownloadingManager.TYPE_PROCESS:// 下载进度改变
					// Progress broadcasts that arrive while another tab is shown are dropped.
					if ((tag == 0)) {
						if ((url != null) && (!url.equals(""))) {
							String progress = intent
									.getStringExtra("process_progress");
							int progressValue;
							try {
								progressValue = Integer.parseInt(progress);
							} catch (NumberFormatException e) {
								// A missing or non-numeric progress string leaves this case
								// without touching any item.
								break;
							}
							long totalSize = intent.getLongExtra("total_size",
									0);
							long curSize = intent.getLongExtra("cur_size", 0);

							String curSizeM = StroageUtils.size(curSize);
							String totalSizeM = StroageUtils.size(totalSize);

							ArrayList<GuessGameItem> items = AppModel
									.getInstance().downloadingApps;
							// Every downloading item whose url matches is updated, so duplicate
							// urls share one progress. Each gets a label of the current size, "/",
							// then the total size, both formatted by StroageUtils.size.
							for (int i = 0; i < items.size(); i++) {
								if (items.get(i).getUrl().equals(url)) {
									GuessGameItem item = items.get(i);

									item.setProgress(progressValue);
									item.setSizeM(curSizeM + "/" + totalSizeM);

									items.set(i, item);
								}
							}
							downloadingAdapter.notifyDataSetChanged();
						}
					}
					break;
				case DownloadingManager.TYPE_COMPLETE:
					// Unlike onStart, this reload runs on the UI thread before the notifies, so
					// bindViews runs only after the reload has finished.
					AppModel.getInstance().refreshAllData();
					downloadingAdapter.notifyDataSetChanged();
					downloadedAdapter.notifyDataSetChanged();
					bindViews();
					break;
				case 4:
					downloadingAdapter.notifyDataSetChanged();
					bindViews();
					break;
				case DownloadingManager.TYPE_ADD:
					downloadingAdapter.notifyDataSetChanged();
					break;
				case DownloadingManager.TYPE_ERROR:
					AppModel.getInstance().refreshAllData();
					downloadingAdapter.notifyDataSetChanged();
					bindViews();
					break;

				default:
					break;
				}
			}
		}
	};

	private void startReceiver() {
		if (receiver != null) {
			System.out.println("下载管理---------启动广播接收了");
			IntentFilter filter = new IntentFilter();
			filter.addAction("BROADCAST_RECEIVE");
			registerReceiver(receiver, filter);
		}
	}

	private void stopReceiver() {
		if (receiver != null) {
			System.out.println("下载管理---------停止广播接收了");
			unregisterReceiver(receiver);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		startReceiver();
		// The reload is not awaited, so the notifies below redraw with current data. getUpdataApps
		// registers mHandler with AppModel again so its update count gets refreshed.
		new Thread(new Runnable() {

			@Override
			public void run() {
				AppModel.getInstance().refreshAllData();
			}
		}).start();
		downloadedAdapter.notifyDataSetChanged();
		downloadingAdapter.notifyDataSetChanged();
		updataAdapter.notifyDataSetChanged();
		getUpdataApps();
	}

	@Override
	protected void onStop() {
		super.onStop();
		stopReceiver();
	}
}
