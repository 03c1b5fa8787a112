/*
 * Hosts the app's main screen: a four-tab FragmentTabHost whose icons, labels and fragment classes
 * come from three parallel arrays, plus a sliding drawer menu obtained from DrawerView. onCreate
 * applies the saved skin, prepares storage folders and the shared models, builds the drawer and
 * the tabs, registers a receiver for login, skin and avatar broadcasts on the application context,
 * and starts an update check whose reply arrives in mHandler. The public methods that take a View
 * open account pages, sending signed-out users to the login screen first. onDestroy unregisters
 * the receiver and frees the models that onCreate obtained, so the two must stay paired.
 */
package com.cyvimex.xjjbbs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.Tools.DownloadTool.StroageUtils;
import com.Tools.QRCode.CaptureActivity;
import com.Tools.areaPicker.AreaDataModel;
import com.jalrera.Frag_focus;
import com.jalrera.Fragment_bbs;
import com.jalrera.Tab_games;
import com.channel.ChannelActivity;
import com.channel.ChannelManage;
import com.pridaLio.HttpApi;
import com.pridaLio.XYLog;
import com.pridania.adapter.MenuAdatper;
import com.pridania.app.AppApplication;
import com.pridania.bean.ChannelItem;
import com.pridania.db.DBUtil;
import com.pridania.view.DrawerView;
import com.obnomex.convinient.ConvRingModel;
import com.obnomex.convinient.activity.ConvClassficationActivity;
import com.obnomex.convinient.activity.ConvHappyActivity;
import com.obnomex.convinient.activity.ConvPhoneActivity;
import com.obnomex.convinient.activity.ConvPicActivity;
import com.obnomex.convinient.activity.ConvRingActivity;
import com.obnomex.convinient.activity.ConvWebActivity;
import com.obnomex.game.appModel.AppModel;
import com.obnomex.groupon.acty.GrouponIndexActy;
import com.obnomex.groupon.view.MyDialog;
import com.obnomex.usecenter.acty.MyCollectActy;
import com.obnomex.usecenter.acty.MyGrouponActy;
import com.obnomex.usecenter.acty.MyMessageActy;
import com.obnomex.usecenter.acty.MyPostsActy;
import com.obnomex.usecenter.acty.View_info_login;
import com.obnomex.usecenter.acty.View_info_set;
import com.obnomex.usecenter.acty.View_set;
import com.obnomex.usecenter.info.ClientUpdateWarnInfo;
import com.obnomex.usecenter.utils.CustomToast;
import com.obnomex.usecenter.utils.SkinSettingManager;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.brivotra.fragment.WFXFragment;
import com.brivotra.utils.LogTools;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import java.io.IOException;
import java.util.ArrayList;

public class MainActivity extends FragmentActivity {
    /**
     * Set up in initViews; the skin code in initViews and in the receiver reads its tab widget
     * children by index.
     */
    private FragmentTabHost mTabHost;
    /**
     * Must be set before getTabItemView runs, which initViews ensures by assigning it first.
     */
    private LayoutInflater layoutInflater;
    // 定义数组来存放Fragment界面
    private Class[] fragmentArray = {Frag_focus.class, Fragment_bbs.class, WFXFragment.class,
            Tab_games.class};
    // 定义数组来存放按钮图片
    private int[] mImageViewArray = {R.drawable.tab_focus_btn, R.drawable.tab_bbs_btn,
            R.drawable.tab_wfx_btn, R.drawable.tab_games_btn};
    // Tab选项卡的文字
    private String[] mTextviewArray = {"聚焦靖江", "新靖江论坛", "Biu", "梦游"};
    /**
     * Time of the last back press that showed the exit hint; starts at 0, so the first back press
     * always shows the hint instead of closing.
     */
    private long mExitTime;
    /**
     * Assigned in initSlidingMenu; initView reads its menu view, so initSlidingMenu has to run
     * before initView in onCreate.
     */
    protected com.jeremyfeinstein.slidingmenu.lib.SlidingMenu side_drawer;
    private ListView list_menu;
    private LinearLayout bt_dingyue;
    private View main_line;
    /**
     * The activity itself, used to start activities and to look up colour resources.
     */
    Context context = this;
    public static boolean CHECK_LOGIN = false;
    public static final int CHANNELREQUEST = 1;
    public static final int CHANNELRESULT = 10;
    /**
     * Rebuilt in every onResume around the freshly loaded channel list.
     */
    private MenuAdatper adapter;
    /**
     * Replaced by a new list from ChannelManage each time initColumnData runs, not updated in
     * place.
     */
    private ArrayList<ChannelItem> userChannelList = new ArrayList<ChannelItem>();
    private LinearLayout logout_op_layout;
    private SharedPreferences preferences;
    /**
     * Creates the app's storage folders only when the SD card is present and writable, showing a
     * long toast for whichever check fails first.
     */
    private void createAllDir() {
		if (!StroageUtils.isSDCardPresent()) {
			Toast.makeText(this, "SD卡不可用", Toast.LENGTH_LONG).show();
		} else if (!StroageUtils.isSdCardWriteAble()) {
			Toast.makeText(this, "SD卡不可写", Toast.LENGTH_LONG).show();
		} else {
			// The folders are created one after another, so an IOException stops the remaining
			// ones; it is only printed and never reaches the user.
			try {
				StroageUtils.createDir(StroageUtils.FILE_ROOT);
				StroageUtils.createDir(StroageUtils.FILE_ROOT_APK);
				StroageUtils.createDir(StroageUtils.FILE_ROOT_DEFAULT);
				StroageUtils.createDir(StroageUtils.FILE_ROOT_MUSIC);
				StroageUtils.createDir(StroageUtils.FILE_ROOT_PIC);
				StroageUtils.createDir(StroageUtils.FILE_ROOT_IMAGE);
				// Unlike the other folders, the forum cache folder is created only when it does
				// not already exist.
				if (!StroageUtils.ExitsDir(StroageUtils.FILE_ROOT_BBS_CACHE)) {
					StroageUtils
							.createDir(StroageUtils.FILE_ROOT_BBS_CACHE);
				}
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
	}
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied after super.onCreate but before setContentView, so the layout is inflated with
        // the user's saved skin.
        setTheme(new SkinSettingManager(MainActivity.this).getCurrentSkinRes());
        setContentView(R.layout.main);
        DrawerView.ondeStory();
        // These three models are freed again in onDestroy.
        ConvRingModel.getInstance();
        AppModel.getInstance();
        AreaDataModel.getInstance();
        createAllDir();
        // Order matters: initView reads side_drawer, which initSlidingMenu sets, and initViews
        // builds the tabs that the skin broadcast later repaints.
        initSlidingMenu();
        initView();
        initViews();
        initFragment();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("broad_update_login_state");
        intentFilter.addAction("broad_update_skin");
        intentFilter.addAction("broad_update_head");
        // Registered on the application context rather than the activity, so onDestroy must
        // unregister it on that same context.
        AppApplication.getMyContext().registerReceiver(
                broadcastReceiver, intentFilter);
        // Asynchronous: the result comes back as a GET_UPDATE_INFO message to mHandler.
        versionCheck();
        MobclickAgent.updateOnlineConfig(this);
        MobclickAgent.setDebugMode(true);
    }

    // 检测版本更新
    private ClientUpdateWarnInfo clientUpdateWarnInfo;
    /**
     * Sends a fresh ClientUpdateWarnInfo through HttpApi with mHandler and GET_UPDATE_INFO as the
     * reply message code; the handler then reads the same field object, so the field must not be
     * replaced while a request is pending.
     */
    private void versionCheck() {
        clientUpdateWarnInfo = new ClientUpdateWarnInfo();
        HttpApi.getInstance().doActionWithMsg(clientUpdateWarnInfo,
                mHandler, GET_UPDATE_INFO);
    }
    /**
     * Message code that links the update request to its case in mHandler.
     */
    private final int GET_UPDATE_INFO = 18;

    /**
     * Fetched lazily the first time the user agrees to an update, then reused.
     */
    private DownloadManager downloadManager;
    /**
     * Created with the no-argument Handler constructor while the activity is constructed, so
     * messages are handled on that thread's looper.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_UPDATE_INFO:
                    // A request result of "0" means the call succeeded; any other result shows the
                    // server's message as a toast.
                    if ("0".equals(clientUpdateWarnInfo.requestResult())) {
                        // Only status 1 offers an update; any other status does nothing.
                        if (1 == clientUpdateWarnInfo.getStatus()) {
                            final MyDialog myDialog = new MyDialog(MainActivity.this,
                                    "检测到新版本，是否更新？", clientUpdateWarnInfo
                                    .getSummary(), "更新", "取消");
                            myDialog.setOnClickListener(R.id.ds_btn_okBtn,
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            CustomToast.showToast(
                                                    MainActivity.this,
                                                    "正在努力下载中...");
                                            String url = clientUpdateWarnInfo.getDownload_url();
                                            if (downloadManager == null)
                                                downloadManager = (DownloadManager) MainActivity.this
                                                        .getSystemService(Context.DOWNLOAD_SERVICE);
                                            DownloadManager.Request request = new DownloadManager.Request(
                                                    Uri.parse(url));
                                            // Saves into the public Downloads folder under a name
                                            // built from the version; for example, version 2.1
                                            // gives Mocuze/apk/obnomex2.1.apk.
                                            request.setDestinationInExternalPublicDir(
                                                    android.os.Environment.DIRECTORY_DOWNLOADS, "Mocuze/apk/obnomex"
                                                            + clientUpdateWarnInfo.getVersion()
                                                            + ".apk");
                                            // Keeps the system notification visible during the
                                            // download and after it completes.
                                            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                                            // The returned download id is not kept, and nothing in
                                            // this class installs the file when the download ends.
                                            downloadManager.enqueue(request);
                                            myDialog.dismiss();
                                        }
                                    });
                            myDialog.setOnClickListener(R.id.ds_btn_cancel,
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            myDialog.dismiss();
                                        }
                                    });
                            myDialog.show();
                        }
                    } else {
                        CustomToast.showToast(MainActivity.this,
                                clientUpdateWarnInfo.getMessage());
                    }
                    break;
                default:
                    break;
            }
        }
    };
    private ArrayList<Activity> listf;
    private void initFragment() {
        listf = new ArrayList<Activity>();

        listf.add(new ConvPhoneActivity());
        listf.add(new ConvClassficationActivity());
        listf.add(new ConvRingActivity());
        listf.add(new ConvPicActivity());
        listf.add(new GrouponIndexActy());
        listf.add(new ConvHappyActivity());
        listf.add(new ConvWebActivity());
        listf.add(new CaptureActivity());
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
    }

    /**
     * 初始化组件.
     */
    private void initViews() {
        // The tab views built in the loop below need layoutInflater, so it is assigned first.
        layoutInflater = LayoutInflater.from(this);
        mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        // setup must run before addTab; each tab's fragment is placed in the realtabcontent
        // container.
        mTabHost.setup(MainActivity.this, getSupportFragmentManager(),
                R.id.realtabcontent);
        main_line = findViewById(R.id.main_line);
        int count = fragmentArray.length;
        // The three arrays are parallel by index, and each label also serves as its tab's id,
        // which lastTabId and the tab-change listener compare against.
        for (int i = 0; i < count; i++) {
            // 给每个Tab按钮设置图标、文字和内容
            TabHost.TabSpec tabSpec = mTabHost.newTabSpec(mTextviewArray[i])
                    .setIndicator(getTabItemView(i));
            // 将Tab按钮添加进Tab选项卡中
            mTabHost.addTab(tabSpec, fragmentArray[i], null);

        }

        // Records the last selected tab id so that a tab needing sign-in can be undone.
        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                LogTools.printLog("arg0:" + tabId);

                // Only a tab whose id is "附近" needs sign-in. Selecting it while signed out
                // switches back to the tab labelled lastTabId and opens the login screen. That
                // switch fires the listener again and stores the same id.
                if ("附近".equals(tabId)) {
                    if ( AppApplication.userItem == null
                            || TextUtils.isEmpty(AppApplication.userItem.getAuth())) {
                        for (int i = 0; i < mTextviewArray.length; i++) {
                            if (lastTabId.equals(mTextviewArray[i])) {
                                mTabHost.setCurrentTab(i);
                            }
                        }
                        context.startActivity(new Intent(context, View_info_login.class));
                    } else {
                        lastTabId = tabId;
                    }
                } else {
                    lastTabId = tabId;
                }
            }
        });


        /*判断是夜间模式还是日间模式*/
        if (new SkinSettingManager(this).getSkinType() == 1) {
            mTabHost.setBackgroundColor(context.getResources().getColor(R.color.bg_night_titlebar_bottom));
            main_line.setBackgroundColor(context.getResources().getColor(R.color.divider_night_line));
            for (int i = 0; i < count; i++) {
                View view = mTabHost.getTabWidget().getChildAt(i);
                TextView tv_label = (TextView) view.findViewById(R.id.textview);
                tv_label.setTextColor(context.getResources().getColor(R.color.txt_night_title));
            }

        } else {
            // Day mode uses a white bar and the light divider and label colours.
            mTabHost.setBackgroundColor(Color.WHITE);
            main_line.setBackgroundColor(context.getResources().getColor(R.color.divider_normal_light_line));
            for (int i = 0; i < count; i++) {
                View view = mTabHost.getTabWidget().getChildAt(i);
                TextView tv_label = (TextView) view.findViewById(R.id.textview);
                tv_label.setTextColor(context.getResources().getColor(R.color.gallery_alpha));
            }
        }

    }
    public void switchContent(Activity to) {
    }
    /**
     * Declared after mTextviewArray, and field initializers run in order, so the array is already
     * filled and the first label becomes the starting value.
     */
    private String lastTabId = mTextviewArray[0];
    /**
     * 给Tab按钮设置图标和文字
     */
    private View getTabItemView(int index) {
        // Inflated without a parent; the tab host supplies the layout parameters when the view is
        // added as an indicator.
        View view = layoutInflater.inflate(R.layout.tab_item_view, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.imageview);
        imageView.setImageResource(mImageViewArray[index]);
        TextView textView = (TextView) view.findViewById(R.id.textview);
        textView.setText(mTextviewArray[index]);
        return view;
    }
    private void initView() {
        // Views come from two places: this one from the main layout, and the channel list and
        // button from the drawer's menu view.
        logout_op_layout = (LinearLayout) findViewById(R.id.pdr_ll_mid);
       
        // 菜单初始化
        View view_Menu = side_drawer.getMenu();
        // Its adapter is set later, in onResume, once the channel list has been loaded.
        list_menu = (ListView) view_Menu.findViewById(R.id.list_dingyue);
        bt_dingyue = (LinearLayout) view_Menu
                .findViewById(R.id.ldf_ll_bottom);
        // The bottom section of the drawer opens the channel editor with a plain startActivity, so
        // no result comes back here.
        bt_dingyue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MainActivity.this,
                        ChannelActivity.class);
                startActivity(i);
            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        /* Inflate the menu; this adds items to the action bar if it is present. */
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * Called from onCreate before initView, which needs the menu this returns.
     */
    protected void initSlidingMenu() {
        this.side_drawer = DrawerView.getSlidingMenu(this);
    }


    @SuppressLint("NewApi")
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes an open drawer first. Otherwise it needs two presses within 2000 ms: at t
        // the hint shows and mExitTime becomes t; a press at t+1500 finishes, while one at t+2500
        // shows the hint again. The menu key is consumed by leaving handled true; other keys go to
        // the superclass.
        boolean handled = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (side_drawer.isMenuShowing()
                    || side_drawer.isSecondaryMenuShowing()) {
                side_drawer.showContent();
            } else {
                if ((System.currentTimeMillis() - mExitTime) > 2000) {
                    Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT)
                            .show();
                    mExitTime = System.currentTimeMillis();
                } else {
                    finish();
                }
            }
        } else if (keyCode != KeyEvent.KEYCODE_MENU) {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    /**
     * The share service whose single sign-on callbacks onActivityResult forwards.
     */
    private final UMSocialService mController = UMServiceFactory
            .getUMSocialService("com.umeng.share");

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        try {
            // Returns a handler only for request codes that belong to a sign-on flow; for other
            // codes it is null and nothing is forwarded. Any exception is printed and ignored.
            UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
                    requestCode);
            if (ssoHandler != null) {
                ssoHandler.authorizeCallBack(requestCode, resultCode, intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // //////////菜单///////////////////
    public void _my_account(View v) {
        XYLog.i("", "onClick()::::::::::::::::");
        GridView gv = (GridView) LayoutInflater.from(context).inflate(
                R.layout.profile_drawer_right, null)
                .findViewById(R.id.pdr_gv_addAccount);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
		    }
		});
    }

    public void _my_post(View v) {
        // Signed in means userItem is non-null and has a non-empty auth value; otherwise the login
        // screen opens instead. The next handlers use the same check.
        if (AppApplication.userItem != null
                && !TextUtils.isEmpty(AppApplication.userItem.getAuth())) {
            Intent it = new Intent(context, MyPostsActy.class);
            startActivity(it);
        } else {
            startActivity(new Intent(context, View_info_login.class));
        }
    }

    public void _my_groupon(View v) {
        // Same sign-in check; signed-in users get their group-buy orders.
        if (AppApplication.userItem != null
                && !TextUtils.isEmpty(AppApplication.userItem.getAuth())) {
            Intent it = new Intent(context, MyGrouponActy.class);
            startActivity(it);
        } else {
            startActivity(new Intent(context, View_info_login.class));
        }
    }

    public void _my_collection(View v) {
        // Same sign-in check; signed-in users get their collection.
        if (AppApplication.userItem != null
                && !TextUtils.isEmpty(AppApplication.userItem.getAuth())) {
            Intent it = new Intent(context, MyCollectActy.class);
            startActivity(it);
        } else {
            startActivity(new Intent(context, View_info_login.class));
        }
    }

    public void _my_message(View v) {
        // Same sign-in check; signed-in users get their messages.
        if (AppApplication.userItem != null
                && !TextUtils.isEmpty(AppApplication.userItem.getAuth())) {
            Intent it = new Intent(context, MyMessageActy.class);
            startActivity(it);
        } else {
            startActivity(new Intent(context, View_info_login.class));
        }
    }

    public void _personal_profile(View v) {
        // Same sign-in check; signed-in users get their profile settings.
        if (AppApplication.userItem != null
                && !TextUtils.isEmpty(AppApplication.userItem.getAuth())) {
            Intent _personal_profile_it = new Intent(context,
                    View_info_set.class);
            startActivity(_personal_profile_it);
        } else {
            startActivity(new Intent(context, View_info_login.class));
        }
    }


    // 夜间模式
    public void _night_mode(View v) {
        // toggleSkins switches the saved skin and returns the theme to apply. The broadcast then
        // reaches this activity's own receiver, which repaints the tab bar, before the drawer
        // closes.
        setTheme(new SkinSettingManager(MainActivity.this).toggleSkins());
        Intent broadIntent = new Intent();
        broadIntent.setAction("broad_update_skin");
        AppApplication.getMyContext().sendBroadcast(broadIntent);
        SlidingMenu side_drawer = DrawerView.getSlidingMenu(MainActivity.this);
        side_drawer.showContent();
    }

    // 设置
    public void _set(View v) {
        Intent set_it = new Intent(context, View_set.class);
        startActivity(set_it);
    }

    // 退出登录
    public void _login_off(View v) {
        // Runs only for a stored user with status "1". It deletes that user's account row by uid,
        // resets the drawer, clears the push alias with an empty string, and broadcasts avatar and
        // WFX updates.
        if (AppApplication.userItem != null && "1".equals(AppApplication.getUserItem().getStatus())) {
            AppApplication.getSQLHelper();
            String sql = "delete from account where uid=" + AppApplication.getUserItem().getUid();
            DBUtil.getInstance(context).deleteData(sql);
            DrawerView.getDrawerView(MainActivity.this).updateLoginOffState();
            JPushInterface.setAlias(getApplicationContext(), "", null);
            Intent broadIntent = new Intent();
            broadIntent.setAction("broad_update_head");
            AppApplication.getMyContext().sendBroadcast(broadIntent);
            broadIntent = new Intent("broad_update_WFX");
            AppApplication.getMyContext().sendBroadcast(broadIntent);
        }
	}

    // 广播接收器
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each action is tested by its own if, so only the matching branch runs; a null action
            // or any other exception is caught and printed.
            try {
                if (intent.getAction().equals("broad_update_login_state")) {
                    XYLog.i("MainActivity", "收到广播啦~~~~~~");
                    DrawerView slidingMenu = DrawerView.getDrawerView(MainActivity.this);
                    slidingMenu.reloadData();
                }
                // Repaints the tab bar for the current skin, reapplies the theme and reloads the
                // drawer.
                if (intent.getAction().equals("broad_update_skin")) {
                    XYLog.i("MainActy", "收到模式更新的广播啦~~~~~~~~" + new SkinSettingManager(MainActivity.this).getCurrentSkinRes());
                    intent.getExtras();
                    int count = fragmentArray.length;
                    /*判断是夜间模式还是日间模式*/
                    if (new SkinSettingManager(MainActivity.this).getSkinType() == 1) {
                        mTabHost.setBackgroundColor(context.getResources().getColor(R.color.bg_night_main));
                        main_line.setBackgroundColor(context.getResources().getColor(R.color.divider_night_line));
                        for (int i = 0; i < count; i++) {
                            View view = mTabHost.getTabWidget().getChildAt(i);
                            TextView tv_label = (TextView) view.findViewById(R.id.textview);
                            tv_label.setTextColor(context.getResources().getColor(R.color.txt_night_title));
                        }

                    } else {
                        main_line.setBackgroundColor(context.getResources().getColor(R.color.divider_normal_light_line));
                        mTabHost.setBackgroundColor(Color.WHITE);
                        for (int i = 0; i < count; i++) {
                            View view = mTabHost.getTabWidget().getChildAt(i);
                            TextView tv_label = (TextView) view.findViewById(R.id.textview);
                            tv_label.setTextColor(context.getResources().getColor(R.color.gallery_alpha));
                        }
                    }
                    setTheme(new SkinSettingManager(MainActivity.this).getCurrentSkinRes());
                    DrawerView slidingMenu = DrawerView.getDrawerView(MainActivity.this);
                    slidingMenu.reloadData();
                    /*从而触发onTabChange事件！*/
                    if (mTabHost.getCurrentTab() == count - 1) {
                        mTabHost.setCurrentTab(mTabHost.getCurrentTab() - 1);
                        mTabHost.setCurrentTab(mTabHost.getCurrentTab() + 1);
                    } else {
                        mTabHost.setCurrentTab(mTabHost.getCurrentTab() + 1);
                        mTabHost.setCurrentTab(mTabHost.getCurrentTab() - 1);
                    }
                }
                /*更新头像*/
                if (intent.getAction().equals("broad_update_head")) {
                    XYLog.i("MainActy", "MainActy收到更新头像的广播啦~~~~~~~~");
                    DrawerView slidingMenu = DrawerView.getDrawerView(MainActivity.this);
                    if (AppApplication.getUserItem() != null
                            && !TextUtils.isEmpty(AppApplication.getUserItem().getAuth())) {
                        slidingMenu.updateLoginState();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();

        // Loads the channels before building the adapter, so the drawer shows the current
        // subscriptions each time the activity resumes.
        initColumnData();

        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("MainActivity");

        adapter = new MenuAdatper(this, 11, userChannelList);
        list_menu.setAdapter(adapter);

    }

    /**
     * 初始化频道列表
     */
    private void initColumnData() {
        // The cast assumes getUserChannel returns an ArrayList; any other List type would throw
        // ClassCastException here.
        userChannelList = (ArrayList<ChannelItem>) ChannelManage
                .getManage(AppApplication.getSQLHelper()).getUserChannel();

    }

    @Override
    protected void onDestroy() {
        // Undoes onCreate: removes the receiver from the application context and frees the three
        // models.
        super.onDestroy();
        AppApplication.getMyContext().unregisterReceiver(broadcastReceiver);
        ConvRingModel.freeInstance();
        AppModel.freeInstance();
        AreaDataModel.freeInstance();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the page and session timing that onResume opened.
        MobclickAgent.onPageEnd("MainActivity");
        MobclickAgent.onPause(this);
    }
}
