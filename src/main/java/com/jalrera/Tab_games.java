/*
 * Shows the games tab: a banner carousel, a list of topic sections and a paged app list, all in
 * one ListView whose header holds the banner and the topics. onCreateView builds the views and
 * starts three requests through HttpApi. Each request reports back through its own Handler
 * (focusPicHandler, topicHandler, moreHandler), which updates the matching views and ends the
 * pull-to-refresh header or footer. Pulling the header reloads all three and restarts the app list
 * from page 1. Pulling the footer fetches the next page. A broadcast receiver, registered from
 * onResume until onStop, redraws the list when DownloadingManager reports download events.
 */
package com.jalrera;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.Tools.DownloadTool.DownloadingManager;
import com.Tools.UtilTool.ADSUtil;
import com.Tools.UtilTool.Util;
import com.Tools.errorViews.LoadFailedView;
import com.Tools.errorViews.LoadNODataView;
import com.pridaLio.ConstString;
import com.pridaLio.HttpApi;
import com.pridaLio.XYLog;
import com.pridaLio.imageloader.ImageLoader;
import com.pridania.bbs.bean.AvertBean;
import com.pridania.bbs.info.AvertInfo;
import com.pridania.view.PullToRefreshView;
import com.obnomex.convinient.util.DialogUtil;
import com.obnomex.game.acty.AppDetailsActy;
import com.obnomex.game.acty.GCAppManagerActy;
import com.obnomex.game.acty.GCCategoryActy;
import com.obnomex.game.appModel.AppModel;
import com.obnomex.game.info.GCAppListInfo;
import com.obnomex.game.info.GCTopicInfo;
import com.obnomex.game.item.GCTopicBean;
import com.obnomex.game.item.GuessGameItem;
import com.obnomex.game.view.GCTopicView;
import com.obnomex.game.view.ToolSearchBar;
import com.obnomex.groupon.acty.SearchActy;
import com.obnomex.usecenter.view.ListViewInScrollView;
import com.obnomex.usecenter.view.TitleBar;
import com.cyvimex.xjjbbs.R;
import com.mp.adapter.ItemAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class Tab_games extends Fragment implements View.OnClickListener,
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener,
		AdapterView.OnItemClickListener, ItemAdapter.OnViewClickListener {
	private View view;
	private TitleBar titleBar;
	private PullToRefreshView refreshView;
	private ViewPager viewPager;
	private PagerAdapter mPageAdapter;
	private ToolSearchBar searchBar;
	private ListView appList;
	private LoadFailedView loadFailedView;
	private LoadNODataView loadNODataView;
	private LinearLayout direction;
	private LinearLayout topics;
	private GCTopicInfo topicInfo;
	private GCAppListInfo appListInfo;
	private ItemAdapter itemAdapter;
	private View headView;
	/**
	 * One dot per inner banner page, kept in the same order as the views added to the direction
	 * layout, so onPageSelected can find dot i-1 for page i.
	 */
	private ArrayList<ImageView> dictorList;
	private AvertInfo avertInfo;
	private ImageLoader imageLoader;
	private Activity activity;
	Runnable runnable = null;

	/**
	 * Registers the download receiver on the attached activity for the "BROADCAST_RECEIVE" action;
	 * stopReceiver must be paired with it from onStop.
	 */
	private void startReceiver() {
		if (receiver != null) {
			IntentFilter filter = new IntentFilter();
			filter.addAction("BROADCAST_RECEIVE");
			activity.registerReceiver(receiver, filter);
		}
	}

	private void stopReceiver() {
		if (receiver != null) {
			activity.unregisterReceiver(receiver);
		}
	}

	/**
	 * Reads the int extra "type" (default -1) from download broadcasts and redraws the app list so
	 * each item shows its current download state.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent == null || intent.getAction() == null) {
				return;
			}

			if (intent.getAction().equals("BROADCAST_RECEIVE")) {
				int type = intent.getIntExtra("type", -1);
				switch (type) {
				// Only a completed download reloads AppModel's data before redrawing; type 4, add
				// and error only redraw.
				case DownloadingManager.TYPE_COMPLETE:
					AppModel.getInstance().refreshAllData();
					itemAdapter.notifyDataSetChanged();
					break;
				case 4:
					itemAdapter.notifyDataSetChanged();
					break;
				case DownloadingManager.TYPE_ADD:
					itemAdapter.notifyDataSetChanged();
					break;
				case DownloadingManager.TYPE_ERROR:
					itemAdapter.notifyDataSetChanged();
					break;
				default:
					break;
				}
			}
		}
	};
	/**
	 * Registered with AppModel in getUpdataApps as the callback for when the update check
	 * finishes; it picks the title bar's right icon from whether AppModel reports any updatable
	 * apps.
	 */
	Handler mHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (AppModel.getInstance().info.updataItems.size() > 0) {
				titleBar.setRightIM(R.drawable.favoritering_new);
			} else {
				titleBar.setRightIM(R.drawable.favoritering);
			}

		};
	};
	/**
	 * Runs when the banner request finishes: it ends the header refresh, builds a fresh pager
	 * adapter over avertInfo's list, and rebuilds the dots.
	 */
	Handler focusPicHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			refreshView.onHeaderRefreshComplete();
			mPageAdapter = new PagerAdapter() {

				@Override
				public boolean isViewFromObject(View arg0, Object arg1) {
					return arg0 == arg1;
				}

				@Override
				public int getCount() {
					// The page count is the full ad list size, including the first and last pages,
					// which act only as wrap points (see onPageScrollStateChanged).
					return avertInfo.getList() != null ? avertInfo.getList()
							.size() : 0;
				}

				@Override
				public void destroyItem(View container, int position,
						Object object) {
					((ViewGroup) container).removeView((View) object);
				}

				@Override
				public Object instantiateItem(View container,
						final int position) {
					// With an empty or null list this returns null and adds no view; getCount
					// returns 0 in that case, so the pager should never ask for a page.
					ImageView image = null;
					if (avertInfo.getList() == null
							|| avertInfo.getList().size() == 0) {
					} else {
						image = (ImageView) LayoutInflater
								.from(getActivity())
								.inflate(R.layout.image_item, null)
								.findViewById(R.id.viewpager_item_image);
						final AvertBean avertBean = avertInfo.getList().get(
								position);
						if (avertBean != null) {
							imageLoader.DisplayImage(avertBean.getImage(),
									image, R.drawable.img_default_focus);
							image.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View arg0) {
									ADSUtil.adsJump(avertBean, getActivity());
								}
							});
							((ViewGroup) container).addView(image);
						}
					}
					return image;
				}
			};
			// Existing dots are cleared only now that the new banner replaces the pager, because
			// updataDot appends to both the list and the layout, and the old pager still indexes
			// the dots until then.
			dictorList.clear();
			direction.removeAllViews();
			viewPager.setVisibility(View.GONE);
			// For example, with 5 ads the pager gets 5 pages and updataDot makes 3 dots, for pages
			// 1 to 3.
			if (avertInfo.getList() != null && avertInfo.getList().size() > 0) {
				updataDot();
				viewPager.setVisibility(View.VISIBLE);
				viewPager.setAdapter(mPageAdapter);
				// Keeps every page alive, so the wrap jumps between ends never have to inflate or
				// reload an image.
				viewPager.setOffscreenPageLimit(avertInfo.getList().size());
				// Opens on page 1, the first inner page, which leaves page 0 free as the left wrap
				// point.
				viewPager.setCurrentItem(1, false);
			} else {
				viewPager.setVisibility(View.GONE);
			}
		};
	};
	/**
	 * Runs when the topic request finishes: it rebuilds one GCTopicView per topic bean in list
	 * order, replacing any views from an earlier load.
	 */
	Handler topicHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			refreshView.onHeaderRefreshComplete();
			topics.removeAllViews();
			XYLog.i("MainActivity", "msg" + topicInfo.topicBeans.size()
					+ "-----------");
			for (int i = 0; i < topicInfo.topicBeans.size(); i++) {
				GCTopicBean tBean = topicInfo.topicBeans.get(i);
				GCTopicView topicView = new GCTopicView(getActivity());
				topicView.setTopicTitle(tBean.gettName());
				topicView.setDataSource(tBean.getList());
				topicView.setType(tBean.getTopicType());
				// The topic id is parsed as an integer only for beans of type 0; Integer.parseInt
				// throws NumberFormatException if that id is not numeric.
				if (tBean.getType() == 0) {
					topicView.setTid(Integer.parseInt(tBean.gettId()));
				}
				topics.addView(topicView);
			}
			// With no topics the whole section is hidden so the header does not show an empty
			// block.
			if (topicInfo.topicBeans.size() == 0) {
				topics.setVisibility(View.GONE);
			}
		};
	};
	/**
	 * Runs when an app-list page arrives: it hides the loading dialog shown in loadMoreApps, ends
	 * the footer refresh, appends the page to the adapter and decides whether more pages can be
	 * pulled.
	 */
	Handler moreHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			DialogUtil.getInstance().dismiss();
			refreshView.setFooterViewVisable(true);
			refreshView.onFooterRefreshComplete();

			loadNODataView.setVisibility(View.GONE);
			loadFailedView.setVisibility(View.GONE);

			XYLog.i("MainActivity", "msg" + appListInfo.list.size());
			if (appListInfo.list.size() > 0) {
				refreshView.setVisibility(View.VISIBLE);
				itemAdapter.addItems(appListInfo.list);
				itemAdapter.notifyDataSetChanged();
				// A page shorter than ConstString.perPage is the last one; on page 1 the footer is
				// hidden and further loading is turned off.
				if (appListInfo.list.size() < ConstString.perPage) {// 不够每页加载的个数
					if (appListInfo.page == 1) {
						refreshView.setFooterViewVisable(false);
						refreshView.setEnablePullLoadMoreDataStatus(false);
					}
				} else {
					// 可加载下一页
					refreshView.setEnablePullLoadMoreDataStatus(true);
				}
			} else {
				// 没有加载到应用
				if (appListInfo.page == 1) {
					// An empty first page means nothing loaded at all, so the list is replaced by
					// the failed view; an empty later page only ends paging.
					refreshView.setVisibility(View.GONE);
					loadFailedView.setVisibility(View.VISIBLE);
				} else {
					// 加载最后一页，暂无更多应用
					refreshView.setEnablePullLoadMoreDataStatus(false);
					refreshView.setFooterViewVisable(false);
				}
			}
		};
	};

	/**
	 * Both layouts are built before any request starts, because the handlers write into views
	 * found in setAllViews and setTitle. headView is inflated without a parent so it can be added
	 * to the ListView as a header.
	 */
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		headView = inflater.inflate(R.layout.tab_games_head, null);
		view = inflater.inflate(R.layout.tab_games, container, false);
		initData();
		setAllViews();
		setTitle();
		loadFocusPic();
		loadTopics();
		loadMoreApps();
		XYLog.i("MainActivity", "msg");
		// Detaches the root if it already has a parent, since a view can be attached to only one
		// parent.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		// Registers mHandler with AppModel so the title icon is updated once AppModel's update
		// check finishes.
		getUpdataApps();
		return view;
	}

	@SuppressLint("InflateParams")
	private void initData() {
		topicInfo = new GCTopicInfo();
		// Starts at page 0; loadMoreApps increments it before each request, so the first request
		// asks for page 1.
		appListInfo = new GCAppListInfo(0, 0);
		itemAdapter = new ItemAdapter(activity);
		itemAdapter.setOnViewClickListener(this);
		topicInfo.topicBeans.clear();

		imageLoader = new ImageLoader();
		dictorList = new ArrayList<ImageView>();
		avertInfo = new AvertInfo();
		// Tells the banner request which ad position to fetch.
		avertInfo.setPositionId(ConstString.AD_POSITIOPN_ID_APP);
	}

	private void getUpdataApps() {
		AppModel.getInstance().setUpdataFinishCallBack(mHandler);
	}

	private void setTitle() {
		titleBar = (TitleBar) view.findViewById(R.id.gc_main_header);
		titleBar.setTitleText("梦游");
		titleBar.setLeftText("分类");

		// Starts with the plain icon; mHandler swaps it once the update check finishes.
		titleBar.setRightIM(R.drawable.favoritering);
		titleBar.leftTV.setOnClickListener(this);
		titleBar.rightIM.setOnClickListener(this);
	}

	private void setAllViews() {
		searchBar = (ToolSearchBar) headView.findViewById(R.id.gc_main_srearch);
		searchBar.editText.setOnClickListener(this);
		searchBar.searchIM.setOnClickListener(this);

		refreshView = (PullToRefreshView) view
				.findViewById(R.id.gc_pull_refresh_view);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);

		viewPager = (ViewPager) headView.findViewById(R.id.gc_main_pager);
		direction = (LinearLayout) headView.findViewById(R.id.gc_pager_dictor);
		topics = (LinearLayout) headView.findViewById(R.id.gc_main_topics);
		
		appList = (ListView) view.findViewById(R.id.gc_main_list);
		// Must run before setAdapter, as ListView expects its headers before an adapter is set; it
		// also makes list positions one higher than adapter positions.
		appList.addHeaderView(headView);
		appList.setAdapter(itemAdapter);
		appList.setOnItemClickListener(this);

		// Keeps the banner at the 1242x621 image ratio, which is 0.5: a 1080-pixel-wide screen
		// gives a 540-pixel-tall pager.
		int bitmapHeight = 621;
		int bitmapWidth = 1242;
		float width = Util.getScreenWidth();
		float height = ((float) bitmapHeight) / ((float) bitmapWidth) * width;
		viewPager.getLayoutParams().height = (int) height;

		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				// Only pages 1 to size-2 have dots. Selecting page i lights dot i-1 and clears the
				// rest; the wrap pages 0 and size-1 light none until the idle jump moves them.
				for (int i = 1; i < avertInfo.getList().size() - 1; i++) {
					if (i == arg0) {
						dictorList.get(i - 1)
								.setImageResource(R.drawable.botique_app_theme_dot_selected);
					} else {
						dictorList.get(i - 1)
								.setImageResource(R.drawable.botique_app_theme_dot_normal);
					}
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
				switch (arg0) {
				case ViewPager.SCROLL_STATE_IDLE:
					// Once scrolling stops on a wrap page, the pager jumps without animation: from
					// the last page to page 1, and from page 0 to page count-2. With 5 pages, page
					// 4 goes to 1 and page 0 goes to 3.
					if (viewPager.getCurrentItem() == viewPager.getAdapter()
							.getCount() - 1) {
						viewPager.setCurrentItem(1, false);

					} else if (viewPager.getCurrentItem() == 0) {
						viewPager.setCurrentItem(
								viewPager.getAdapter().getCount() - 2, false);
					}
					break;
				default:
					break;
				}
			}
		});
		loadFailedView = (LoadFailedView) view
				.findViewById(R.id.gc_fdv_failed);
		loadNODataView = (LoadNODataView) view
				.findViewById(R.id.gc_ndv_nodata);
	}

	/**
	 * Sends the banner request; focusPicHandler gets the result.
	 */
	private void loadFocusPic() {
		HttpApi.getInstance().doActionWithMsg(avertInfo, focusPicHandler, 0);
	}

	/**
	 * Adds one dot for each inner banner page, skipping the first and last list entries. A list of
	 * 2 or fewer entries gets no dots.
	 */
	public void updataDot() {
		for (int i = 1; i < avertInfo.getList().size() - 1; i++) {
			ImageView dictor = new ImageView(getActivity());
			dictor.setPadding(5, 0, 5, 0);
			dictor.setImageResource(R.drawable.botique_app_theme_dot_normal);
			direction.addView(dictor);
			dictorList.add(dictor);
		}
	}

	private void loadTopics() {
		HttpApi.getInstance().doActionWithMsg(topicInfo, topicHandler, 0);

	}

	/**
	 * Moves to the next page and shows a modal loading dialog, which only moreHandler dismisses.
	 */
	private void loadMoreApps() {
		appListInfo.page++;
		DialogUtil.getInstance().getDialog(getActivity()).show();
		HttpApi.getInstance().doActionWithMsg(appListInfo, moreHandler, 0);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		loadMoreApps();
	}

	/**
	 * Reloads the banner and topics, clears the app list, and then loads page 1 again;
	 * loadMoreApps increments the page reset to 0 here.
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		loadFocusPic();
		loadTopics();
		appListInfo.page = 0;
		itemAdapter.clear();
		itemAdapter.notifyDataSetChanged();
		appListInfo.page = 0;
		appListInfo.list.clear();
		loadMoreApps();
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the ids of the title bar's left text and right icon, the no-data image and
		// the search bar's field and icon; other ids are ignored.
		switch (v.getId()) {
		case R.id.tb_tv_left:
			Intent categoryActy = new Intent(getActivity(),
					GCCategoryActy.class);
			startActivity(categoryActy);
			break;
		// The right title icon opens the app manager, whose icon mHandler marks when updates are
		// available.
		case R.id.tb_im_right:
			Intent intents = new Intent(getActivity(), GCAppManagerActy.class);
			startActivity(intents);
			break;
		// Re-registers the download receiver and reloads AppModel's data before redrawing the
		// list.
		case R.id.load_nodata_img:
			startReceiver();
			AppModel.getInstance().refreshAllData();
			itemAdapter.notifyDataSetChanged();
			break;
		// The search field and the search icon both open SearchActy with type 0.
		case R.id.tool_search_edt:
			Intent intent = new Intent(getActivity(), SearchActy.class);
			intent.putExtra("type", 0);
			startActivity(intent);
			break;
		case R.id.tool_search_im:
			Intent intentsx = new Intent(getActivity(), SearchActy.class);
			intentsx.putExtra("type", 0);
			startActivity(intentsx);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 belongs to the header view added in setAllViews, so adapter positions are
		// shifted down by one; a tap on the header itself opens nothing.
		if (position < 1) return;
		// The adapter item is cast to GuessGameItem; its url and pid are passed on to the detail
		// screen.
		GuessGameItem item = (GuessGameItem) itemAdapter
				.getItem(position - 1);
		XYLog.i("MainActivity", "msg" + position + item.getUrl());
		Intent intents = new Intent(getActivity(), AppDetailsActy.class);
		intents.putExtra("url", item.getUrl());
		intents.putExtra("pid", item.getPid());
		startActivity(intents);
	}

	@Override
	public void onViewClick(View view, int position) {

	}

	/**
	 * Keeps the host activity, which initData (through onCreateView) uses for the adapter and the
	 * receiver methods use to register and unregister.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
		System.out.println("AAAAAAAAAA____onAttach");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println("AAAAAAAAAA____onCreate");

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		System.out.println("AAAAAAAAAA____onActivityCreated");
	}

	@Override
	public void onStart() {
		super.onStart();
		System.out.println("AAAAAAAAAA____onStart");
	}

	/**
	 * Each time the tab comes to the front, it starts the page timer, registers the receiver and
	 * reloads AppModel's data so download states on screen are current.
	 */
	@Override
	public void onResume() {
		super.onResume();
		XYLog.i("MainActivity", "msg");
		MobclickAgent.onPageStart("梦游");
		System.out.println("AAAAAAAAAA____onResume");
		startReceiver();
		AppModel.getInstance().refreshAllData();
		itemAdapter.notifyDataSetChanged();
	}

	@Override
	public void onPause() {
		super.onPause();
		System.out.println("AAAAAAAAAA____onPause");
		MobclickAgent.onPageEnd("梦游");
	}

	/**
	 * Unregisters the receiver registered in onResume, so it gets no broadcasts while the tab is
	 * stopped.
	 */
	@Override
	public void onStop() {
		super.onStop();
		System.out.println("AAAAAAAAAA____onStop");
		stopReceiver();

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		System.out.println("AAAAAAAAAA____onDestroyView");

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		System.out.println("AAAAAAAAAA____onDestroy");

	}

	@Override
	public void onDetach() {
		super.onDetach();
		System.out.println("AAAAAAAAAA____onDetach");
	}

	/**
	 * Returns the root inflated in onCreateView; this overrides Fragment.getView.
	 */
	public View getView() {
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}

	public TitleBar getTitleBar() {
		return titleBar;
	}

	public void setTitleBar(TitleBar titleBar) {
		this.titleBar = titleBar;
	}

	public PullToRefreshView getRefreshView() {
		return refreshView;
	}

	public void setRefreshView(PullToRefreshView refreshView) {
		this.refreshView = refreshView;
	}

	public ViewPager getViewPager() {
		return viewPager;
	}

	public void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
	}

	public LinearLayout getTopics() {
		return topics;
	}

	public void setTopics(LinearLayout topics) {
		this.topics = topics;
	}

	public ListView getAppList() {
		return appList;
	}

	public void setAppList(ListViewInScrollView appList) {
		this.appList = appList;
	}

	public PagerAdapter getmPageAdapter() {
		return mPageAdapter;
	}

	public void setmPageAdapter(PagerAdapter mPageAdapter) {
		this.mPageAdapter = mPageAdapter;
	}

	public ItemAdapter getItemAdapter() {
		return itemAdapter;
	}

	public void setItemAdapter(ItemAdapter itemAdapter) {
		this.itemAdapter = itemAdapter;
	}

	/**
	 * Recycles the bitmap of every dot view in dictorList.
	 */
	private void releaseImageViews() {
		for (int i = 0; i < dictorList.size(); i++) {
			releaseImageView(dictorList.get(i));
		}
	}

	/**
	 * Recycles the drawable's bitmap only when it is a BitmapDrawable, then clears the image and
	 * detaches the drawable's callback from the view.
	 */
	private void releaseImageView(ImageView imageView) {
		Drawable d = imageView.getDrawable();
		if (d != null && d instanceof BitmapDrawable) {
			Bitmap bmp = ((BitmapDrawable) d).getBitmap();
			bmp.recycle();
		}
		imageView.setImageBitmap(null);
		if (d != null) {
			d.setCallback(null);
		}
	}
}
