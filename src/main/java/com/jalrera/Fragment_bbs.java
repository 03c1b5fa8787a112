/*
 * Shows the forum index as an expandable list under a title bar and a search field. onCreateView
 * inflates the layout, shows a loading dialog, wires the title bar and search bar, and registers a
 * receiver for skin and avatar broadcasts. Each onResume refreshes the title-bar avatar and theme
 * and calls initData, which hands a fresh Bbs_index_Info to HttpApi together with
 * handler_bbs_index. On message 0 the handler builds the adapter from that info, on -1 it shows
 * the no-data layout, and both cases dismiss the dialog. Tapping the no-data layout repeats the
 * load, and the title-bar buttons toggle the drawer's secondary menu.
 */
package com.jalrera;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import com.pridaLio.HttpApi;
import com.pridaLio.XYLog;
import com.pridaLio.imageloader.ImageLoader;
import com.pridaLio.imageloader.MemoryCache;
import com.pridania.app.AppApplication;
import com.pridania.bbs.activity.Bbs_search;
import com.pridania.bbs.adapter.Bbs_index_Adapter;
import com.pridania.bbs.bean.Bbs_bean_index;
import com.pridania.bbs.bean.Bbs_bean_index_children;
import com.pridania.bbs.info.Bbs_index_Info;
import com.pridania.view.DrawerView;
import com.obnomex.convinient.util.DialogUtil;
import com.obnomex.game.view.ToolSearchBar;
import com.obnomex.usecenter.utils.SkinSettingManager;
import com.obnomex.usecenter.view.TitleBar;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.cyvimex.xjjbbs.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class Fragment_bbs extends Fragment implements View.OnClickListener,
		AbsListView.OnScrollListener {

	/**
	 * Host activity saved in onAttach; used for the dialog and the theme, and as the adapter's
	 * context when getActivity returns null.
	 */
	private Activity ctx;
	private View view;// 父容器
	private TitleBar bbs_titlebar;
	private ToolSearchBar bbs_filter_edit;
	// 异步加载图片类
	private ImageLoader imageLoader = new ImageLoader();
	protected SlidingMenu side_drawer;
	private MemoryCache memoryCache;
	private ExpandableListView exList;
	private ArrayList<List<Bbs_bean_index_children>> child_index;
	private ArrayList<Bbs_bean_index> parent_index;
	private Bbs_index_Info bbs_index_info;
	private Bbs_index_Adapter biAdapter;
	private RelativeLayout nodata_layout;
	/**
	 * Handles the skin and head actions registered in onCreateView. A head update switches the
	 * title bar between the avatar and the plain icon according to login state.
	 */
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			XYLog.i("Flag_bbs", "Flag_bbs收到广播啦啦啦~~~~~~~~~~~");
			if (intent.getAction().equals("broad_update_skin")) {
				XYLog.i("Flag_bbs", "Flag_bbs  BROAD_UPDATE_SKIN 收到广播啦啦啦~~~~~~~~~~~");
				// setTheme on the activity affects views inflated afterwards, not those already
				// shown.
				ctx.setTheme(new SkinSettingManager(ctx).getCurrentSkinRes());
			}
			if (intent.getAction().equals("broad_update_head")) {
				XYLog.i("Flag_bbs", "Flag_bbs BROAD_UPDATE_HEAD 收到广播啦啦啦~~~~~~~~~~~");
				// Logged in means a user item with a non-empty auth value: the round avatar view
				// is shown and the plain icon hidden; otherwise the reverse.
				if (AppApplication.userItem != null
						&& !TextUtils.isEmpty(AppApplication.userItem
								.getAuth())) {
					bbs_titlebar.rightRIV.setVisibility(View.VISIBLE);
					bbs_titlebar.rightIM.setVisibility(View.GONE);
					imageLoader.DisplayImage(AppApplication.getUserItem()
							.getAvatar(), bbs_titlebar.rightRIV,
							R.drawable.person_btn);
					memoryCache.get(AppApplication.getUserItem().getAvatar());
					bbs_titlebar.setRightHeadFrameIsVisibility(true);
				} else {
					bbs_titlebar.rightRIV.setVisibility(View.GONE);
					bbs_titlebar.rightIM.setVisibility(View.VISIBLE);
					bbs_titlebar.setRightIM(R.drawable.person_btn);
					bbs_titlebar.setRightHeadFrameIsVisibility(false);
				}
			}
		}
	};

	/**
	 * A Handler built with no Looper binds to the thread that constructs the fragment. Message 0
	 * reads the lists held by bbs_index_info, -1 marks a failed load, and any other what is
	 * ignored.
	 */
	Handler handler_bbs_index = new Handler() {
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 0:
				XYLog.i("image", "msg" + getBbs_index_info().getBbs_bean_index_arraylist().size());
                // An empty parent list shows the no-data layout, yet the list below is still made
                // visible; a non-empty list hides the no-data layout.
                if(getBbs_index_info().getBbs_bean_index_arraylist().size()==0){
                    nodata_layout.setVisibility(View.VISIBLE);
                }else{
                    nodata_layout.setVisibility(View.GONE);
                }
                exList.setVisibility(View.VISIBLE);
				// getActivity is null once the fragment is detached; the saved ctx keeps the
				// adapter buildable in that case.
				if(getActivity()==null){
					biAdapter = new Bbs_index_Adapter(
							ctx,
							getBbs_index_info()
									.getBbs_bean_index_arraylist(),
							getBbs_index_info()
									.getBbs_bean_index_arraylist_children());
				}else{
					biAdapter = new Bbs_index_Adapter(
							getActivity(),
							getBbs_index_info()
									.getBbs_bean_index_arraylist(),
							getBbs_index_info()
									.getBbs_bean_index_arraylist_children());
				}

				exList.setAdapter(biAdapter);
				exList.setGroupIndicator(null); // 去掉展开时的图标
				exList.setDivider(null);
				// Every group is expanded after each load; count is read once from the new
				// adapter.
				for (int i = 0, count = biAdapter.getGroupCount(); i < count; i++)
					exList.expandGroup(i);
				exList.setOnScrollListener(Fragment_bbs.this);
				try {
					// Restores the first visible position recorded when scrolling last changed
					// state, so a reload on resume returns to where the user was; e.g. with row 12
					// at the top, the rebuilt list is set to show row 12 first.
					exList.setSelection(listPos);
				} catch (Exception e) {
					e.printStackTrace();
				}
				DialogUtil.getInstance().dismiss();
				break;
			// A failed load hides the list and shows the no-data layout, whose click retries the
			// load.
			case -1:
				DialogUtil.getInstance().dismiss();
                nodata_layout.setVisibility(View.VISIBLE);
                exList.setVisibility(View.GONE);
				break;
			}
		};
	};
    /**
     * Set in onScrollStateChanged and read after each load; starts at 0, the top of the list.
     */
    private int listPos=0;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.ctx = activity;
		XYLog.i("Fragment_bbs", "onAttach::::::::::");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		XYLog.i("Fragment_bbs", "onCreate:::::::::::::");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		XYLog.i("Fragment_bbs", "onCreateView:::::::::::::");
		// attachToRoot false leaves adding the view to the container to the fragment manager.
		view = inflater.inflate(R.layout.tab_bbs, container, false);
		// 添加缓冲loading
		DialogUtil.getInstance().getDialog(ctx).show();
		// 获取侧滑方法
		side_drawer = DrawerView.getSlidingMenu(getActivity());
		// Must be created before settitlebar, which calls memoryCache.get when a user is logged
		// in.
		memoryCache = new MemoryCache();

		settitlebar();
		bbsinit();
		// 缓存的view需要判断是否已经被加入parent，如果有就直接移除
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction("broad_update_skin");
		// 登录账号广播
		filter.addAction("broad_update_head");
		// Registered on the application context, so broadcasts arrive even while the fragment is
		// not resumed; unregistered with the view in onDestroyView.
		AppApplication.getMyContext().registerReceiver(broadcastReceiver,
				filter);
		return view;
	}

	/**
	 * Each call replaces bbs_index_info with a new object before the request. The handler reads
	 * whatever object the most recent call stored.
	 */
	public void initData() {
		bbs_index_info = new Bbs_index_Info();
		HttpApi.getInstance().doActionWithMsg(bbs_index_info,
				handler_bbs_index, 0);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		// Runs on every resume, so returning to the fragment refreshes the title bar and reloads
		// the index.
		super.onResume();
		MobclickAgent.onPageStart("新靖江论坛"); // 统计页面
		if (AppApplication.userItem != null
				&& !TextUtils.isEmpty(AppApplication.userItem.getAuth())) {
			bbs_titlebar.rightRIV.setVisibility(View.VISIBLE);
			bbs_titlebar.rightIM.setVisibility(View.GONE);
			imageLoader.DisplayImage(AppApplication.getUserItem().getAvatar(),
					bbs_titlebar.rightRIV, R.drawable.person_btn);
			memoryCache.get(AppApplication.getUserItem().getAvatar());
			bbs_titlebar.setRightHeadFrameIsVisibility(true);
		} else {
			bbs_titlebar.rightRIV.setVisibility(View.GONE);
			bbs_titlebar.rightIM.setVisibility(View.VISIBLE);
			bbs_titlebar.setRightIM(R.drawable.person_btn);
			bbs_titlebar.setRightHeadFrameIsVisibility(false);
		}
		XYLog.i("phone", "msg33333333333333");
		ctx.setTheme(new SkinSettingManager(ctx).getCurrentSkinRes());
		// 发送网络请求
		// 初始化数据
		initData();

	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("新靖江论坛"); // 统计页面
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Pairs with the registration in onCreateView, so each created view registers the receiver
		// once and unregisters it here.
		AppApplication.getMyContext().unregisterReceiver(broadcastReceiver);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 头部右侧按钮
		case R.id.tb_im_right:

			// The avatar and the plain icon both toggle the drawer's secondary menu: hide it when
			// it is showing, show it otherwise.
			if (side_drawer.isSecondaryMenuShowing()) {
				side_drawer.showContent();
			} else {
				side_drawer.showSecondaryMenu();
			}
			break;
		// 头部右侧头像
		case R.id.tb_riv_right:

			if (side_drawer.isSecondaryMenuShowing()) {
				side_drawer.showContent();
			} else {
				side_drawer.showSecondaryMenu();
			}
			break;
		// 无数据时点击重新加载
		case R.id.nodata_layout:
			// Retry shows the loading dialog again, refreshes the avatar and theme, then reloads;
			// the handler dismisses the dialog.
			DialogUtil.getInstance().getDialog(ctx).show();

			if (AppApplication.userItem != null
					&& !TextUtils.isEmpty(AppApplication.userItem
							.getAuth())) {
				imageLoader.DisplayImage(AppApplication.getUserItem()
						.getAvatar(), bbs_titlebar.rightRIV,
						R.drawable.person_btn);
				memoryCache.get(AppApplication.getUserItem().getAvatar());
				bbs_titlebar.setRightHeadFrameIsVisibility(true);
			} else {
				bbs_titlebar.setRightIM(R.drawable.person_btn);
				bbs_titlebar.setRightHeadFrameIsVisibility(false);
			}
			ctx.setTheme(new SkinSettingManager(ctx).getCurrentSkinRes());
			initData();
			break;
		// 搜索框
		case R.id.tool_search_edt:
			Intent flter = new Intent(getActivity(), Bbs_search.class);
			startActivity(flter);
			break;
		}

	}

	/**
	 * Needs view inflated and memoryCache created first. It sets click listeners on both
	 * right-side views so onClick handles them.
	 */
	public void settitlebar() {
		bbs_titlebar = (TitleBar) view.findViewById(R.id.bbs_titlebar);
		bbs_titlebar.titleTV.setText("新靖江论坛");
		// 左边返回按钮隐藏
		bbs_titlebar.backTV.setVisibility(View.GONE);
		// Made visible first; the login check below then settles which right-side view stays.
		bbs_titlebar.rightRIV.setVisibility(View.VISIBLE);
		bbs_titlebar.rightRIV.setOnClickListener(this);
		bbs_titlebar.rightIM.setOnClickListener(this);
		if (AppApplication.userItem != null
				&& !TextUtils.isEmpty(AppApplication.userItem.getAuth())) {
			bbs_titlebar.rightRIV.setVisibility(View.VISIBLE);
			bbs_titlebar.rightIM.setVisibility(View.GONE);
			imageLoader.DisplayImage(AppApplication.getUserItem().getAvatar(),
					bbs_titlebar.rightRIV, R.drawable.person_btn);
			memoryCache.get(AppApplication.getUserItem().getAvatar());
			bbs_titlebar.setRightHeadFrameIsVisibility(true);
		} else {
			bbs_titlebar.rightRIV.setVisibility(View.GONE);
			bbs_titlebar.rightIM.setVisibility(View.VISIBLE);
			bbs_titlebar.setRightIM(R.drawable.person_btn);
			bbs_titlebar.setRightHeadFrameIsVisibility(false);
		}
	}

	public void bbsinit() {
		bbs_filter_edit = (ToolSearchBar) view.findViewById(R.id.bbs_filter_edit);
		bbs_filter_edit.editText.setHint(R.string.search_bbs);
		// The bar itself is not focusable, and the edit text sends its clicks to onClick, whose
		// search case opens Bbs_search.
		bbs_filter_edit.setFocusable(false);
		bbs_filter_edit.editText.setOnClickListener(this);
		exList = (ExpandableListView) view.findViewById(R.id.exList);
        nodata_layout=(RelativeLayout)view.findViewById(R.id.nodata_layout);
        // Clicks on the no-data layout reach onClick's retry case.
        nodata_layout.setOnClickListener(Fragment_bbs.this);
	}

	public ExpandableListView getExList() {
		return exList;
	}

	public void setExList(ExpandableListView exList) {
		this.exList = exList;
	}

	public ArrayList<List<Bbs_bean_index_children>> getChild_index() {
		return child_index;
	}

	public void setChild_index(
			ArrayList<List<Bbs_bean_index_children>> child_index) {
		this.child_index = child_index;
	}

	public ArrayList<Bbs_bean_index> getParent_index() {
		return parent_index;
	}

	public void setParent_index(ArrayList<Bbs_bean_index> parent_index) {
		this.parent_index = parent_index;
	}

	public Bbs_index_Info getBbs_index_info() {
		return bbs_index_info;
	}

	public void setBbs_index_info(Bbs_index_Info bbs_index_info) {
		this.bbs_index_info = bbs_index_info;
	}

	public Bbs_index_Adapter getBiAdapter() {
		return biAdapter;
	}

	public void setBiAdapter(Bbs_index_Adapter biAdapter) {
		this.biAdapter = biAdapter;
	}

	/**
	 * Overrides Fragment.getView to return the field set in onCreateView, which keeps its value
	 * after onDestroyView.
	 */
	public View getView() {
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Records the first visible position on every scroll-state change, including when
		// scrolling stops, for the handler to restore.
		listPos=view.getFirstVisiblePosition();
	}

}
