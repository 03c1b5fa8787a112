/*
 * Searches forum posts by the typed keyword and lists the results in a pull-to-refresh list that
 * pages through them. The search button, a header pull and a footer pull each set page and then
 * call getsearch, which sends a Bbs_srch_Info request through HttpApi with bbs_srchHandler as the
 * reply target. The handler reads the results back from that same bbs_srch_info object. It then
 * either shows the no-data view or merges the page into bbs_srch_all. Tapping a row opens
 * Bbs_viewthread with fields taken from bbs_srch_all at the tapped position.
 */
package com.pridania.bbs.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.Tools.UtilTool.Util;
import com.Tools.errorViews.LoadNODataView;
import com.pridaLio.HttpApi;
import com.pridania.app.AppApplication;
import com.pridania.bbs.adapter.Bbs_search_Adapter;
import com.pridania.bbs.bean.Bbs_srch;
import com.pridania.bbs.info.Bbs_srch_Info;
import com.pridania.view.PullToRefreshView;
import com.pridania.view.PullToRefreshView.OnFooterRefreshListener;
import com.pridania.view.PullToRefreshView.OnHeaderRefreshListener;
import com.obnomex.BaseActy;
import com.obnomex.convinient.util.DialogUtil;
import com.obnomex.usecenter.view.TitleBar;
import com.brivotra.utils.StringUtils;
import com.cyvimex.xjjbbs.R;

import java.util.ArrayList;

/**
 * 帖子搜索
 */
public class Bbs_search extends BaseActy implements OnClickListener,
		OnHeaderRefreshListener, OnFooterRefreshListener {
	private Context context = this;

	private ListView bbs_search_pullListView;// 列表
	private EditText ags_et_content;// 编辑框
	private String auth;
	private Bbs_search_Adapter adapter;// Adapter

	/**
	 * Holds every result loaded so far across pages. It is cleared only when a page-1 reply
	 * succeeds, and the adapter is built directly on this list.
	 */
	private ArrayList<Bbs_srch> bbs_srch_all = new ArrayList<Bbs_srch>();
	private Bbs_srch_Info bbs_srch_info;
	/**
	 * Page number of the current request, starting at 1. The handler reads it to decide whether to
	 * replace or append and whether more pages exist.
	 */
	private int page = 1;
	private TitleBar search_title;// 头部
	private PullToRefreshView pull;
	private ImageView ags_im_search;
	private LoadNODataView conv_searchRing_loadnodata;
	/**
	 * Set only by the search button. Header and footer refreshes read the edit box text directly,
	 * so text edited after a search changes what later pages query.
	 */
	private String sousuo;

	public String getSousuo() {
		return sousuo;
	}

	public void setSousuo(String sousuo) {
		this.sousuo = sousuo;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bbs_search);
		setbar();
		setview();
		Util.showInput(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// Only the title bar's back view is registered with this listener, in setbar.
		switch (v.getId()) {
		case R.id.tb_tv_back:// 左侧返回键的响应
			finish();
			Util.hiddenKeyBoardForced(ags_et_content);
			break;
		default:
			break;
		}
	}

	/**
	 * 按输入内容发起搜索请求
	 */
	private void getsearch(String edit) {
		// The loading dialog is dismissed in the handler's case 0.
		DialogUtil.getInstance().getDialog(Bbs_search.this).show();
		conv_searchRing_loadnodata.setVisibility(View.GONE);
		// If no logged-in user with an auth value exists, auth keeps its previous value, which is
		// null until it is first set.
		if (AppApplication.userItem != null
				&& !TextUtils.isEmpty(AppApplication.userItem.getAuth())) {
			this.setAuth(AppApplication.userItem.getAuth());
		}
		// The page field is sent as is, so callers set it first: footer refresh increments it,
		// header refresh and the search button reset it to 1.
		this.setBbs_srch_info(new Bbs_srch_Info(edit, this.getAuth(), page));
		HttpApi.getInstance().doActionWithMsg(this.getBbs_srch_info(),
				bbs_srchHandler, 0);
	}

	/**
	 * Overrides dispatchMessage rather than handleMessage. Only what == 0, the code passed in
	 * getsearch, is acted on.
	 */
	Handler bbs_srchHandler = new Handler(){
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 0:
				DialogUtil.getInstance().dismiss();
				// Both refresh animations are ended whichever pull started the request, and also
				// after a button search.
				pull.onHeaderRefreshComplete();
				pull.onFooterRefreshComplete();
				// A true result from isList is treated as no results. The shown list is emptied
				// and the no-data view shows the reply's errmsg if it has one, otherwise a fixed
				// message.
				if (bbs_srch_info == null || StringUtils.isList(bbs_srch_info.getBbs_srch())) {
					 if (adapter != null) {
						adapter.setData(new ArrayList<Bbs_srch>());
					}
					conv_searchRing_loadnodata.setVisibility(View.VISIBLE);
					if (bbs_srch_info != null
							&& !StringUtils.isEmpty(bbs_srch_info.getErrmsg()))
						conv_searchRing_loadnodata.bigTitleTv
								.setText(bbs_srch_info.getErrmsg());
					else
						conv_searchRing_loadnodata.bigTitleTv
								.setText("亲!没有类似的帖子!");
					conv_searchRing_loadnodata.smallTitleTv.setText("");
				} else {
					// 得到帖子信息：第1页换掉旧结果，后面的页接在已加载的结果后面
					if (page == 1) {
						bbs_srch_all.clear();
					}
					bbs_srch_all.addAll(getBbs_srch_info().getBbs_srch());
					// A new adapter is built on bbs_srch_all after every successful reply, so it
					// always shows the full accumulated list.
					adapter = new Bbs_search_Adapter(Bbs_search.this, bbs_srch_all);
					bbs_search_pullListView.setAdapter(adapter);
					adapter.notifyDataSetChanged();
					pull.setVisibility(View.VISIBLE);
					// For example, with allPage 3: at page 2 the footer stays enabled, so a pull
					// requests page 3; at page 3 loading more is switched off and the footer is
					// hidden.
					if (getBbs_srch_info().getAllPage() == page) {
						pull.setEnablePullLoadMoreDataStatus(false);
						pull.setFooterViewVisable(false);
					} else {
						pull.setEnablePullLoadMoreDataStatus(true);
						pull.setFooterViewVisable(true);
					}
				}
				break;

			default:
				break;
			}
		};
	};
	/**
	 * 初始化ActionBar
	 */
	private void setbar() {
		ags_im_search = (ImageView) findViewById(R.id.ags_im_search);
		ags_im_search.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				setSousuo(ags_et_content.getText().toString());
				// Only a zero-length string is rejected; text made only of spaces is still
				// searched.
				if (getSousuo().length() != 0) {
					// Resetting to 1 makes the handler clear earlier results instead of appending
					// to them.
					page = 1;
					getsearch(getSousuo());
				} else {
					Toast.makeText(Bbs_search.this, "亲！搜索内容不能为空！",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		search_title = (TitleBar) findViewById(R.id.bbs_search_titlebar);
		search_title.titleTV.setText(R.string.index_serch_bbs);
		search_title.setDrawableLeftBack();
		search_title.backTV.setOnClickListener(this);
	}

	/**
	 * 初始化视图
	 */
	private void setview() {
		pull = (PullToRefreshView)findViewById(R.id.pull);
		conv_searchRing_loadnodata = (LoadNODataView) findViewById(R.id.conv_searchRing_loadnodata);
		pull.setOnHeaderRefreshListener(this);
		pull.setOnFooterRefreshListener(this);
		ags_et_content = (EditText) findViewById(R.id.bbs_search_edit);
		ags_et_content.setFocusable(true);
		bbs_search_pullListView = (ListView) findViewById(R.id.bbs_search_pullListView);
		setItemClick();
	}

	/**
	 * 设置列表项点击事件
	 */
	private void setItemClick() {
		/**
		 * 帖子列表
		 */
		bbs_search_pullListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						Intent srchIntent = new Intent(Bbs_search.this,
								Bbs_viewthread.class);
						// arg2 is a position in all the results loaded so far, the list the
						// adapter displays.
						srchIntent.putExtra("tid",
								bbs_srch_all.get(arg2).getTid());
						srchIntent.putExtra("typetext", "["
								+ bbs_srch_all.get(arg2)
										.getForumname() + "]");
						srchIntent.putExtra("text",
								bbs_srch_all.get(arg2)
										.getSubject());
						srchIntent.putExtra("fid",
								bbs_srch_all.get(arg2)
										.getFid());
						srchIntent.putExtra("name",
								bbs_srch_all.get(arg2)
										.getForumname());
						startActivity(srchIntent);
					}
				});
	}

	public String getAuth() {
		return auth;
	}

	public void setAuth(String auth) {
		this.auth = auth;
	}

	public Bbs_srch_Info getBbs_srch_info() {
		return bbs_srch_info;
	}

	public void setBbs_srch_info(Bbs_srch_Info bbs_srch_info) {
		this.bbs_srch_info = bbs_srch_info;
	}
	
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// For example, after page 1 is shown, a footer pull requests page 2, and the handler
		// appends it to bbs_srch_all.
		page++;
		getsearch(ags_et_content.getText().toString());
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Reloads from the first page, so the handler replaces all accumulated results.
		page = 1;
		getsearch(ags_et_content.getText().toString());
	}

	/**
	 * 切换软键盘显示状态
	 * 
	 * @param v
	 *            所在的视图
	 */
	public void popkeyBoard(View v) {
		// toggleSoftInput shows the keyboard if it is hidden and hides it if it is shown.
		// HIDE_NOT_ALWAYS leaves a keyboard that was forced open in place.
		InputMethodManager inputmethod = (InputMethodManager) v.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputmethod.toggleSoftInput(0,
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

}
