/*
 * Shows a paged list of topics fetched from the server and opens a detail screen for a tapped
 * topic. onCreate reads the "type" extra, wires the views, then requests page 1. requestData puts
 * the current page on the shared request object and sends it through HttpApi; the reply reaches
 * mHandler with GET_TOPICS_OK. The handler merges each page into all, switches between the list,
 * empty and failure views, and allows footer loading only after a full page. Pull-down resets page
 * to 1 and pull-up increments it, and both go through requestData.
 */
package com.obnomex.game.acty;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.Tools.errorViews.LoadFailedView;
import com.Tools.errorViews.LoadNODataView;
import com.pridaLio.ConstString;
import com.pridaLio.HttpApi;
import com.pridaLio.XYLog;
import com.pridania.view.PullToRefreshView;
import com.obnomex.BaseActy;
import com.obnomex.game.info.GetAppTopicListInfo;
import com.obnomex.game.item.TopicsItem;
import com.obnomex.usecenter.utils.ProgressDialogUtil;
import com.obnomex.usecenter.view.TitleBar;
import com.cyvimex.xjjbbs.R;
import com.mp.adapter.ItemAdapter;

import java.util.ArrayList;
import java.util.List;

public class TopicsActy extends BaseActy implements AdapterView.OnItemClickListener,
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

	/* 表示列表 中所有的 数据 */
	private List<TopicsItem> all = new ArrayList<TopicsItem>();
	/* 当前请求的 是第 几页 */
	private int page = 1;
	/* 网络请求info: 获取专题列表---app */
	private GetAppTopicListInfo getAppTopicListInfo = new GetAppTopicListInfo();
	/* title */
	private TitleBar titleBar;
	/* 显示数据的listview */
	private ListView listView;
	/* adapter */
	private ItemAdapter itemAdapter;
	private PullToRefreshView pull;
	/* 结果返回成功/没有网络/没有数据 */
	private LoadFailedView loadFailedView;
	private LoadNODataView loadNODataView;
	private String topicsType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acty_topics);
		topicsType = getIntent().getStringExtra("type");
		findViews();
		requestData();
	}
	/** 请求数据的方法 */
	private void requestData() {
		// The same request object is reused for every page, and page is read again when the reply
		// arrives to decide whether the reply replaces or extends all.
		getAppTopicListInfo.setPage(page);
		ProgressDialogUtil.startProgressBar(this, "加载中，请稍后...");
		// The result is read later from getAppTopicListInfo itself, not from the message, which
		// only carries GET_TOPICS_OK as its what.
		HttpApi.getInstance().doActionWithMsg(getAppTopicListInfo, mHandler, GET_TOPICS_OK);
	}

	/* 1. 专题列表-app */
	private final int GET_TOPICS_OK = 18;

	/**
	 * 消息处理Handler
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// The dialog is stopped for every message, before the switch, so it closes even for
			// unknown codes.
			ProgressDialogUtil.stopProgressBar();
			switch (msg.what) {

			/* 1. 专题列表-app */
			case GET_TOPICS_OK:
				// Both pull indicators are closed on every result, so a failed pull can be tried
				// again.
				pull.onHeaderRefreshComplete();
				pull.onFooterRefreshComplete();
				// Only the string "0" counts as success; any other value, including null, takes
				// the failure branch.
				if ("0".equals(getAppTopicListInfo.requestResult())) {
					// 获取数据成功, 把错误页面隐藏掉
					loadNODataView.setVisibility(View.GONE);
					loadFailedView.setVisibility(View.GONE);

					ArrayList<TopicsItem> list = getAppTopicListInfo.getList();
					// Page 1 comes from onCreate or a pull-down, so earlier rows are dropped; any
					// later page appends to them.
					if (page == 1) {
						// 第一页时清空旧数据
						all.clear();
					}

					if (list != null && list.size() > 0) {
						// List不为空
						all.addAll(list);
						pull.setVisibility(View.VISIBLE);
						listView.setVisibility(View.VISIBLE);
						itemAdapter.setItems(all);
						itemAdapter.notifyDataSetChanged();
						// A page shorter than ConstString.perPage is taken as the last one. A full
						// page keeps footer loading on, so one more pull may return an empty page,
						// which lands in the else branch below.
						if (list.size() < ConstString.perPage) {
							// 不足一页,不显示加载更多
							pull.setEnablePullLoadMoreDataStatus(false);
							pull.setFooterViewVisable(false);
						} else {
							// 满一页,不一定有下一页
							pull.setEnablePullLoadMoreDataStatus(true);
							pull.setFooterViewVisable(true);
						}
					} else {
						// List为空
						pull.setEnablePullLoadMoreDataStatus(false);
						pull.setFooterViewVisable(false);
						if (page == 1) {
							// 第一页无数据
							listView.setVisibility(View.GONE);
							loadNODataView.setVisibility(View.VISIBLE);

						} else {
							// 第2页以后没有数据了
							listView.setVisibility(View.VISIBLE);
						}
					}
				} else {
					// fail操作失败
					listView.setVisibility(View.GONE);
					// On failure all keeps its rows and is only hidden.
					loadFailedView.setVisibility(View.VISIBLE);
				}
				break;

			default:
				break;
			}

		};
	};
	
	private void findViews() {
		
		// pull
		pull = (PullToRefreshView) findViewById(R.id.pull);
		pull.setOnHeaderRefreshListener(this);
		pull.setOnFooterRefreshListener(this);
		
		titleBar = (TitleBar) findViewById(R.id.at_tb_titleBar);
		titleBar.setTitleText("专题");
		titleBar.setDrawableLeftBack();
		// Back taps reach this activity's onClick, which hands them to BaseActy.onClick.
		titleBar.backTV.setOnClickListener(this);

		listView = (ListView) findViewById(R.id.at_lv_list);
		// 设置adapter
		itemAdapter = new ItemAdapter(this);
		listView.setAdapter(itemAdapter);
		listView.setOnItemClickListener(this);

		loadFailedView = (LoadFailedView) findViewById(R.id.at_fdv_failed);
		loadNODataView = (LoadNODataView) findViewById(R.id.at_ndv_nodata);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 打印点击的当前条目的 position
		XYLog.i("TopicsActy", "position:::::::::::" + position);
		XYLog.i("TopicsActy", "itemAdapter.getCount():::::::::::"
				+ itemAdapter.getCount());
		Intent intent = new Intent(TopicsActy.this, TopicsDetailsActy.class);
		// position indexes all directly because this list has no header view and the adapter was
		// given the same all list.
		intent.putExtra("tid", all.get(position).getTid());
		intent.putExtra("type", topicsType);
		startActivity(intent);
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
		// The next page is requested; the handler then appends its rows to all.
		page++;
		requestData();
	}
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		page = 1;
		requestData();
	}
}
