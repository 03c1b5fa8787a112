/*
 * Shows a paged list of nearby people, backed by a NearIndexList_Abst request object whose
 * dataList is shared with the list adapter. onCreate calls initAll and then loads page one.
 * Pull-down and every filter-popup choice reload from page one, while pull-up fetches the next
 * page only while the object's isNextPage flag is set. Every load goes through queryData, which
 * holds the inherited bRunning flag under lock so one request runs at a time, sends the request on
 * a worker thread and applies the reply on the UI thread through mHandler. Tapping a row opens
 * NearPersonMsg_Acty with that row's entry.
 */
package com.brivotra.near.acty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.Tools.errorViews.LoadNODataView;
import com.pridania.view.PullToRefreshView;
import com.obnomex.convinient.util.DialogUtil;
import com.brivotra.app.BaseActivity;
import com.brivotra.myhttp.HttpConnect;
import com.brivotra.myviews.TopBarCommonView;
import com.brivotra.near.adapter.NearIndexListAdapter;
import com.brivotra.near.info.NearIndexList_Abst;
import com.brivotra.utils.JsonErroMsg;
import com.brivotra.utils.StringUtils;
import com.cyvimex.xjjbbs.R;

/**
 * 附近的人列表
 */
public class NearPerson_IndexList_Acty extends BaseActivity implements
		PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {
	/**
	 * Reused for every page; its pageNum, isNextPage and dataList carry the paging state from one
	 * queryData call to the next.
	 */
	private NearIndexList_Abst myAbst;// 附近的人列表接口
	private ListView myListView;
	private PullToRefreshView myPullRefresh;// 刷新视图
	private NearIndexListAdapter myAdapter;
	private LoadNODataView noData_View;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.near_nearpeople);
		initAll();
		queryData(true);
	}

	@Override
	public void initView() {
		myTopBar = (TopBarCommonView) findViewById(R.id.myTopBar);
		myTopBar.tv_submit.setVisibility(View.VISIBLE);
		myTopBar.tv_submit.setText("筛选");
		myTopBar.tv_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new PopupWindows(context, v);
			}
		});
		myListView = (ListView) findViewById(R.id.myListView);
		myPullRefresh = (PullToRefreshView) findViewById(R.id.myPullRefresh);
		noData_View = (LoadNODataView) findViewById(R.id.noData_View);
	}

	@Override
	public void initData() {
		myAbst = new NearIndexList_Abst(0);
		// The adapter gets myAbst.dataList, the same list the item click indexes, so row positions
		// and list positions line up.
		myAdapter = new NearIndexListAdapter(context, myAbst.dataList);
		myListView.setAdapter(myAdapter);
	}

	@Override
	public void initViewData() {

	}

	@Override
	public void initEvent() {
		// 注册刷新接口
		myPullRefresh.setOnHeaderRefreshListener(this);
		myPullRefresh.setOnFooterRefreshListener(this);
		myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(context, NearPersonMsg_Acty.class);
				// position is used directly as an index into myAbst.dataList, so the adapter's
				// rows must stay in dataList order.
				intent.putExtra("person", myAbst.dataList.get(position));
				startActivity(intent);
			}
		});
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		queryData(true);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Pull-up sends a request only when the last reply reported another page.
		if (myAbst.isNextPage) {
			queryData(false);
		}
	}

	// 运行中--关闭ProgressDialog
	private void pdClose() {
		// bRunning is cleared under the same lock queryData checks, so the next request can start
		// once this reply is handled.
		synchronized (lock) {
			bRunning = false;
		}
		DialogUtil.getInstance().dismiss();
	}

	// 刷新数据 顶部刷新boolean为true,底部刷新设置为false
	public void queryData(final boolean flags) {
		// A call made while a request is in flight returns at once, so repeated pulls or popup
		// taps cannot start parallel requests.
		synchronized (lock) {
			if (bRunning) {
				return;
			}
			bRunning = true;
		}
		if (flags) {
			DialogUtil.getInstance().getDialog(context).show();
			// A refresh resets pageNum to 0 so the increment below asks for page 1, and setCheck
			// runs only on refresh. A load-more skips this and goes from, for example, page 2 to
			// page 3.
			myAbst.pageNum = 0;
			myAbst.setCheck();
		}
		myAbst.pageNum++;
		try {
			new Thread(new Runnable() {
				public void run() {
					myAbstList.add(myAbst);
					HttpConnect.postStringRequest(myAbst);
					// The view updates must run on the main thread, so the reply is handled in a
					// runnable posted to mHandler after the blocking post returns.
					mHandler.post(new Runnable() {
						public void run() {
							try {
								pdClose();
								noData_View.setVisibility(View.GONE);
								myPullRefresh.setVisibility(View.VISIBLE);
								// The header or footer spinner is released to match the pull that
								// started this request, before the reply is checked.
								if (flags) {
									myPullRefresh.onHeaderRefreshComplete();// 释放掉headerview
								} else {
									myPullRefresh.onFooterRefreshComplete();
								}
								JsonErroMsg myJsonErro = new JsonErroMsg(context,
										noData_View); // 判斷請求結果json
								// Adapter data, the no-data view and the load-more state change
								// only when JsonErroMsg accepts the reply.
								if (myJsonErro.checkJson(myAbst)) {
									// 加载无数据页面
									if (StringUtils.isList(myAbst.dataList)) {
										noData_View
												.setVisibility(View.VISIBLE);
									}
									if (!StringUtils.isList(myAbstList)) {
										myAbstList.remove(myAbst);
									}
									myAdapter.setData(myAbst.dataList);
									// Load-more and the footer follow the reply's next-page flag, so a
									// refresh that reports more pages turns them back on.
									if (!myAbst.isNextPage) {
										myPullRefresh
												.setEnablePullLoadMoreDataStatus(false);
										myPullRefresh.setFooterViewVisable(false);
									} else {
										myPullRefresh
												.setEnablePullLoadMoreDataStatus(true);
										myPullRefresh.setFooterViewVisable(true);
									}
									if (flags) {// 如果是刷新--就让列表定位到第一条
										// After a refresh the list jumps back to its first row.
										myListView.setSelection(0);
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
				}
			}).start();
		} catch (Exception ex) {
			ex.printStackTrace();
			// If the worker thread cannot be started, the flag is cleared here so later requests
			// are not blocked.
			synchronized (lock) {
				bRunning = false;
			}
		}
	}

	public void reloadList(String message) {
		// Every popup choice ends here and restarts the list from page 1 through queryData(true).
		queryData(true);
	}

	// 弹出选择
	View popupView;

	/**
	 * Building the popup also shows it: a full-screen, focusable window placed at the bottom of
	 * the clicked view's window. Its three choice buttons each dismiss it and reload the list, and
	 * the cancel button only dismisses it.
	 */
	private class PopupWindows extends PopupWindow {

		public PopupWindows(Context mContext, View parent) {

			// The inflated layout is kept in the activity's popupView field, which is replaced
			// each time the popup opens.
			popupView = View.inflate(mContext, R.layout.item_near_pop, null);
			popupView.startAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.fade_ins));
			setWidth(LayoutParams.FILL_PARENT);
			setHeight(LayoutParams.FILL_PARENT);
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(popupView);
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			update();

			Button item_popupwindows_camera1 = (Button) popupView
					.findViewById(R.id.item_popupwindows_camera1);
			Button item_popupwindows_camera2 = (Button) popupView
					.findViewById(R.id.item_popupwindows_camera2);
			Button item_popupwindows_camera3 = (Button) popupView
					.findViewById(R.id.item_popupwindows_camera3);
			Button item_popupwindows_cancel = (Button) popupView
					.findViewById(R.id.item_popupwindows_cancel);
			item_popupwindows_camera1
					.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							dismiss();
							reloadList("全部");
						}
					});
			item_popupwindows_camera2
					.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							dismiss();
							reloadList("只看男");
						}
					});
			item_popupwindows_camera3
					.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							dismiss();
							reloadList("只看女");
						}
					});
			item_popupwindows_cancel
					.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							dismiss();
						}
					});

		}
	}

}
