/*
 * Shows a paged list fetched from the server, with pull-down refresh and pull-up paging, and opens
 * a profile screen for a tapped row. onCreate sets the layout, runs initAll and then calls
 * queryData(true) for the first page. Each queryData call claims the shared bRunning flag under
 * lock and sends myAbst from a background thread. It then posts the reply handling back through
 * mHandler, where pdClose releases the flag. The adapter is built on myAbst.dataList, so the
 * request object, the screen and the adapter all read the same list.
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

public class NearMsg_IndexList_Acty extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {
	
	private LoadNODataView noData_View;
	private ListView myListView;// 主页
	private NearIndexListAdapter myAdapter;// 适配器
	private PullToRefreshView myPullRefresh;
	
	
	/**
	 * Reused for every page request: its pageNum and isNextPage drive paging, and its dataList
	 * backs the adapter.
	 */
	private NearIndexList_Abst myAbst;// 通信实体

	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.near_message);
		initAll();
		queryData(true);
	}
	
	@Override
	public void initView() {
		myTopBar = (TopBarCommonView) findViewById(R.id.myTopBar);
		myTopBar.tv_submit.setVisibility(View.VISIBLE);
		myTopBar.tv_submit.setText("忽略未读");
		myTopBar.tv_submit.setTextColor(getResources().getColor(R.color.near_txt_2));
		myTopBar.tv_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Opens the profile screen with numType 0, which shows the send-message area
				// there, and passes no "person" extra, so that screen's header keeps its layout
				// defaults.
				Intent intent=new Intent(context,NearPersonMsg_Acty.class);
				intent.putExtra("numType", 0);
				startActivity(intent);
			}
		});
		myListView = (ListView) findViewById(R.id.myListView);
		myPullRefresh = (PullToRefreshView) findViewById(R.id.myPullRefresh);
		noData_View = (LoadNODataView) findViewById(R.id.noData_View);
	}

	@Override
	public void initData() {
		myAbst = new NearIndexList_Abst(0);
		// The adapter is given the same dataList that the request fills, and setData after each
		// accepted reply refreshes it.
		myAdapter = new NearIndexListAdapter(context, myAbst.dataList);
		myListView.setAdapter(myAdapter);
	}

	@Override
	public void initViewData() {
		
	}

	@Override
	public void initEvent() {
		myPullRefresh.setOnHeaderRefreshListener(this);
		myPullRefresh.setOnFooterRefreshListener(this);
		myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent=new Intent(context,NearPersonMsg_Acty.class);
				// The row position is used directly as the index into dataList, and the row is
				// sent as the serializable "person" extra. No numType is added, so the profile
				// screen falls back to 0.
				intent.putExtra("person", myAbst.dataList.get(arg2));
				startActivity(intent);
				
			
			}
		});
		
	}

	@Override
	public void onClick(View v) {
		
	}

	/**
	 * Releases the in-flight flag and closes the shared loading dialog. It runs on every reply,
	 * including footer loads where no dialog was shown.
	 */
	private void pdClose() {
		synchronized (lock) {
			bRunning = false;
		}
		DialogUtil.getInstance().dismiss();
	}
	
	
	/**
	 * 查询资讯
	 * 
	 * @param flags
	 *            是否刷新界面
	 */
	public void queryData(final boolean flags) {
		// Only one request runs at a time: a call made while another is in flight returns here
		// without loading and leaves pageNum untouched.
		synchronized (lock) {
			if (bRunning) {
				return;
			}
			bRunning = true;
		}
		if (flags) {
			DialogUtil.getInstance().getDialog(context).show();
			// A refresh restarts paging: pageNum is set to 0 and the increment below makes it 1. A
			// footer load instead goes from, for example, 1 to 2.
			myAbst.pageNum = 0;
			myAbst.setCheck();
		}
		myAbst.pageNum++;

		try {
			new Thread(new Runnable() {
				@Override
				public void run() {
					// The network call blocks, so it runs off the UI thread, and every view change
					// happens in the Runnable posted through mHandler.
					myAbstList.add(myAbst);
					HttpConnect.postStringRequest(myAbst);
					mHandler.post(new Runnable() {
						public void run() {
							try {
								pdClose();
								noData_View.setVisibility(View.GONE);
								myPullRefresh.setVisibility(View.VISIBLE);
								// Ends whichever pull animation started this request, the header
								// for a refresh and the footer for a page load.
								if (flags) {
									myPullRefresh.onHeaderRefreshComplete();
								} else {
									myPullRefresh.onFooterRefreshComplete();
								}
								JsonErroMsg myJsonErro = new JsonErroMsg(
										context, noData_View);
								// The list, empty-view, footer and scroll updates run only when
								// checkJson accepts the reply; otherwise only the steps above take
								// effect.
								if (myJsonErro.checkJson(myAbst)) {
									// The no-data view, hidden a few lines above, is shown again
									// when StringUtils.isList holds for dataList.
									if (StringUtils.isList(myAbst.dataList)) {
										noData_View
												.setVisibility(View.VISIBLE);
									}
									if (!StringUtils.isList(myAbstList)) {
										myAbstList.remove(myAbst);
									}
									myAdapter.setData(myAbst.dataList);
									// Once the server reports no next page, pull-up loading is
									// switched off and the footer hidden; a later reply that reports
									// further pages turns them back on.
									if (!myAbst.isNextPage) {
										myPullRefresh
												.setEnablePullLoadMoreDataStatus(false);
										myPullRefresh
												.setFooterViewVisable(false);
									} else {
										myPullRefresh
												.setEnablePullLoadMoreDataStatus(true);
										myPullRefresh
												.setFooterViewVisable(true);
									}
									// Only a refresh scrolls back to the first row, so footer
									// loads keep the user's current position.
									if (flags) {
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
			// Only creating or starting the thread can fail here, and the flag is cleared so that
			// later queries are not blocked.
			synchronized (lock) {
				bRunning = false;
			}
		}
	}
	
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		queryData(true);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Pull-up loads a further page only while the last reply reported one.
		if(myAbst.isNextPage){
			queryData(false);
		}
	}

	View popupView;
	
	/**
	 * 重新加载列表，传入的选项未使用
	 */
	public void reloadList(String s) {
		queryData(true);
	}
	
	
	/**
	 * The three filter buttons all lead to reloadList, which ignores its label, so each one just
	 * reloads the full list from page 1.
	 */
	private class PopupWindows extends PopupWindow {

		public PopupWindows(final Context mContext, View parent) {
			popupView = View.inflate(mContext, R.layout.item_near_pop, null);
			popupView.startAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.fade_ins));
			setWidth(LayoutParams.MATCH_PARENT);
			setHeight(LayoutParams.MATCH_PARENT);
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(popupView);
			// Full-size popup anchored at the bottom of the parent's window; it is focusable and
			// outside-touchable.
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

			item_popupwindows_camera1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					dismiss();
					reloadList("全部");
				}
			});
			item_popupwindows_camera2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					dismiss();
					reloadList("只看男");
				}
			});
			item_popupwindows_camera3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					dismiss();
					reloadList("只看女");
				}
			});
			item_popupwindows_cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					dismiss();
				}
			});
		}
	}

}
