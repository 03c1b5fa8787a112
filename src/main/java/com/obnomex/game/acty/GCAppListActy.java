/*
 * Shows a paged, pull-to-refresh list of apps for the category id and title passed in the
 * launching Intent. onCreate builds a GCAppListInfo request and an ItemAdapter and wires the
 * views. getMoreApps then sends the request through HttpApi with mHandler as the reply target, and
 * mHandler appends listInfo.list to the adapter and sets the footer and empty-view state from the
 * page number and result size. Pulling the header reloads from page one and pulling the footer
 * fetches the next page, while a broadcast receiver active between onStart and onStop redraws rows
 * as downloads change.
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
import android.widget.ListView;

import com.Tools.DownloadTool.DownloadingManager;
import com.Tools.errorViews.LoadFailedView;
import com.Tools.errorViews.LoadNODataView;
import com.pridaLio.ConstString;
import com.pridaLio.HttpApi;
import com.pridaLio.XYLog;
import com.pridania.view.PullToRefreshView;
import com.pridania.view.intface.PullNoReflush;
import com.obnomex.BaseActy;
import com.obnomex.convinient.util.DialogUtil;
import com.obnomex.game.appModel.AppModel;
import com.obnomex.game.info.GCAppListInfo;
import com.obnomex.game.item.GuessGameItem;
import com.obnomex.usecenter.view.TitleBar;
import com.cyvimex.xjjbbs.R;
import com.mp.adapter.ItemAdapter;

/**
 * 应用列表界面
 * 
 */
public class GCAppListActy extends BaseActy implements PullNoReflush,
		AdapterView.OnItemClickListener, ItemAdapter.OnViewClickListener,
		PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {
	private TitleBar titleBar = null;

	private GCAppListInfo listInfo = null;
	private ListView listVeiw = null;
	private ItemAdapter adapter;
	private PullToRefreshView pullView = null;
	private LoadFailedView loadFailedView = null;
	private LoadNODataView loadNODataView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.gc_applist_acty);

		// The order matters: initData must create listInfo and the adapter before bindView
		// attaches it, and getMoreApps runs last because its reply handler uses the views found in
		// initView.
		initData();
		initView();
		bindView();
		getMoreApps();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		Intent it = getIntent();
		String catid = it.getStringExtra("catid");
		// The arguments are catid and page. getMoreApps increments the page before every request,
		// so the first request sent from onCreate asks for page 1.
		listInfo = new GCAppListInfo(1, 0);
		// Integer.parseInt throws NumberFormatException if the "catid" extra is missing or not a
		// decimal number.
		listInfo.catid = Integer.parseInt(catid);
		adapter = new ItemAdapter(this);
	}

	/**
	 * 初始化所需view
	 */
	private void initView() {
		titleBar = (TitleBar) findViewById(R.id.gc_applist_title);
		listVeiw = (ListView) findViewById(R.id.gc_applist_list);
		pullView = (PullToRefreshView) findViewById(R.id.gc_applist_acty_pull);
		loadFailedView = (LoadFailedView) findViewById(R.id.gaa_fdv_failed);
		loadNODataView = (LoadNODataView) findViewById(R.id.gaa_ndv_nodata);
	}

	/**
	 * 绑定界面
	 */
	private void bindView() {
		Intent it = getIntent();
		String title = it.getStringExtra("title");
		titleBar.titleTV.setText(title);
		titleBar.backTV.setOnClickListener(this);

		listVeiw.setAdapter(adapter);
		listVeiw.setOnItemClickListener(this);
		adapter.setOnViewClickListener(this);
		pullView.setOnHeaderRefreshListener(this);
		pullView.setOnFooterRefreshListener(this);
		pullView.setFooterViewVisable(false);
	}

	/**
	 * 获得分类下的应用列表
	 */
	private void getMoreApps() {
		// This dialog is only dismissed in mHandler.
		DialogUtil.getInstance().getDialog(this).show();
		// Incrementing first makes page the number of the page being fetched, which mHandler
		// compares with 1 to tell a first load from a later one.
		listInfo.page++;
		HttpApi.getInstance().doActionWithMsg(listInfo, mHandler, 0);
	}

	/**
	 * Created while the activity is constructed, so replies run on that thread; every message is
	 * treated as a finished request whatever msg.what is, and the result is read from
	 * listInfo.list rather than from the message.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			DialogUtil.getInstance().dismiss();
			pullView.onHeaderRefreshComplete();
			pullView.onFooterRefreshComplete();
			pullView.setFooterViewVisable(true);
			loadNODataView.setVisibility(View.GONE);
			loadFailedView.setVisibility(View.GONE);
			if (listInfo.list.size() > 0) {// 有数据
				adapter.addItems(listInfo.list);
				adapter.notifyDataSetChanged();
				pullView.setVisibility(View.VISIBLE);

				// A short page ends paging: e.g. if perPage were 20 and 7 items came back,
				// load-more is switched off, and on page 1 the footer is hidden as well.
				if (listInfo.list.size() < ConstString.perPage) {
					pullView.setEnablePullLoadMoreDataStatus(false);
					if (listInfo.page == 1) {
						pullView.setFooterViewVisable(false);
						pullView.setEnablePullLoadMoreDataStatus(false);
					}
				} else {
					pullView.setEnablePullLoadMoreDataStatus(true);
				}

			} else {// 没有数据
				pullView.setEnablePullLoadMoreDataStatus(false);
				pullView.setFooterViewVisable(false);
				// On later pages an empty reply only ends paging and keeps the rows already
				// loaded; only an empty first page swaps the list for the no-data view.
				if (listInfo.page == 1) {
					pullView.setVisibility(View.GONE);
					loadNODataView.setVisibility(View.VISIBLE);
				}
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tb_tv_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onViewClick(View view, int position) {
		XYLog.i("GCAppListActy", "onViewClick===position:::::::::" + position);
		if (view.getId() == R.id.idao_tv_download) {
		} else {
			GuessGameItem item = (GuessGameItem) adapter.getItem(position);
			Intent it = new Intent(GCAppListActy.this, AppDetailsActy.class);
			it.putExtra("pid", item.getPid());
			startActivity(it);
		}
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		XYLog.i("GCAppListActy", "onItemClick===position:::::::::" + position);
		// Row taps reuse onViewClick, so a row opens the details screen unless the clicked view
		// has the download button's id.
		onViewClick(view, position);
	}

	/**
	 * Every handled type redraws the rows; on completion AppModel's data is reloaded first so the
	 * rows reflect the finished download.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if ((intent != null) && (intent.getAction() != null)
					&& intent.getAction().equals("BROADCAST_RECEIVE")) {
				int type = intent.getIntExtra("type", -1);
				switch (type) {
				case DownloadingManager.TYPE_COMPLETE:
					AppModel.getInstance().refreshAllData();
					adapter.notifyDataSetChanged();
					break;
				case 4:
					adapter.notifyDataSetChanged();
					break;
				case DownloadingManager.TYPE_ADD:
					adapter.notifyDataSetChanged();
					break;
				case DownloadingManager.TYPE_ERROR:
					adapter.notifyDataSetChanged();
					break;

				default:
					break;
				}
			}
		}
	};

	private void startReceiver() {
		if (receiver != null) {
			System.out.println("应用列表---------启动广播接收了");
			IntentFilter filter = new IntentFilter();
			filter.addAction("BROADCAST_RECEIVE");
			registerReceiver(receiver, filter);
		}
	}

	private void stopReceiver() {
		if (receiver != null) {
			System.out.println("应用列表---------停止广播接收了");
			unregisterReceiver(receiver);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		startReceiver();
		// The reload runs off the UI thread and is not awaited, so the notifyDataSetChanged below
		// redraws with whatever AppModel holds at that moment.
		new Thread(new Runnable() {

			@Override
			public void run() {
				AppModel.getInstance().refreshAllData();
			}
		}).start();
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onStop() {
		super.onStop();
		stopReceiver();
	}

	@Override
	public void yesReflush() {
	}

	@Override
	public void noReflus() {
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		getMoreApps();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		adapter.clear();
		// Page is set to 0 so that getMoreApps's increment requests page 1 and mHandler's page ==
		// 1 checks apply; the adapter is cleared because mHandler only appends.
		listInfo.page = 0;
		getMoreApps();
	}
}
