/*
 * Drives a news page whose list carries a large header: an auto-advancing image carousel with dots
 * and a title, a notice line, a paged shortcut grid and fixed forum buttons, all under a title bar
 * that shows the avatar and the weather. onCreateView builds the title bar and the views, then
 * starts three HttpApi requests for categories, carousel and the first news page. For each
 * request, message 0 on the matching Handler reads the results back from the same request object
 * and loads them into adapters. The fields page, all, NewslistInfo, avertInfo and biaoshiID are
 * shared between the methods that start requests and these handlers, so each handler reads
 * whatever object the field holds when its message arrives. Pull-down reloads the current
 * category, pull-up asks for the next page, and a tap in the category grid reloads both carousel
 * and news.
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
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Tools.UtilTool.ADSUtil;
import com.Tools.UtilTool.Util;
import com.pridaLio.ConstString;
import com.pridaLio.HttpApi;
import com.pridaLio.XYLog;
import com.pridaLio.imageloader.ImageLoader;
import com.pridaLio.imageloader.MemoryCache;
import com.pridania.app.AppApplication;
import com.pridania.bbs.activity.Bbs_theme;
import com.pridania.bbs.activity.Bbs_viewthread;
import com.pridania.bbs.info.AvertInfo;
import com.pridania.focus.adapter.Focus_dialog_categorylistAdapter;
import com.pridania.focus.adapter.MyFristAdapter;
import com.pridania.focus.adapter.NewsListAdapter;
import com.pridania.focus.bean.Focus_dialog_categorylist;
import com.pridania.focus.bean.Focus_newslist_bean;
import com.pridania.focus.info.Focus_dialog_categorylistInfo;
import com.pridania.focus.info.NewsListInfo;
import com.pridania.view.DrawerView;
import com.pridania.view.PullToRefreshView;
import com.obnomex.convinient.activity.ConvWebViewActivity;
import com.obnomex.convinient.util.DialogUtil;
import com.obnomex.usecenter.acty.SignActy;
import com.obnomex.usecenter.acty.View_info_login;
import com.obnomex.usecenter.utils.SkinSettingManager;
import com.obnomex.usecenter.view.TitleBar;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.brivotra.activity.ClearWebViewActivity;
import com.brivotra.info.Weather_Abst;
import com.brivotra.myhttp.HttpConnect;
import com.brivotra.myviews.xmfpubu.utils.images.ImageFetcher;
import com.brivotra.utils.LogTools;
import com.brivotra.utils.StringUtils;
import com.cyvimex.xjjbbs.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class Frag_focus extends Fragment implements View.OnClickListener,PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener{

	/**
	 * Gives other code the request object whose results GetListnewsHandler reads; replacing it
	 * through setNewslistInfo changes what the next message 0 adds to the list.
	 */
	public NewsListInfo getNewslistInfo() {
		return NewslistInfo;
	}

	public void setNewslistInfo(NewsListInfo newslistInfo) {
		NewslistInfo = newslistInfo;
	}



	
	private LinearLayout qiandao_btn;
	private LinearLayout rmhd_btn;
	private LinearLayout haw_btn;
	private RelativeLayout luantan1;
	private RelativeLayout luantan2;
	private RelativeLayout luantan3;
	private RelativeLayout luantan4;
	private RelativeLayout luantan5;
	private RelativeLayout luantan6;
	private LinearLayout yuan1_btn;
	private LinearLayout yuan2_btn;
	private LinearLayout yuan3_btn;
	private LinearLayout yuan4_btn;

	/**
	 * Null until the first news result arrives, and null again after onDestroyView;
	 * GetListnewsHandler builds a new adapter whenever it finds it null.
	 */
	private NewsListAdapter newsAdapter;
	private MemoryCache memoryCache;

	private Activity activity;

	private TitleBar focestitlebar;
	private ListView pullListView;
	private Weather_Abst weatherAbst;
	private ImageFetcher imgf;
	private SlidingMenu slidingMenu;


	
	View view;
	
	private Focus_dialog_categorylistAdapter cateAdapter;
	
	Runnable runnable;
	private LinearLayout noticeLayout;
	
	/**分类界面*/
	private RelativeLayout news_category_rl;
	private GridView gotegridview;
	private Focus_dialog_categorylistInfo cateInfo;
	private ImageView hiddenCaBtn;
	private ImageView main_title_noselect;
	private ImageView main_title_select;
	
	
	private ViewPager news_pager_bottom;
	
	
	private LinearLayout linear_view;
	private PullToRefreshView pull;
	//焦点图的指示点
	private  LinearLayout direction;
	/**
	 * Message 0 moves the carousel one page forward with animation, or, when it sits on the last
	 * index of avertInfo's list, jumps to index 0 without animation. weather also uses this
	 * handler to run its result on the main thread.
	 */
	private Handler bannerHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				if(advPager.getCurrentItem() == avertInfo.getList().size()-1){
					advPager.setCurrentItem(0, false);
				}else{
					advPager.setCurrentItem(advPager.getCurrentItem()+1);
				}
				break;
			default:
				break;
			}
		};
	};
	//焦点图标题
	private TextView news_title;
	/**
	 * Index in datas of the chosen category; it is passed to the category adapter so the grid
	 * marks that entry when it is shown again or rebuilt.
	 */
	private int position = 0; // 选中的位置
	
	/********网络请求相关的*********/
	//当前页
	private int page=0;
	//分类显示，0是所有
	private int categoryid=0;
	ImageLoader imageLoader=new ImageLoader();
	// 焦点列表的所有列表
	 ArrayList<Focus_newslist_bean> all = new ArrayList<Focus_newslist_bean>();
	 /** 请求 焦点分类接口 */
	 ArrayList<Focus_dialog_categorylist> datas=new ArrayList<Focus_dialog_categorylist>();
	/*******加载焦点图相关*************/
	private ViewPager advPager = null;
	/**
	 * Cleared while a finger is down on or moving over the carousel and set again on lift; each
	 * autoplay tick reads it.
	 */
	private boolean isContinue = true;
	private AtomicInteger what = new AtomicInteger(4000);
	// 用于点的动态信息
	private ArrayList<ImageView> dictorList = null;
	/**
	 * Row count before the latest append in GetListnewsHandler2, used to put the list back where
	 * the old rows ended.
	 */
	int lastItem=0;
	
	/**
	 * Category id of the last grid choice; pull-down and pull-up requests use it, while the first
	 * load in onCreateView uses categoryid, and both start at 0.
	 */
	private int biaoshiID=0;
	
	/** 请求 焦点图片 */
	//焦点图的对象
	private AvertInfo avertInfo;
	private NewsListInfo NewslistInfo;

	/**
	 * Handles two actions: a skin change reapplies the current skin to the activity, and a head
	 * change redraws the right side of the title bar, showing the avatar when a stored user has a
	 * non-empty auth and the plain person icon otherwise.
	 */
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver(){

		@Override
		public void onReceive(Context context, Intent intent) {
			XYLog.i("Flag_focus", "Flag_focus收到广播啦啦啦~~~~~~~~~~~");
			
			if (intent.getAction().equals("broad_update_skin")) {
				
				XYLog.i("Flag_focus", "Flag_focus  BROAD_UPDATE_SKIN 收到广播啦啦啦~~~~~~~~~~~");
				
				//设置主题
				activity.setTheme(new SkinSettingManager(activity)
						.getCurrentSkinRes());
			}
			if (intent.getAction().equals("broad_update_head")) {
				
				XYLog.i("Flag_focus", "Flag_focus BROAD_UPDATE_HEAD 收到广播啦啦啦~~~~~~~~~~~");
				
				if(AppApplication.userItem!=null&&!TextUtils.isEmpty(AppApplication.userItem.getAuth())){
					focestitlebar.rightIM.setVisibility(View.GONE);
					focestitlebar.rightRIV.setVisibility(View.VISIBLE);
					imageLoader.DisplayImage(AppApplication.getUserItem().getAvatar(), focestitlebar.rightRIV,R.drawable.person_btn);
					memoryCache.get(AppApplication.getUserItem().getAvatar());
					focestitlebar.setRightHeadFrameIsVisibility(true);

				}else{
					focestitlebar.rightIM.setVisibility(View.VISIBLE);
					focestitlebar.rightRIV.setVisibility(View.GONE);
					
					focestitlebar.setRightIM(R.drawable.person_btn);//换图片
					focestitlebar.setRightHeadFrameIsVisibility(false);
				}
			}
			
		}
		
	};


	/**
	 * Order matters here: settitlebar must run before initview and the requests, because later
	 * code uses focestitlebar. initview must run before the three requests, because their handlers
	 * write into the views it looks up. The loading dialog shown at the end is closed by
	 * GetListnewsHandler once the first news page arrives.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		//加载布局文件
		view = inflater.inflate(R.layout.frag_focus, container, false);
		memoryCache = new MemoryCache();
		imgf = new ImageFetcher(getActivity(), 240);// 设置加载图片的长宽
		imgf.setLoadingImage(R.color.transparent);
		imgf.setExitTasksEarly(false);
		//拿到屏幕密度
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		denity=dm.densityDpi;
		//构造完毕，加载头部
		settitlebar();
		//初始化控控件，相应的onresume()里面部分显示可以根据情况变化
		initview();
		//获取焦点分类接口
		getcateData();
		//获取焦点图片接口
		getseminarData(categoryid);
		//获取网页里面的新闻列表
		getnewsData(categoryid);
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
		parent.removeView(view);
		}
		DialogUtil.getInstance().getDialog(activity).show();
		return view;
	}
	
	/**
	 * 显示分类布局
	 */
	private void showcate() {
		news_category_rl.setVisibility(View.VISIBLE);
		if (cateAdapter != null) {
			cateAdapter.setPosition(position);
			cateAdapter.notifyDataSetChanged();
		}
		focestitlebar.setTitleIMRes(R.drawable.news_pack_up);
	}

	/**
	 * 隐藏
	 */
	private void hiddencate() {
		news_category_rl.setVisibility(View.GONE);
		focestitlebar.setTitleIMRes(R.drawable.news_cut_out);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	
	public int getBiaoshiID() {
		return biaoshiID;
	}

	public void setBiaoshiID(int biaoshiID) {
		this.biaoshiID = biaoshiID;
	}

	// 焦点图片的点移动改变
	private final class GuidePageChangeListener extends
			ViewPager.SimpleOnPageChangeListener {
		/**
		 * Only indexes 1 to size-2 count as slides with a dot. The loop lights dot i-1 for the
		 * matching index and sets every other dot to normal. With five items, selecting page 2
		 * shows item 2's title and lights dot 1 of dots 0..2. Selecting page 0 or 4 matches no i,
		 * so all dots go normal and the title stays unchanged.
		 */
		@Override
		public void onPageSelected(int position) {
			
			for (int i = 1; i < avertInfo.getList().size()-1; i++) {
				
				if (i == position) {
					news_title.setText(avertInfo.getList().get(position).getTitle());
					// 当前点改变颜色
					if(dictorList.size()>0){
						dictorList.get(i-1).setImageResource(R.drawable.botique_app_theme_dot_selected);
					}
				} else {
					if(dictorList.size()>0){
						dictorList.get(i-1).setImageResource(R.drawable.botique_app_theme_dot_normal);
					}
				}
			}
		}
		@Override
		public void onPageScrollStateChanged(int state) {
			super.onPageScrollStateChanged(state);
			switch (state) {
			case ViewPager.SCROLL_STATE_IDLE:
			// When scrolling settles on an edge page, the pager jumps without animation to the
			// other end of the dotted range, so swipes wrap round. With five items, settling on 4
			// moves to 1 and settling on 0 moves to 3.
			if (advPager.getCurrentItem() == advPager.getAdapter()
						.getCount() - 1) {
					advPager.setCurrentItem(1, false);
				} else if (advPager.getCurrentItem() == 0) {
					advPager.setCurrentItem(
							advPager.getAdapter().getCount() - 2, false);
				}
				
				
				break;
			}
		}

	}

	/**
	 * The right side of the bar depends on the stored user: with a non-empty auth it shows the
	 * avatar through imageLoader, with person_btn passed as the fallback image, and otherwise the
	 * plain icon with the head frame hidden. Every tap on the bar goes to onClick, which tells the
	 * views apart by id.
	 */
	private void settitlebar() {

		slidingMenu = DrawerView.getSlidingMenu(getActivity());
		focestitlebar = (TitleBar) view.findViewById(R.id.focus_titlebar);
		focestitlebar.titleTV.setText(R.string.index_focus);
		focestitlebar.backTV.setVisibility(View.GONE);
		focestitlebar.rightRIV.setVisibility(View.VISIBLE);
		
		if(AppApplication.userItem!=null&&!TextUtils.isEmpty(AppApplication.userItem.getAuth())){
			focestitlebar.rightIM.setVisibility(View.GONE);
			focestitlebar.rightRIV.setVisibility(View.VISIBLE);
			imageLoader.DisplayImage(AppApplication.getUserItem().getAvatar(), focestitlebar.rightRIV,R.drawable.person_btn);
			memoryCache.get(AppApplication.getUserItem().getAvatar());
			focestitlebar.setRightHeadFrameIsVisibility(true);
		}else{
			focestitlebar.rightIM.setVisibility(View.VISIBLE);
			focestitlebar.rightRIV.setVisibility(View.GONE);
			focestitlebar.rightHeadFrameLL.setVisibility(View.GONE);
			focestitlebar.setRightIM(R.drawable.person_btn);// 替换图片
		}
		
		focestitlebar.leftIM.setOnClickListener(this);
		focestitlebar.titleTV.setOnClickListener(this);
		focestitlebar.setTitleIMRes(R.drawable.news_cut_out);
		focestitlebar.titleIM.setOnClickListener(this);
		// 头像点击事件
		focestitlebar.rightRIV.setOnClickListener(this);
		focestitlebar.rightIM.setOnClickListener(this);
		
		
	}

	/**
	 * 初始化控控件，相应的onresume()里面部分显示可以根据情况变化
	 */
	private void initview() {
		pull = (PullToRefreshView) view.findViewById(R.id.pull);
		pull.setOnHeaderRefreshListener(this);
		pull.setOnFooterRefreshListener(this);
		//板块展开的布局
		news_category_rl = (RelativeLayout) view
				.findViewById(R.id.news_category_rl);
		gotegridview = (GridView) view
				.findViewById(R.id.news_focus_category);
		// Marks only the tapped entry selected in datas and stores its index and category id. It
		// then reloads and closes the panel; the loading dialog it shows is closed by the news
		// handler.
		gotegridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				DialogUtil.getInstance().getDialog(activity).show();
				for (int i = 0; i < datas.size(); i++) {
					Focus_dialog_categorylist bean =  datas.get(i);
					bean.isSelected=false;
				}
				Focus_dialog_categorylist bean =  datas.get(position);
				bean.isSelected=true;
				Frag_focus.this.position = position;
				cateAdapter.setPosition(position);
				cateAdapter.notifyDataSetChanged();
				System.out.println("cateInfo.id"+datas.get(position).getCategoryid());
				setBiaoshiID(datas.get(position).getCategoryid());
				// Every choice, "全部" (id 0) included, clears the dots and reloads both the
				// banner and the news.
				loadData(datas.get(position).getCategoryid());
				
				hiddencate();
		}});

		// 点击隐藏新闻分类按钮
		hiddenCaBtn = (ImageView) view.findViewById(R.id.focus_pic_hidden_category_btn);
		hiddenCaBtn.setOnClickListener(this);
		
		
		/******焦点图的view******/
		View viewpager = LayoutInflater.from(getActivity()).inflate(R.layout.layout_viewflow, null);
		noticeLayout = (LinearLayout) viewpager.findViewById(R.id.focus_gonggao);
		tx_advertisement = (TextView) viewpager.findViewById(R.id.advertisement);
		tx_advertisement.setOnClickListener(this);
		
		direction = (LinearLayout) viewpager.findViewById(R.id.direction);
		news_title = (TextView) viewpager.findViewById(R.id.news_title);
		linear_view = (LinearLayout) viewpager.findViewById(R.id.linear_view);
		pullListView = (ListView) view.findViewById(R.id.pullListView);
		news_pager_bottom= (ViewPager) viewpager.findViewById(R.id.news_pager_bottom);
		advPager = (ViewPager) viewpager.findViewById(R.id.news_pager);
		main_title_select = (ImageView) viewpager.findViewById(R.id.main_title_select);
		main_title_noselect = (ImageView) viewpager.findViewById(R.id.main_title_noselect);
		
		initCenter(viewpager);
		// Gives the carousel a height-to-width ratio of 514:1238 at full screen width. On a screen
		// 1080 pixels wide, the height is 514/1238*1080, about 448.4, truncated to 448.
		int  bitmapHeight =514;
		int     bitmapWidth=       1238;
		float width=(float)Util.getScreenWidth();
		float height=(float)bitmapHeight/bitmapWidth * width;
		android.view.ViewGroup.LayoutParams params  =advPager.getLayoutParams();
		params.height=(int)height;
		// Keeps the header layout from being added to this list a second time.
		if (pullListView.getHeaderViewsCount() == 0){
			
			pullListView.addHeaderView(viewpager);
		}

				 IntentFilter filter = new IntentFilter();
			     filter.addAction("broad_update_skin");
			     filter.addAction("broad_update_head");
			     // The receiver is registered on the application context with this view and
			     // unregistered in onDestroyView.
			     AppApplication.getMyContext().registerReceiver(broadcastReceiver, filter);
		
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("聚焦靖江");
		activity.setTheme(new SkinSettingManager(activity).getCurrentSkinRes());
		if(AppApplication.userItem!=null&&!TextUtils.isEmpty(AppApplication.userItem.getAuth())){
			focestitlebar.rightIM.setVisibility(View.GONE);
			focestitlebar.rightRIV.setVisibility(View.VISIBLE);
			imageLoader.DisplayImage(AppApplication.getUserItem().getAvatar(), focestitlebar.rightRIV,R.drawable.person_btn);
			memoryCache.get(AppApplication.getUserItem().getAvatar());
			focestitlebar.setRightHeadFrameIsVisibility(true);
		}else{
			focestitlebar.rightIM.setVisibility(View.VISIBLE);
			focestitlebar.rightRIV.setVisibility(View.GONE);
			focestitlebar.rightHeadFrameLL.setVisibility(View.GONE);
			focestitlebar.setRightIM(R.drawable.person_btn);// 替换图片
			
		}
		weather();
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		AppApplication.getMyContext().unregisterReceiver(broadcastReceiver);
		newsAdapter=null;
		if(DialogUtil.getInstance().getDialog(activity).isShowing())
		{
			DialogUtil.getInstance().dismiss();
		}
	}
	/**加载网络数据
	**/
	private void loadData(final int caid) {
		
		// Stops the current autoplay chain before the carousel is rebuilt; GetSlideListHandler
		// posts a new runnable for the new data.
		bannerHandler.removeCallbacks(runnable);
		direction.removeAllViews();
		if (dictorList != null) {
			dictorList.clear();
		}
		getseminarData(caid);
		getnewsData(caid);
	}
	
	/**
	 * Always starts again at page 1, which tells GetListnewsHandler to clear all before adding
	 * rows. NewslistInfo is replaced here, and the handler reads whichever object it holds when
	 * message 0 arrives.
	 */
	private void getnewsData(int categoid){
		
		page=1;
		NewslistInfo = new NewsListInfo(page,categoid);
		HttpApi.getInstance().doActionWithMsg(NewslistInfo, GetListnewsHandler, 0);
	}

	Handler GetListnewsHandler = new Handler() {
		public void dispatchMessage(Message msg) {
			// Message 0 means a request finished; both pull indicators are stopped, whichever one
			// started the load.
			switch (msg.what ) {
			case 0:
				pull.onHeaderRefreshComplete();
				pull.onFooterRefreshComplete();
				// Page 1 replaces the rows; later pages are appended to all.
				if (page == 1) {
					all.clear();
				}
				all.addAll(NewslistInfo.getArrayList());
				//去重  
				//如果第i个元素==后面，删除相同的
				for(int i=0;i<all.size()-1;i++){  
					for(int j=all.size()-1;j>i;j--){    
						if(all.get(j).getNid()==all.get(i).getNid()){  
							all.remove(j);  
						}    
					}  
				} 
					// A new adapter is built when none exists (first load, or after onDestroyView)
					// or when the fragment is detached; otherwise the existing adapter is given
					// the list.
					if(getActivity() == null || newsAdapter == null){
						newsAdapter = new NewsListAdapter(activity, all);
						pullListView.setAdapter(newsAdapter);
					}else{
						newsAdapter.SetList(all);
						newsAdapter.notifyDataSetChanged();
					}
				
				newsAdapter.notifyDataSetChanged();
				DialogUtil.getInstance().dismiss();
				// Load-more turns off once the server's allpage count is reached: with allpage 3,
				// pages 1 and 2 keep the footer and page 3 hides it.
				if (NewslistInfo.allpage<=page) {
					pull.setEnablePullLoadMoreDataStatus(false);
					pull.setFooterViewVisable(false);

				} else {
					pull.setEnablePullLoadMoreDataStatus(true);
					pull.setFooterViewVisable(true);

				}
				break;
			}
		}
	};	
	/**
	 * Adds a page without clearing and removes duplicates the same way, then rebuilds the adapter
	 * and selects position lastItem-1 so the view lands near the end of the old rows; with 20 old
	 * rows it selects position 19, which counts the header view too. Load-more stays on until a
	 * page comes back empty.
	 */
	Handler GetListnewsHandler2 = new Handler() {
		public void dispatchMessage(Message msg) {
			switch (msg.what ) {
			case 0:
				pull.onFooterRefreshComplete();
				lastItem=all.size();
				all.addAll(NewslistInfo.getArrayList());
				//去重  
				//如果第i个元素==后面，删除相同的
				for(int i=0;i<all.size()-1;i++){  
					for(int j=all.size()-1;j>i;j--){    
						if(all.get(j).getNid()==all.get(i).getNid()){  
							all.remove(j);  
						}    
					}  
				}
					
					newsAdapter = new NewsListAdapter(getActivity(), all);
					pullListView.setAdapter(newsAdapter);
					pullListView.setSelection(lastItem-1);
				
				
				DialogUtil.getInstance().dismiss();
				if (NewslistInfo.getArrayList().size()==0) {
					pull.setEnablePullLoadMoreDataStatus(false);
					pull.setFooterViewVisable(false);
				} else {
					pull.setEnablePullLoadMoreDataStatus(true);
					pull.setFooterViewVisable(true);
				}
				break;
			}
		}
	};	
	
	Handler cateHandler = new Handler() {
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Rebuilds datas with an id-0 "全部" entry first and the server's categories after
				// it, so grid index 0 always means every category. The new adapter gets position
				// so the earlier choice stays marked.
				datas.clear();
				Focus_dialog_categorylist l=new Focus_dialog_categorylist();
				l.setCategoryid(0);
				l.setCategoryname("全部");
				datas.add(l);
				datas.addAll(cateInfo.getDialog_list());
				cateAdapter=new Focus_dialog_categorylistAdapter(activity, datas, position);
				gotegridview.setAdapter(cateAdapter);
				cateAdapter.notifyDataSetChanged();
				break;
			}
		}
	};
	private TextView tx_advertisement;
	private int tid;
	private void getcateData() {
		cateInfo = new Focus_dialog_categorylistInfo();
		HttpApi.getInstance().doActionWithMsg(cateInfo, cateHandler, 0);

	}
	

	private int denity;
	
	/** 获取焦点图网络请求 */
	private void getseminarData(int categoid) {
		avertInfo = new AvertInfo();
		mAdapter.notifyDataSetChanged();
		avertInfo.setPositionId(ConstString.AD_POSITIOPN_ID_FOCUS);
		HttpApi.getInstance().doActionWithMsg(avertInfo, GetSlideListHandler, 0);
	}
	Handler GetSlideListHandler = new Handler() {
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// A non-empty title shows the notice line and stores its id as tid for the click
				// in onClick. If Integer.parseInt throws on the id, the catch prints it, and the
				// text set just before stays while the line's visibility is left as it was.
				try {
					if (avertInfo!=null&&!TextUtils.isEmpty(avertInfo.getTitle())) {
						
					tx_advertisement.setText(avertInfo.getTitle());
					tx_advertisement.setClickable(true);
					tid=Integer.parseInt(avertInfo.getId());
					noticeLayout.setVisibility(View.VISIBLE);
					}else{
						tx_advertisement.setText("暂无公告");
						tx_advertisement.setClickable(false);
						noticeLayout.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// An empty slide list hides the carousel, and autoplay, dots and the shortcut
				// pager are not set up.
				if (avertInfo.getList().size()!=0) {
					advPager.setVisibility(View.VISIBLE);
					linear_view.setVisibility(View.VISIBLE);
				// The runnable re-posts itself every 5000 ms and sends bannerHandler message 0 on each
				// tick. It only acts while isContinue is true. Touching the pager clears
				// isContinue and lifting the finger sets it again, so the banner does not move
				// under the user's finger. onPause and onHeaderRefresh remove the callback.
				runnable = new Runnable() {
					public void run() {
						if (isContinue) {
							
							bannerHandler.sendEmptyMessage(0);
							bannerHandler.postDelayed(runnable, 5000);
						}
					}
				};
					// With up to four shortcuts, the shortcut pager's height is set to 95/800 of
					// the screen height, or 150 if that comes out zero; a screen 1920 pixels tall
					// gives 228.
					if (avertInfo.getHotlifemods().size()<=4) {
						
						/**
						 * 按屏幕高度设定按钮区的高度
						 */
						DisplayMetrics dm = getResources().getDisplayMetrics();
						int len=dm.heightPixels;
						int hh=len*95/800;
						if(hh<=0)
							hh=150;
						LogTools.printLog("hh is:"+hh);
						android.view.ViewGroup.LayoutParams lp = news_pager_bottom.getLayoutParams();
						lp.height=hh;
						
						
						main_title_noselect.setVisibility(View.GONE);
						main_title_select.setVisibility(View.GONE);
						
						
					}else if(avertInfo.getHotlifemods().size()<=8){
						main_title_noselect.setVisibility(View.GONE);
						main_title_select.setVisibility(View.GONE);
						
					}
					MyFristAdapter myFristAdapter =new MyFristAdapter(avertInfo.getHotlifemods(),getActivity());
					news_pager_bottom.setAdapter(myFristAdapter);
					news_pager_bottom.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){

						@Override
						public void onPageScrollStateChanged(int arg0) {
						}

						@Override
						public void onPageScrolled(int arg0, float arg1, int arg2) {
						}

						@Override
						public void onPageSelected(int arg0) {
							// Page 0 lights main_title_select, and with eight or more shortcuts
							// also sets main_title_noselect to normal; page 1 swaps the two.
							if (arg0 == 0) {

								if (avertInfo.getHotlifemods().size()<8) {
									
									main_title_select.setBackgroundResource(R.drawable.botique_app_theme_dot_selected);
								}else{
									
									main_title_select.setBackgroundResource(R.drawable.botique_app_theme_dot_selected);
									main_title_noselect.setBackgroundResource(R.drawable.botique_app_theme_dot_normal);
								}
							} else if (arg0 == 1) {
								main_title_select.setBackgroundResource(R.drawable.botique_app_theme_dot_normal);
								main_title_noselect.setBackgroundResource(R.drawable.botique_app_theme_dot_selected);
							}
						}
						
					});
				
				// Autoplay starts 5000 ms after the data arrives. An offscreen limit equal to the
				// list size keeps every slide's view alive, and starting at index 1 shows the
				// first dotted slide.
				bannerHandler.postDelayed(runnable, 5000);
				advPager.setAdapter(mAdapter);

				advPager.setOffscreenPageLimit(avertInfo.getList().size());
				advPager.setCurrentItem(1,false);
				advPager.setOnPageChangeListener(new GuidePageChangeListener());
				
				// Returning false leaves the touch to the ViewPager, so swiping still works while
				// isContinue is toggled.
				advPager.setOnTouchListener(new View.OnTouchListener() {
					
					public boolean onTouch(View v, MotionEvent event) {
						switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							isContinue = false;
							break;
						case MotionEvent.ACTION_UP:
							isContinue = true;
							break;
						case MotionEvent.ACTION_MOVE:
							isContinue = false;
							break;
						default:
							isContinue = true;
							break;
						}
						return false;
					}
					
				});
				// Builds one dot per index from 1 to size-2, so five items give three dots; the
				// first dot is lit and item 1's title is shown. Dot i-1 belongs to pager index i,
				// as onPageSelected expects.
				dictorList = new ArrayList<ImageView>();
				//添加点
				if(avertInfo!=null&&avertInfo.getList()!=null&&avertInfo.getList().size()>0)
				for (int i = 1; i < avertInfo.getList().size()-1; i++) {
					ImageView dictor = new ImageView(activity);
					dictor.setPadding(5, 0, 5, 0);
					if (i == 1) {
						news_title.setText(avertInfo.getList().get(1).getTitle());
						dictor.setImageResource(R.drawable.botique_app_theme_dot_selected);
					} else {
						dictor.setImageResource(R.drawable.botique_app_theme_dot_normal);
					}
					direction.addView(dictor);
					dictorList.add(dictor);
				}
				}else{
					advPager.setVisibility(View.GONE);
					linear_view.setVisibility(View.GONE);
				}
				break;

			}
		}
	};
	/**
	 * Pages come straight from avertInfo's list, one image per index, so getCount and every click
	 * read the current avertInfo. isViewFromObject matches because instantiateItem returns the
	 * same view it adds.
	 */
	private PagerAdapter  mAdapter = new PagerAdapter(){

		@Override
		public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
        @Override
        public int getCount() {
            return avertInfo.getList().size();
        }
        @Override
        public Object instantiateItem(View container, final int position) {
        	View view = LayoutInflater.from(getActivity()).inflate(R.layout.image_item, null);
        	ImageView image = (ImageView) view.findViewById(R.id.viewpager_item_image);
        	
        	imageLoader.DisplayImage(avertInfo.getList().get(position).getImage(), image,R.drawable.img_default_focus);
        	image.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					// Each slide's listener captures its own position, so a tap opens that list
					// entry through ADSUtil.adsJump.
					ADSUtil.adsJump(avertInfo.getList().get(position),activity);
				}
			});
        	((ViewGroup)container).addView(image);
            return image;
        }
        public void destroyItem(View container, int position, Object object){
            ((ViewGroup)container).removeView((View)object);
        }
	};
	
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		DialogUtil.getInstance().getDialog(activity).show();
		// The next page is requested in the chosen category. Its result goes to
		// GetListnewsHandler, the same handler the first page uses.
		page=page + 1;
		NewslistInfo = new NewsListInfo(page,getBiaoshiID());
		HttpApi.getInstance().doActionWithMsg(NewslistInfo,
				GetListnewsHandler, 0);
		handler.sendEmptyMessage(1);
		DialogUtil.getInstance().dismiss();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Clears the rows and dots at once and redraws the empty list, then reloads banner and
		// news for biaoshiID; getnewsData sets page back to 1.
		bannerHandler.removeCallbacks(runnable);
		DialogUtil.getInstance().getDialog(activity).show();
		direction.removeAllViews();
		all.clear();
		if (newsAdapter != null) {
			newsAdapter.notifyDataSetChanged();
		}
		if (dictorList!=null) {
			dictorList.clear();
		}
		
			getseminarData(getBiaoshiID());
			getnewsData(getBiaoshiID());
		handler.sendEmptyMessage(1);
	}
	/**
	 * Any message redraws the news list when an adapter exists.
	 */
	private final Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (newsAdapter != null) {
				newsAdapter.notifyDataSetChanged();
			} 
		}
	};
	
	
	/**
	 * msg.what is used directly as the carousel page index to show.
	 */
	private final Handler viewHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
				advPager.setCurrentItem(msg.what);
		}
	};
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(DialogUtil.getInstance().getDialog(activity).isShowing())
		{
		DialogUtil.getInstance().dismiss();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("聚焦靖江");
		bannerHandler.removeCallbacks(runnable);
	}
	
	
	/**
	 * Looks up the forum shortcut views in the header layout and sends every tap on them to
	 * onClick.
	 */
	private void initCenter(View view) {
		haw_btn = (LinearLayout) view.findViewById(R.id.haw_btn);
		qiandao_btn = (LinearLayout) view.findViewById(R.id.qiandao_btn);
		rmhd_btn = (LinearLayout) view.findViewById(R.id.rmhd_btn);
		luantan1 = (RelativeLayout) view.findViewById(R.id.luantan1);
		luantan2 = (RelativeLayout) view.findViewById(R.id.luantan2);
		luantan3 = (RelativeLayout) view.findViewById(R.id.luantan3);
		luantan4 = (RelativeLayout) view.findViewById(R.id.luantan4);
		luantan5 = (RelativeLayout) view.findViewById(R.id.luantan5);
		luantan6 = (RelativeLayout) view.findViewById(R.id.luantan6);
		yuan1_btn = (LinearLayout) view.findViewById(R.id.yuan1_btn);
		yuan2_btn = (LinearLayout) view.findViewById(R.id.yuan2_btn);
		yuan3_btn = (LinearLayout) view.findViewById(R.id.yuan3_btn);
		yuan4_btn = (LinearLayout) view.findViewById(R.id.yuan4_btn);
		
		
		
		// 栏目的监听
				luantan1.setOnClickListener(this);
				luantan2.setOnClickListener(this);
				luantan3.setOnClickListener(this);
				luantan4.setOnClickListener(this);
				luantan5.setOnClickListener(this);
				luantan6.setOnClickListener(this);
				yuan1_btn.setOnClickListener(this);
				yuan2_btn.setOnClickListener(this);
				yuan3_btn.setOnClickListener(this);
				yuan4_btn.setOnClickListener(this);
				haw_btn.setOnClickListener(this);
				qiandao_btn.setOnClickListener(this);
				rmhd_btn.setOnClickListener(this);
	}
	
	/**
	 * True while a weather fetch is running; it is read and written only while holding lock.
	 */
	private boolean bRunning = false ;
	private Object lock = new Object();
	
	/**
	 * 获取天气数据 显示
	 */
	public void weather() {
		
		// The check and the set happen together under lock, so a call made while a fetch is
		// running returns at once instead of starting another thread.
		synchronized (lock) {  
			if (bRunning){
				return ;				
			}else{
				bRunning = true ;
			}
		}
		try {

			
			// The request runs on a worker thread. Its result is handled through bannerHandler.post, so
			// the views are changed on the main thread.
			new Thread(new Runnable() {	
				public void run() {
					weatherAbst = new Weather_Abst();
					HttpConnect.postStringRequest(weatherAbst);
					bannerHandler.post(new Runnable() {							
						public void run() {
							try {
								// Cleared before any view is touched, so a later resume can fetch
								// again even if drawing throws.
								synchronized (lock) {
									bRunning = false;
								}
								
								// erroCode 0 shows the response's city, temperature, icon and
								// link; any other code falls back to the cached values in
								// cityWether.
								if (weatherAbst.erroCode==0) {
							
								if (weatherAbst != null) {
								        focestitlebar.tq_rlayout.setVisibility(View.VISIBLE);
										focestitlebar.tq_city.setText(weatherAbst.getDishi());
										
										focestitlebar.tq_txt.setText(weatherAbst.getWendu());
										focestitlebar.tq_rlayout.setOnClickListener(new View.OnClickListener() {	
											
											@Override
											public void onClick(View v) {
												
												Intent intent = new Intent(getActivity(), ClearWebViewActivity.class);
												intent.putExtra("flags", true);
												intent.putExtra("URL", weatherAbst.getNextPage());
												intent.putExtra("type", 2);
												intent.putExtra("title", "天气");
												startActivity(intent);	
												
											}
										});
										
										if (!StringUtils.isEmpty(weatherAbst.getUrsW())) {
											imgf.loadImage(weatherAbst.getUrsW(), focestitlebar.tianqi);
											focestitlebar.tianqi.setVisibility(View.VISIBLE);
										} else {
											focestitlebar.tianqi.setVisibility(View.GONE);							
										}
										
									}else {
										cityWether();	
									}	
									
								}else {
									cityWether();	
							}	
								
							
							} catch (Exception e) {
								e.printStackTrace();
								synchronized (lock) {
									bRunning = false;
								}
							}	
						}
					});							
				}
			}).start();

		} catch (Exception ex) {
			ex.printStackTrace();
			synchronized (lock) {
				bRunning = false;
			}
		}
	}

	/**
	 * 城市天气
	 */
	private void cityWether() {
		
		try {
			
			JSONObject job = new JSONObject(AppApplication.getApp().shared.getString("jingjiang_spdhwathers", ""));
			final String nextPage = job.getString("link");
			String ursW = job.getString("image");
			String wendu = job.getString("temp");
			// The area is shown when either the icon URL or the temperature is non-empty; the city
			// text is not set on this path.
			if (!StringUtils.isEmpty(ursW)||!StringUtils.isEmpty(wendu)) {
				focestitlebar.tq_rlayout.setVisibility(View.VISIBLE);
				
				focestitlebar.tq_txt.setText(wendu);
				focestitlebar.tq_rlayout.setOnClickListener(new View.OnClickListener() {	
					 
					@Override
					public void onClick(View v) {
						
						Intent intent = new Intent(getActivity(), ClearWebViewActivity.class);
						intent.putExtra("flags", true);
						intent.putExtra("URL", nextPage);
						intent.putExtra("type", 2);
						intent.putExtra("title", "天气");
						startActivity(intent);
						
					}
				});								 
				if (!StringUtils.isEmpty(ursW)) {
					imgf.loadImage(ursW, focestitlebar.tianqi);
					focestitlebar.tianqi.setVisibility(View.VISIBLE);
				} else {
					focestitlebar.tianqi.setVisibility(View.GONE);							
				}
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.tb_im_left:
			if (slidingMenu.isMenuShowing()) {
				slidingMenu.showContent();
			} else {
				slidingMenu.showMenu();
			}
			break;
			case R.id.tb_tv_title:
				if (news_category_rl.getVisibility() == View.VISIBLE) {
					hiddencate();
				} else {
					showcate();
				}
				break;
			case R.id.tb_im_down:
				if (news_category_rl.getVisibility() == View.VISIBLE) {
					hiddencate();
				} else {
					showcate();
				}
				break;
		case R.id.tb_im_right:
		case R.id.tb_riv_right:
			
			if (slidingMenu.isSecondaryMenuShowing()) {
				slidingMenu.showContent();
			} else {
				slidingMenu.showSecondaryMenu();
			}
			break;
		// Opens the thread whose id GetSlideListHandler stored in tid.
		case R.id.advertisement:
			Intent it=new Intent(getActivity(), Bbs_viewthread.class);
			it.putExtra("tid", tid);
			it.putExtra("name", getResources().getString(R.string.index_focus));
			startActivity(it);
			break;
		case R.id.focus_pic_hidden_category_btn:
			hiddencate();

			break;
		case R.id.haw_btn:// 靖江热线
			Intent intent = new Intent(getActivity(), ConvWebViewActivity.class);
			intent.putExtra("URL", "http://www.forum.example/portal.php");
			intent.putExtra("type", 2);
			intent.putExtra("title", "靖江热线");
			this.startActivity(intent);
			break;
		case R.id.rmhd_btn:// 靖江汽车网
			Intent intent1 = new Intent(getActivity(), ConvWebViewActivity.class);
			intent1.putExtra("URL", "http://auto.forum.example/mobile/");
			intent1.putExtra("type", 2);
			intent1.putExtra("title", "靖江汽车网");
			this.startActivity(intent1);
			break;

		// Sign-in opens only for a stored user with a non-empty auth; otherwise the login screen
		// opens.
		case R.id.qiandao_btn:// 签到按钮
			if(AppApplication.userItem!=null&&!TextUtils.isEmpty(AppApplication.userItem.getAuth())){
				Intent intent2 = new Intent(getActivity(), SignActy.class);
				this.startActivity(intent2);
			}else{
				this.startActivity(new Intent(getActivity(), View_info_login.class));
			}
			break;

		// Each forum button opens Bbs_theme with a fixed display name and a fixed forum id under
		// the key fid.
		case R.id.luantan1:// 横港水区
			Intent intent3 = new Intent(getActivity(), Bbs_theme.class);
			intent3.putExtra("name", "横港水区");
			intent3.putExtra("fid", 246);
			this.startActivity(intent3);
			break;
		case R.id.luantan2:// 吃在靖江
			Intent intent4 = new Intent(getActivity(), Bbs_theme.class);
			intent4.putExtra("name", "吃在靖江");
			intent4.putExtra("fid", 355);
			this.startActivity(intent4);
			break;
		case R.id.luantan3:// 装修家居
			Intent intent5 = new Intent(getActivity(), Bbs_theme.class);
			intent5.putExtra("name", "装修家居");
			intent5.putExtra("fid", 292);
			this.startActivity(intent5);
			break;
		case R.id.luantan4:// 谈婚论嫁
			Intent intent6 = new Intent(getActivity(), Bbs_theme.class);
			intent6.putExtra("name", "谈婚论嫁");
			intent6.putExtra("fid", 804);
			this.startActivity(intent6);
			break;
		case R.id.luantan5:// 车迷一族
			Intent intent7 = new Intent(getActivity(), Bbs_theme.class);
			intent7.putExtra("name", "车迷一族");
			intent7.putExtra("fid", 269);
			this.startActivity(intent7);
			break;
		case R.id.luantan6:// 靖江楼市
			Intent intent8 = new Intent(getActivity(), Bbs_theme.class);
			intent8.putExtra("name", "靖江楼市");
			intent8.putExtra("fid", 376);
			this.startActivity(intent8);
			break;

		case R.id.yuan1_btn:// 亲子乐园
			Intent intent11 = new Intent(getActivity(), Bbs_theme.class);
			intent11.putExtra("name", "亲子乐园");
			intent11.putExtra("fid", 377);
			this.startActivity(intent11);
			break;
		case R.id.yuan2_btn:// 户外旅行
			Intent intent12= new Intent(getActivity(), Bbs_theme.class);
			intent12.putExtra("name", "户外旅行");
			intent12.putExtra("fid", 807);
			this.startActivity(intent12);
			break;
		case R.id.yuan3_btn:// 放眼天下
			Intent intent13= new Intent(getActivity(), Bbs_theme.class);
			intent13.putExtra("name", "放眼天下");
			intent13.putExtra("fid", 308);
			this.startActivity(intent13);
			break;
		case R.id.yuan4_btn:// 花花草草
			Intent intent14= new Intent(getActivity(), Bbs_theme.class);
			intent14.putExtra("name", "花花草草");
			intent14.putExtra("fid", 860);
			this.startActivity(intent14);
			break;
			
		}
	}

}
