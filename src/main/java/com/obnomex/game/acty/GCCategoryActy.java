/*
 * Loads the app categories with one HttpApi request and shows them in a pull-to-refresh grid.
 * categoryInfo is both the request and the holder of the response: the adapter is built over its
 * categoryBeans, and cateHandler checks that same field before notifying the adapter. Pulling the
 * header repeats the request, and tapping a cell opens GCAppListActy for that category.
 */
package com.obnomex.game.acty;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.Tools.errorViews.LoadFailedView;
import com.Tools.errorViews.LoadNODataView;
import com.pridaLio.HttpApi;
import com.pridania.view.PullToRefreshView;
import com.obnomex.BaseActy;
import com.obnomex.game.adapter.GCCategoryAdapter;
import com.obnomex.game.info.GCCategoryInfo;
import com.obnomex.game.item.GCCategoryBean;
import com.obnomex.usecenter.utils.ProgressDialogUtil;
import com.obnomex.usecenter.view.TitleBar;
import com.cyvimex.xjjbbs.R;

/**
 * 应用分类列表
 * 
 */
public class GCCategoryActy extends BaseActy implements View.OnClickListener,
		AdapterView.OnItemClickListener,
		PullToRefreshView.OnHeaderRefreshListener {
	private TitleBar titleBar = null;

	private GCCategoryInfo categoryInfo = null;
	private GCCategoryAdapter categoryAdapter = null;

	private GridView gridView = null;
	private PullToRefreshView pullToRefreshView = null;
	private LoadFailedView loadFailedView = null;
	private LoadNODataView loadNODataView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gc_category_acty);
		initData();
		setTitleBar();
		setGridView();
		getCategoryData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		categoryInfo = new GCCategoryInfo();
		// This must follow the creation of categoryInfo, because the adapter is given its
		// categoryBeans list.
		categoryAdapter = new GCCategoryAdapter(this,
				categoryInfo.categoryBeans);
	}

	/**
	 * 设置标题栏
	 */
	private void setTitleBar() {
		titleBar = (TitleBar) findViewById(R.id.gc_category_title);
		titleBar.setDrawableLeftBack();
		titleBar.titleTV.setText("分类");
		titleBar.backTV.setOnClickListener(this);
	}

	/**
	 * 设置分类的gridView
	 */
	private void setGridView() {
		gridView = (GridView) findViewById(R.id.gc_category_grid);
		gridView.setAdapter(categoryAdapter);
		gridView.setOnItemClickListener(this);
		pullToRefreshView = (PullToRefreshView) findViewById(R.id.gc_category_plv);
		pullToRefreshView.setOnHeaderRefreshListener(this);
		// Pull-up loading is disabled and the footer hidden, so only header refresh repeats the
		// request.
		pullToRefreshView.setEnablePullLoadMoreDataStatus(false);
		pullToRefreshView.setFooterViewVisable(false);
		loadFailedView = (LoadFailedView) findViewById(R.id.gca_fdv_failed);
		loadNODataView = (LoadNODataView) findViewById(R.id.gca_ndv_nodata);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		getCategoryData();
	}

	/**
	 * 获取分类信息
	 */
	private void getCategoryData() {
		ProgressDialogUtil.startProgressBar(this, "加载应用分类信息...");
		// The progress bar started above is stopped only in cateHandler; a header refresh reuses
		// the same categoryInfo object.
		HttpApi.getInstance().doActionWithMsg(categoryInfo, cateHandler, 0);
	}

	Handler cateHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			ProgressDialogUtil.stopProgressBar();
			pullToRefreshView.onHeaderRefreshComplete();
			loadNODataView.setVisibility(View.GONE);
			loadFailedView.setVisibility(View.GONE);
			// An empty category list shows loadFailedView rather than loadNODataView and hides the
			// grid.
			if (categoryInfo.categoryBeans.size() > 0) {// 有数据
				pullToRefreshView.setVisibility(View.VISIBLE);
				pullToRefreshView.setFooterViewVisable(true);
				
			} else {// 没有数据

				pullToRefreshView.setVisibility(View.GONE);
				loadFailedView.setVisibility(View.VISIBLE);
			}
			categoryAdapter.notifyDataSetChanged();
		};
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
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes categoryBeans directly. The two extras are what GCAppListActy reads as
		// "catid", which it parses with Integer.parseInt, and as "title", which it shows in its
		// title bar.
		GCCategoryBean bean = categoryInfo.categoryBeans.get(position);
		Intent it = new Intent(this, GCAppListActy.class);
		it.putExtra("catid", bean.getCategoryID());
		it.putExtra("title", bean.categoryName);
		startActivity(it);
	}
}
