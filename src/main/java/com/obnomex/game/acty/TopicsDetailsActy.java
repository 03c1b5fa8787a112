/*
 * Shows one topic's games page by page, with a header block for "normal" topics, and redraws the
 * rows on download events. onCreate reads the type, tid and title extras and requests page 1.
 * mHandler binds the header on page 1 and merges each page into all through bindListInfos. A row
 * tap goes through onViewClick to the game detail screen by pid. A broadcast receiver, registered
 * in onStart and unregistered in onStop, redraws the adapter when downloads change.
 */
package com.obnomex.game.acty;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.Tools.DownloadTool.DownloadingManager;
import com.Tools.UtilTool.Util;
import com.Tools.errorViews.LoadFailedView;
import com.Tools.errorViews.LoadNODataView;
import com.pridaLio.ConstString;
import com.pridaLio.HttpApi;
import com.pridaLio.XYLog;
import com.pridaLio.imageloader.ImageLoader;
import com.pridania.view.PullToRefreshView;
import com.obnomex.BaseActy;
import com.obnomex.game.appModel.AppModel;
import com.obnomex.game.info.GetAppTopicDetailsInfo;
import com.obnomex.game.item.GuessGameItem;
import com.obnomex.usecenter.utils.ProgressDialogUtil;
import com.obnomex.usecenter.view.TitleBar;
import com.cyvimex.xjjbbs.R;
import com.mp.adapter.ItemAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 专题详情
 * 
 */
public class TopicsDetailsActy extends BaseActy implements ItemAdapter.OnViewClickListener,
		AdapterView.OnItemClickListener, PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {

	/* 表示列表 中所有的 数据 */
	private List<GuessGameItem> all = new ArrayList<GuessGameItem>();
	/* 当前请求的 是第 几页 */
	private int page = 1;
	/* app tid */
	private int tid;
	/* title */
	private TitleBar titleBar;
	/* 显示数据的listview */
	private ListView listview;
	/* adapter */
	private ItemAdapter itemAdapter;
	/* 专题类型 */
	private String type;
	/* 顶部head */
	private View topicView;
	/* 专题头 */
	private ImageView imageIV;
	private TextView nameTV;
	private TextView descriptionTV;
	private ImageLoader imageLoader;
	/**
	 * Holds the last page received; bindListInfos overwrites it on each reply.
	 */
	private ArrayList<GuessGameItem> list;
	/* pull */
	private PullToRefreshView pull;
	/* 当前游戏 */
	private GuessGameItem curGameItem;
	/* 结果返回成功/没有网络/没有数据 */
	private LoadFailedView loadFailedView;
	private LoadNODataView loadNODataView;
	private String title = "";
	/* 注册广播 */
	private BroadcastReceiver receiver;
	
	/**
	 * Registers for "BROADCAST_RECEIVE" actions only; the receiver is assigned in the constructor,
	 * so once the object exists the check passes.
	 */
	private void startReceiver() {
		if (receiver != null) {
			System.out.println("专题详情---------启动广播接收了");
			IntentFilter filter = new IntentFilter();
			filter.addAction("BROADCAST_RECEIVE");
			registerReceiver(receiver, filter);
		}
	}

	private void stopReceiver() {
		if (receiver != null) {
			System.out.println("专题详情---------停止广播接收了");
			unregisterReceiver(receiver);
		}
	}

	/**
	 * The receiver is built here, before onCreate; its callback uses itemAdapter, which findViews
	 * sets in onCreate before onStart registers the receiver.
	 */
	public TopicsDetailsActy() {
		super();
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (intent != null) {
					if (intent.getAction() != null) {
						if (intent.getAction().equals(
								"BROADCAST_RECEIVE")) {
							// Types not matched below leave the list untouched.
							int type = intent.getIntExtra(
									"type", -1);
							switch (type) {
							case DownloadingManager.TYPE_COMPLETE:
								// 刷新
								AppModel.getInstance().refreshAllData();
								itemAdapter.notifyDataSetChanged();
								break;
							case 4:
								// 刷新
								itemAdapter.notifyDataSetChanged();
								break;
							case DownloadingManager.TYPE_ADD:
								// 刷新
								itemAdapter.notifyDataSetChanged();
								break;
							case DownloadingManager.TYPE_ERROR:
								// 刷新
								itemAdapter.notifyDataSetChanged();
								break;
							}
						}
					}
				}

			}
		};
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acty_topics_details);
		type = getIntent().getStringExtra("type");
		// A missing tid gives -1, and requestData then sends nothing, so neither the dialog nor
		// the handler runs.
		tid = getIntent().getIntExtra("tid", -1);
		title = getIntent().getStringExtra("title");
		imageLoader = new ImageLoader();
		findViews();
		requestData();
	}
	
	/** 请求数据的方法 */
	private void requestData() {
		if (tid != -1) {
			getAppTopicDetailsInfo.setTid(tid);
			getAppTopicDetailsInfo.setType(type);
			getAppTopicDetailsInfo.setPage(page);
			ProgressDialogUtil.startProgressBar(this, "加载中，请稍后...");
			HttpApi.getInstance().doActionWithMsg(getAppTopicDetailsInfo,
					mHandler, GET_TOPICS_LIST_OK);
		}
	}

	/**
	 * One request object serves every page; the handler reads the reply from it, not from the
	 * message.
	 */
	private GetAppTopicDetailsInfo getAppTopicDetailsInfo = new GetAppTopicDetailsInfo();
	private final int GET_TOPICS_LIST_OK = 18;

	/**
	 * 消息处理Handler
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			ProgressDialogUtil.stopProgressBar();
			switch (msg.what) {

			case GET_TOPICS_LIST_OK:
				// Both error views are hidden and the pull view shown before the result is
				// checked, so each reply starts from the same known state.
				pull.setVisibility(View.VISIBLE);
				pull.onHeaderRefreshComplete();
				pull.onFooterRefreshComplete();

				loadFailedView.setVisibility(View.GONE);
				loadNODataView.setVisibility(View.GONE);
				
				if ("0".equals(getAppTopicDetailsInfo.requestResult())) {
					
					// The header is filled based on the reply's type, while findViews added it
					// based on the type extra; it is bound only on page 1, and later pages leave
					// it as is.
					if ("normal".equals(getAppTopicDetailsInfo.getType())) {
						// 绑定头部信息
						if (page == 1) {
							bindBaseInfos();
						}
						
					}
					// 绑定列表数据
					bindListInfos();

				} else {
					listview.setVisibility(View.GONE);
					toastMy.toshow(getAppTopicDetailsInfo.getMessage(), "亲!数据出错了");
					pull.setVisibility(View.GONE);
					loadFailedView.setVisibility(View.VISIBLE);
				}

				break;

			default:
				break;
			}

		};
	};

	@SuppressLint("InflateParams")
	private void findViews() {

		titleBar = (TitleBar) findViewById(R.id.atd_tb_titleBar);
		// When this check is true, the header is also added by the same check below. A null type
		// (a starter without the "type" extra) gets the plain title and no header.
		if ("normal".equals(type)) {
			titleBar.setTitleText("专题详情");
		} else {
			titleBar.setTitleText(title);
		}
		titleBar.setDrawableLeftBack();
		titleBar.backTV.setOnClickListener(this);

		listview = (ListView) findViewById(R.id.atd_lv_list);

		// pull
		pull = (PullToRefreshView) findViewById(R.id.pull);
		pull.setOnHeaderRefreshListener(this);
		pull.setOnFooterRefreshListener(this);

		// The header is always inflated, but it is attached to the list only for "normal" topics.
		topicView = (View) LayoutInflater.from(this).inflate(
				R.layout.topic_head, null);
		imageIV = (ImageView) topicView.findViewById(R.id.atd_iv_image);
		nameTV = (TextView) topicView.findViewById(R.id.atd_tv_name);
		descriptionTV = (TextView) topicView
				.findViewById(R.id.atd_tv_description);

		// 如果是普通专题，有头部
		if ("normal".equals(type)) {
			listview.addHeaderView(topicView);
		}
		// 设置adapter
		itemAdapter = new ItemAdapter(this);
		listview.setAdapter(itemAdapter);

		listview.setOnItemClickListener(this);
		// 设置下载点击回调
		itemAdapter.setOnViewClickListener(this);

		loadFailedView = (LoadFailedView) findViewById(R.id.atd_fdv_failed);
		loadNODataView = (LoadNODataView) findViewById(R.id.atd_ndv_nodata);
	}

	private void bindBaseInfos() {

		if (!TextUtils.isEmpty(getAppTopicDetailsInfo.getImage())) {
			imageIV.setVisibility(View.VISIBLE);
			// The image is requested at screen width minus 40; a 1080-wide screen asks for 1040.
			int width = Util.getScreenWidth() - 40;
			imageLoader.loadImageAnsyW(getAppTopicDetailsInfo.getImage(),
					imageIV, R.drawable.img_default_happy, width);
		} else {
			imageIV.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(getAppTopicDetailsInfo.getName())) {
			nameTV.setText(getAppTopicDetailsInfo.getName());
		} else {

			// 设置为 空
			nameTV.setText("");
		}
		if (!TextUtils.isEmpty(getAppTopicDetailsInfo.getDescription())) {
			descriptionTV.setText(getAppTopicDetailsInfo.getDescription());
		} else {
			descriptionTV.setText("");
		}
	}

	private void bindListInfos() {

		list = getAppTopicDetailsInfo.getList();
		if (page == 1) {
			// 清空集合数据
			all.clear();
		}

		if (list != null && list.size() > 0) {
			all.addAll(list);
			itemAdapter.setItems(all);
			itemAdapter.notifyDataSetChanged();
			listview.setVisibility(View.VISIBLE);

			// A short page ends footer loading. A full page keeps it on, so the next pull may
			// bring an empty page handled below.
			if (list.size() < ConstString.perPage) {
				pull.setEnablePullLoadMoreDataStatus(false);
				pull.setFooterViewVisable(false);
			} else {
				pull.setEnablePullLoadMoreDataStatus(true);
				pull.setFooterViewVisable(true);
			}

		} else {
			pull.setEnablePullLoadMoreDataStatus(false);
			pull.setFooterViewVisable(false);
			// An empty first page hides the list; an empty later page keeps the rows already
			// shown.
			if (page == 1) {
				listview.setVisibility(View.GONE);

			} else {
				listview.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * onItemClick forwards here, so positions count the header row when one is attached. For
	 * example, tapping the first game under a header gives 1, which becomes 0 for getItem.
	 */
	@Override
	public void onViewClick(View view, int position) {
		// 点击的是下载按钮时只打印日志；否则进行跳转功能
		XYLog.i("TopicsDetailsActy", "position::::::::::::" + position);
		if (view.getId() == R.id.idao_tv_download) {
			XYLog.i("TopicsDetailsActy", "下载啦啦啦啦啊啦啦啦啦啦~~~");
		} else {
			// 有头部时位置减去头部
			if (listview.getHeaderViewsCount() == 1) {
				// A header tap arrives as position 0 and opens nothing.
				if (position < 1) {
					return;
				}
				position -= 1;
			}
			// getItem returns an Object, cast back to the row type the adapter holds.
			curGameItem = (GuessGameItem) itemAdapter.getItem(position);
			// 跳转功能
			Intent intent = new Intent(TopicsDetailsActy.this,
					AppDetailsActy.class);
			intent.putExtra("pid", curGameItem.getPid());
			startActivity(intent);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		page++;
		requestData();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		page = 1;
		requestData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		XYLog.i("TopicsDetailsActy", "position:::::::::::::::::" + position);
		// The same navigation path serves list taps and adapter view callbacks.
		onViewClick(view, position);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Registering here and refreshing AppModel makes the rows show download changes that
		// happened while the screen was stopped and broadcasts were not received.
		startReceiver();
		// 刷新
		AppModel.getInstance().refreshAllData();
		itemAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Unregistering here pairs with the registration in onStart, so each start has exactly one
		// matching stop.
		stopReceiver();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
