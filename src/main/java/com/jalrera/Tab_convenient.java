/*
 * Shows a grid of convenience-service tiles and opens an activity or a web page for the tapped
 * tile, with a title bar whose right button toggles the sliding menu's secondary menu.
 * onCreateView must run in this order: initData builds memoryCache, caremenuInfo and the adapter;
 * setTitleBar then uses memoryCache; setmodelGridViewAdapter needs the adapter; requestData posts
 * caremenuInfo to HttpApi. That request answers through mHandler, which closes the progress dialog
 * and refreshes the grid. A broadcast receiver registered for the life of the view reapplies the
 * skin theme and switches the title bar between the user's avatar and a default icon, the same
 * check setTitleBar and onResume run.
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
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.Tools.QRCode.CaptureActivity;
import com.Tools.UtilTool.Util;
import com.pridaLio.HttpApi;
import com.pridaLio.XYLog;
import com.pridaLio.imageloader.ImageLoader;
import com.pridaLio.imageloader.MemoryCache;
import com.pridania.app.AppApplication;
import com.pridania.view.DrawerView;
import com.obnomex.convinient.Info.ConvGetCaremenuInfo;
import com.obnomex.convinient.activity.ConvHappyActivity;
import com.obnomex.convinient.activity.ConvOnlyWebViewActy;
import com.obnomex.convinient.activity.ConvPhoneActivity;
import com.obnomex.convinient.activity.ConvPicActivity;
import com.obnomex.convinient.activity.ConvRingActivity;
import com.obnomex.convinient.activity.ConvWebActivity;
import com.obnomex.convinient.adapter.ConvModelItemAdapter;
import com.obnomex.convinient.beans.ConvModelBean;
import com.obnomex.convinient.util.DialogUtil;
import com.obnomex.usecenter.acty.View_info_login;
import com.obnomex.usecenter.utils.SkinSettingManager;
import com.obnomex.usecenter.view.TitleBar;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.cyvimex.xjjbbs.R;
import com.umeng.analytics.MobclickAgent;

public class Tab_convenient extends Fragment implements View.OnClickListener {
	/**
	 * Set in onAttach, which the fragment lifecycle runs before onCreateView, so every later use
	 * sees the host activity.
	 */
	private Activity ctx;
	private View view;
	private TitleBar titleBar;
	private SlidingMenu slidingMenu;
	private ConvGetCaremenuInfo caremenuInfo;
	private MemoryCache memoryCache;
	private ConvModelItemAdapter mAdapter;

	/**
	 * Loads the logged-in user's avatar into titleBar.rightRIV, with R.drawable.person_btn as the
	 * fallback image.
	 */
	private ImageLoader imageLoader = new ImageLoader();
	/**
	 * titles and images are parallel arrays passed together to ConvGetCaremenuInfo; their order
	 * fixes grid positions 0 to 5, which the item click switch maps to fixed activities.
	 */
	String[] titles = { "常用号码", "常用网址", "开心一刻", "铃声推荐", "壁纸精选", "扫一扫" };
	int images[] = { R.drawable.conv_mphone, R.drawable.conv_mweb,
			R.drawable.conv_mhappy, R.drawable.conv_mring, R.drawable.conv_mpic,
			R.drawable.conv_mscanning };

	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			XYLog.i("Tab_convenient", "收到广播啦啦啦~~~~~~~~~~~");
			// 更新成功的逻辑，跟新皮肤。
			if (intent.getAction().equals("broad_update_skin")) {
				XYLog.i("Tab_convenient",
						"Tab_convenient  BROAD_UPDATE_SKIN 收到广播啦啦啦~~~~~~~~~~~");
				ctx.setTheme(new SkinSettingManager(ctx).getCurrentSkinRes());
			}
			if (intent.getAction().equals("broad_update_head")) {
				XYLog.i("Tab_convenient",
						"Tab_convenient BROAD_UPDATE_HEAD 收到广播啦啦啦~~~~~~~~~~~");
				// A user counts as logged in only when userItem is non-null and its auth token is
				// non-empty; then the round avatar view is shown and the plain icon hidden,
				// otherwise the reverse.
				if ((null != AppApplication.userItem)
						&& !TextUtils.isEmpty(AppApplication.userItem
								.getAuth())) {
					imageLoader.DisplayImage(AppApplication.getUserItem()
							.getAvatar(), titleBar.rightRIV,
							R.drawable.person_btn);
					titleBar.rightRIV.setVisibility(View.VISIBLE);
					titleBar.rightIM.setVisibility(View.GONE);
					memoryCache.get(AppApplication.getUserItem().getAvatar());
					titleBar.setRightHeadFrameIsVisibility(true);
				} else {
					titleBar.rightRIV.setVisibility(View.GONE);
					titleBar.rightIM.setVisibility(View.VISIBLE);
					titleBar.setRightIM(R.drawable.person_btn);
					titleBar.setRightHeadFrameIsVisibility(false);
				}
			}
		}
	};

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.ctx = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		DisplayMetrics dm = new DisplayMetrics();
		// The screen size is only printed and not used for layout.
		ctx.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		System.out.println("分辨率" + screenWidth + "*" + screenHeight);
		view = inflater.inflate(R.layout.tab_convenient, container, false);
		initData();
		setTitleBar();
		setmodelGridViewAdapter();
		// Runs last so the dialog and request start only after the grid and title bar exist for
		// mHandler to update.
		requestData();
		IntentFilter filter = new IntentFilter();
		filter.addAction("broad_update_skin");
		filter.addAction("broad_update_head");
		// The receiver is registered on the application context and handles only the two actions
		// added above; onDestroyView unregisters it.
		AppApplication.getMyContext().registerReceiver(broadcastReceiver,
				filter);
		return view;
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

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("便民服务");
		// Reapplied on every resume so skin or login changes made in other screens show when the
		// user returns.
		ctx.setTheme(new SkinSettingManager(ctx).getCurrentSkinRes());
		if ((null != AppApplication.userItem)
				&& !TextUtils.isEmpty(AppApplication.userItem.getAuth())) {
			imageLoader.DisplayImage(AppApplication.getUserItem().getAvatar(),
					titleBar.rightRIV, R.drawable.person_btn);
			titleBar.rightRIV.setVisibility(View.VISIBLE);
			titleBar.rightIM.setVisibility(View.GONE);
			memoryCache.get(AppApplication.getUserItem().getAvatar());
			titleBar.setRightHeadFrameIsVisibility(true);
		} else {
			titleBar.rightRIV.setVisibility(View.GONE);
			titleBar.rightIM.setVisibility(View.VISIBLE);
			titleBar.setRightIM(R.drawable.person_btn);
			titleBar.setRightHeadFrameIsVisibility(false);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("便民服务");
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Pairs with the registration in onCreateView, so each view creation and destruction
		// registers and unregisters exactly once.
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

	/**
	 * 初始化标题导航栏
	 */
	private void setTitleBar() {
		// onClick toggles this menu, so it must be set before the title bar buttons can be tapped.
		slidingMenu = DrawerView.getSlidingMenu(getActivity());
		titleBar = (TitleBar) view.findViewById(R.id.conv_main_titlbar);
		titleBar.setTitleText("便民服务");
		titleBar.backTV.setVisibility(View.GONE);
		// This visibility is provisional; the login check below sets rightRIV and rightIM to their
		// final states.
		titleBar.rightRIV.setVisibility(View.VISIBLE);
		titleBar.rightRIV.setOnClickListener(this);
		titleBar.rightIM.setOnClickListener(this);

		if ((null != AppApplication.userItem)
				&& !TextUtils.isEmpty(AppApplication.userItem.getAuth())) {
			imageLoader.DisplayImage(AppApplication.getUserItem().getAvatar(),
					titleBar.rightRIV, R.drawable.person_btn);
			titleBar.rightRIV.setVisibility(View.VISIBLE);
			titleBar.rightIM.setVisibility(View.GONE);
			memoryCache.get(AppApplication.getUserItem().getAvatar());
			titleBar.setRightHeadFrameIsVisibility(true);
		} else {
			titleBar.rightRIV.setVisibility(View.GONE);
			titleBar.rightIM.setVisibility(View.VISIBLE);
			titleBar.setRightIM(R.drawable.person_btn);
			titleBar.setRightHeadFrameIsVisibility(false);
		}
	}

	private void initData() {
		memoryCache = new MemoryCache();
		// The adapter gets caremenuInfo.modelBeans itself, so once that list changes,
		// notifyDataSetChanged in mHandler redraws the grid from it.
		caremenuInfo = new ConvGetCaremenuInfo(titles, images);
		mAdapter = new ConvModelItemAdapter(caremenuInfo.modelBeans, ctx);
	}

	private void requestData() {
		// Shown before the request; mHandler dismisses it when any reply message arrives.
		DialogUtil.getInstance().getDialog(ctx).show();
		// The 10 passed here is the msg.what value mHandler checks before refreshing the adapter.
		HttpApi.getInstance().doActionWithMsg(caremenuInfo, mHandler, 10);
	}

	/**
	 * 设置主页面中的GridView中的适配器
	 * */
	@SuppressWarnings("static-access")
	private void setmodelGridViewAdapter() {
		GridView modelGridView = (GridView) view
				.findViewById(R.id.conv_model_gridView);
		// Without an adapter the grid stays empty, but the click listener is still attached.
		if (mAdapter != null) {
			modelGridView.setAdapter(mAdapter);
		}
		modelGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long id) {
				// Positions 0 to 5 open the fixed activities in the same order as titles and
				// images.
				switch (position) {
				case 0:
					Intent intentPhone = new Intent(getActivity(),
							ConvPhoneActivity.class);
					startActivity(intentPhone);
					break;
				case 1:
					Intent intentWeb = new Intent(getActivity(),
							ConvWebActivity.class);
					startActivity(intentWeb);
					break;
				case 2:
					Intent intentHappy = new Intent(getActivity(),
							ConvHappyActivity.class);
					startActivity(intentHappy);
					break;
				case 3:
					Intent intentRing = new Intent(getActivity(),
							ConvRingActivity.class);
					startActivity(intentRing);
					break;
				case 4:
					Intent intentPic = new Intent(getActivity(),
							ConvPicActivity.class);
					startActivity(intentPic);
					break;
				case 5:
					Intent intentCapture = new Intent(getActivity(),
							CaptureActivity.class);
					startActivity(intentCapture);
					break;
				default:
					// Later positions are served only if they fall inside modelBeans; a bean with
					// an empty name does nothing.
					if (position > 5
							&& position < caremenuInfo.modelBeans.size()) {
						ConvModelBean bean = caremenuInfo.modelBeans
								.get(position);
						if (!TextUtils.isEmpty(bean.name)) {
							// A bean whose requiredlogin is "1" opens its link only when the user
							// has both an auth token and a uid; otherwise the login screen is
							// started.
							if (bean.getRequiredlogin().equals("1")) {
								if ((!TextUtils.isEmpty(AppApplication
										.getUserItem().getAuth()) && !TextUtils
										.isEmpty(AppApplication.getUserItem()
												.getUid()))) {
									Intent webUrlIntent = new Intent(
											getActivity(),
											ConvOnlyWebViewActy.class);
									// msg stays null if getLink throws, and the link is then
									// passed to the web view as null.
									String msg = null;
									try {
										msg = bean.getLink();
									} catch (Exception e1) {
										e1.printStackTrace();
									}
									// cyvimexString and itemString are parallel arrays: each
									// placeholder at index i is replaced by the value at the same
									// index. For example, a link containing "mocuzdevicetype" gets
									// "android", and one containing "mocuzchannelid" gets "1".
									String[] cyvimexString = { "mocuzdevicetype",
											"mocuzuniqueid", "mocuzmac",
											"mocuzuid", "mocuzusername",
											"mocuzchannelid" };
									String mocuzuid = "";
									if (!TextUtils.isEmpty(AppApplication
											.getUserItem().getUid())) {
										mocuzuid = AppApplication.getUserItem()
												.getUid();
									}
									String mocuzusername = "";
									if (!TextUtils.isEmpty(AppApplication
											.getUserItem().getUsername())) {
										mocuzusername = AppApplication
												.getUserItem().getUsername();
									}
									// Values in placeholder order: device type, IMEI, MAC address,
									// uid, username, and channel id "1"; missing uid or username
									// fall back to "".
									String[] itemString = { "android",
											Util.getIMEI(),
											Util.getMacAddress(), mocuzuid,
											mocuzusername, "1" };
									// Placeholders are replaced only when both uid and user name
									// are non-empty; otherwise the link is sent with its
									// placeholder words left in place.
									if ((!TextUtils.isEmpty(AppApplication
											.getUserItem().getUid()) && (!TextUtils
											.isEmpty(AppApplication
													.getUserItem()
													.getUserName())))) {
										for (int i = 0; i < cyvimexString.length; i++) {
											if (msg.indexOf(cyvimexString[i]) != -1) {

												int index = msg
														.indexOf(cyvimexString[i]);
												// String.replace swaps every occurrence, so
												// "a?u=mocuzuid&d=mocuzdevicetype" with uid "42"
												// becomes "a?u=42&d=android".
												msg = msg.replace(
														cyvimexString[i],
														itemString[i]);
											}
										}
									}
									XYLog.i("url", "msg" + msg);
									// The link goes to ConvOnlyWebViewActy as the URL extra, with
									// a fixed title, type "0" and isWelcome set to false.
									webUrlIntent.putExtra("URL", msg);
									webUrlIntent.putExtra("title", "外部链接");
									webUrlIntent.putExtra("type", "0");
									webUrlIntent.putExtra("isWelcome", false);
									getActivity().startActivity(webUrlIntent);
								} else {
									needLogin(getActivity());
								}

							} else {
								// Same link building and substitution as the login-required
								// branch, but without the login check, so a guest opens the link
								// with placeholders unreplaced.
								Intent webUrlIntent = new Intent(getActivity(),
										ConvOnlyWebViewActy.class);
								String msg = null;
								try {
									msg = bean.getLink();
								} catch (Exception e1) {
									e1.printStackTrace();
								}
								String[] cyvimexString = { "mocuzdevicetype",
										"mocuzuniqueid", "mocuzmac", "mocuzuid",
										"mocuzusername", "mocuzchannelid" };
								String mocuzuid = "";
								if (!TextUtils.isEmpty(AppApplication
										.getUserItem().getUid())) {
									mocuzuid = AppApplication.getUserItem()
											.getUid();
								}
								String mocuzusername = "";
								if (!TextUtils.isEmpty(AppApplication
										.getUserItem().getUsername())) {
									mocuzusername = AppApplication
											.getUserItem().getUsername();
								}
								String[] itemString = { "android",
										Util.getIMEI(), Util.getMacAddress(),
										mocuzuid, mocuzusername, "1" };
								if ((!TextUtils.isEmpty(AppApplication
										.getUserItem().getUid()) && (!TextUtils
										.isEmpty(AppApplication.getUserItem()
												.getUserName())))) {
									for (int i = 0; i < cyvimexString.length; i++) {
										if (msg.indexOf(cyvimexString[i]) != -1) {

											int index = msg
													.indexOf(cyvimexString[i]);
											msg = msg.replace(cyvimexString[i],
													itemString[i]);
										}
									}
								}
								XYLog.i("url", "msg" + msg);
								webUrlIntent.putExtra("URL", msg);
								webUrlIntent.putExtra("title", "外部链接");
								webUrlIntent.putExtra("type", "0");
								webUrlIntent.putExtra("isWelcome", false);
								getActivity().startActivity(webUrlIntent);
							}

						}
					}
					break;
				}
			}
		});
	}

	/**
	 * The accessors let other code read or swap the menu and title bar that onClick and the
	 * receiver use; setTitleBar(TitleBar) is separate from the private no-argument setup method.
	 */
	public SlidingMenu getSlidingMenu() {
		return slidingMenu;
	}

	public void setSlidingMenu(SlidingMenu slidingMenu) {
		this.slidingMenu = slidingMenu;
	}

	public TitleBar getTitleBar() {
		return titleBar;
	}

	public void setTitleBar(TitleBar titleBar) {
		this.titleBar = titleBar;

	}

	// 关联SlidingMenu，处理标题栏上右侧按钮事件
	@Override
	public void onClick(View v) {
		// The icon and the avatar view act the same way: if the secondary menu is open it returns
		// to content, otherwise it opens the menu.
		switch (v.getId()) {
		case R.id.tb_im_right:
			if (slidingMenu.isSecondaryMenuShowing()) {
				slidingMenu.showContent();
			} else {
				slidingMenu.showSecondaryMenu();
			}
			break;
		case R.id.tb_riv_right:
			if (slidingMenu.isSecondaryMenuShowing()) {
				slidingMenu.showContent();
			} else {
				slidingMenu.showSecondaryMenu();
			}
			break;
		default:
			break;
		}
	}

	// 跳轉至登錄
	private static void needLogin(Context ctx) {
		// Static so it depends only on the Context it is given; the click handler passes the host
		// activity.
		Intent intent = new Intent(ctx, View_info_login.class);
		ctx.startActivity(intent);
	}

	/**
	 * Any message closes the progress dialog, and only what == 10, the code requestData sends,
	 * redraws the grid from the updated modelBeans.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			DialogUtil.getInstance().dismiss();
			if (msg.what == 10) {
				mAdapter.notifyDataSetChanged();
			}

		}
	};

}
