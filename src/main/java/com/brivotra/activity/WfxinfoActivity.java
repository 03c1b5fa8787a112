/*
 * Shows one forum thread as an HTML5 page in a WebView and links that page to native actions:
 * replying, praising, reporting, editing, deleting, moving, opening images and sharing. The page
 * calls in through the myjs object (registered twice), a Common_js object and the activity itself,
 * and each myjs callback is posted to handlerJs so its work runs on the main thread. Results go
 * back to the page as javascript: URLs such as changeColor, changePraise, postParameter, afterdel
 * and switchNightMode, with string arguments passed through escapeJs. Network work uses either
 * HttpApi with a Handler and a message code, or a worker thread that posts its result back, and
 * the bRunning flag guarded by lock lets only one praise, delete or move request run at a time. A
 * second path, getData and viewthreadHandler, builds a post list adapter and paging controls from
 * a ViewthreadInfo.
 */
package com.brivotra.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.LruCache;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Tools.UtilTool.Util;
import com.pridaLio.ConstString;
import com.pridaLio.HttpApi;
import com.pridaLio.XYLog;
import com.pridania.app.AppApplication;
import com.pridania.bbs.activity.NewBbs_newthread;
import com.pridania.bbs.adapter.Bbs_PageAdapter;
import com.pridania.bbs.adapter.Bbs_viewthread_Adapter;
import com.pridania.bbs.adapter.SimleAdapter;
import com.pridania.bbs.bean.AvertBean;
import com.pridania.bbs.bean.Bbs_viewthread_bean;
import com.pridania.bbs.bean.SmileyBean;
import com.pridania.bbs.bean.SmileyParser;
import com.pridania.bbs.info.AvertInfo;
import com.pridania.bbs.info.Bbs_DeleteInfo;
import com.pridania.bbs.info.Bbs_MoveInfo;
import com.pridania.bbs.info.Bbs_miscInfo;
import com.pridania.bbs.info.EditInfo;
import com.pridania.bbs.info.ViewthreadInfo;
import com.pridania.bbs.view.ButtonBarView;
import com.pridania.focus.info.CollectInfo;
import com.pridania.view.PullToRefreshView;
import com.pridania.view.PullToRefreshView.OnFooterRefreshListener;
import com.pridania.view.PullToRefreshView.OnHeaderRefreshListener;
import com.pridania.view.intface.PullNoReflush;
import com.obnomex.convinient.util.DialogUtil;
import com.obnomex.convinient.util.Interface.ShareInterface;
import com.obnomex.usecenter.acty.View_info_login;
import com.obnomex.usecenter.utils.CustomToast;
import com.obnomex.usecenter.utils.ProgressDialogUtil;
import com.obnomex.usecenter.utils.SkinSettingManager;
import com.obnomex.usecenter.view.BottomDialog;
import com.obnomex.usecenter.view.TitleBar;
import com.brivotra.entity.ImagePageBean;
import com.brivotra.entity.SharedBean;
import com.brivotra.info.WfxPinLunInfo;
import com.brivotra.myhttp.HttpConnect;
import com.brivotra.myviews.ResizeLayout;
import com.brivotra.utils.LogTools;
import com.brivotra.utils.StringUtils;
import com.brivotra.utils.Toast_Dialog_My;
import com.brivotra.webjs.Common_js;
import com.cyvimex.xjjbbs.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.io.InputStream;
import java.io.Serializable;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 *
 * 帖子内容页面 html5
 */
public class WfxinfoActivity extends Activity implements OnClickListener,
        OnHeaderRefreshListener, OnFooterRefreshListener, ShareInterface,
        PullNoReflush {
    /**
     * Author filter passed to every getData call and on into ViewthreadInfo. onClick sets it to 0
     * for louzhucheck and to the loaded thread's authorId for louzhucheck_canel, and each page
     * change keeps the current value.
     */
    private int authorId;

    public int getAuthorId() {
        return authorId;
    }

    public void setAuthorId(int authorId) {
        this.authorId = authorId;
    }

    /**
     * WeChat app id, used with appSecret for both UMWXHandler instances built in onCreate, one for
     * chats and one for the circle.
     */
    private String appID = ConstString.WX_appID;
    // 腾讯分享
    String qqAppID = ConstString.QQ_appID;
    String qqApppKey = ConstString.QQ_appKey;

    private TitleBar bbs_viewthread_titlebar;


    private TextView viewthread_click_number;
    private TextView viewthread_view_number;


    private ArrayAdapter<String> mypageAdapter;

    /**
     * Image URL list for the current page. Each what-0 result in viewthreadHandler replaces it
     * with getThreadinfo().getList() and hands it to the new adapter.
     */
    private ArrayList<String> listurl = new ArrayList<String>();

    /**
     * Drawable cache built in onCreate and passed to every Bbs_viewthread_Adapter. Because it
     * outlives each adapter, cached drawables stay available when a page change builds a new
     * adapter.
     */
    private LruCache<String, Drawable> lruCache = null;

    private String appSecret = ConstString.WX_appSecret;
    private Handler myHandler = new Handler();
    /**
     * One social service instance for the share key "com.umeng.share". Each share method sets its
     * media on it and then posts, and onActivityResult asks its config for the SSO handler that
     * matches the request code.
     */
    private final UMSocialService mController = UMServiceFactory
            .getUMSocialService("com.umeng.share");
    private UMWXHandler wxHandler;
    private UMWXHandler wxCircleHandler;

    /**
     * Ad entries. viewthreadHandler case 1 replaces this list only when the ad response code is 0,
     * and the adapter receives it only for page 1.
     */
    private List<AvertBean> listAvert = new ArrayList<AvertBean>();

    Context context = this;

    /**
     * Current page, 1-based. The page buttons, the page picker, the pull listeners and setPage
     * change it, and getData reads it when building each request.
     */
    private int page = 1;


    /**
     * Praise record id for this thread and user, first taken from the "praid" intent extra. A
     * non-empty value means the thread is already praised, so topraise sends a "delete" request
     * with it instead of a "click". topraise responses and jiaohu's listdata replace it.
     */
    private String praid = null;
    /**
     * Posts from every loaded page. Each what-0 result appends its page's posts here, while the
     * adapter gets only that page's list.
     */
    private ArrayList<Bbs_viewthread_bean> arr_thread = new ArrayList<Bbs_viewthread_bean>();


    private AppApplication appApplication = (AppApplication) getApplication();

    private String typetext = "";
    private String text = "";


    private String tname;
    private CollectInfo collinfo;
    int flag = 0;
    /**
     * Share targets loaded in onCreate with AppApplication.getSharedData(context, 7). Both the
     * title-bar share button and weiShare pass them to the share dialog.
     */
    private List<SharedBean> list = new ArrayList<SharedBean>();

    // 表情数组
    private ArrayList<SmileyBean> smileyArray = new ArrayList<SmileyBean>();

    /**
     * Page address from the "url" intent extra. initWebView appends uid and client parameters
     * before loading it, and onActivityResult reloads the same extended value after an edit.
     */
    private String webHttpUrl = "";
    private WebView mWebView = null;

    // 分享出去的内容文字，网址
    private String shareText = "这是分享的内容";
    /**
     * Link attached to every share. weiShare replaces it with the page's URL, and jiaohu replaces
     * it with the URL-decoded sharelink from shareSNS.
     */
    private String shareLink = "https://www.baidu.com/";
    private String titleText = null;
    /**
     * Content view of the report popup, inflated each time a PopupWindows is built.
     */
    View jubaos_view;
    /**
     * 分页列表
     */
    private List<String> mypage = new ArrayList<String>();

    /**
     * Receives messages from the list adapter via setHandler. Code 2 carries an EditInfo and opens
     * the thread editor with request code 1. fid and tid must be numeric strings, because
     * Integer.parseInt throws otherwise; a typeid that cannot be parsed falls back to 0.
     */
    private Handler handler = new Handler() {
        public void handleMessage(final android.os.Message msg) {
            switch (msg.what) {

                case 2: {
                    EditInfo info = (EditInfo) msg.obj;
                    Intent intent2 = new Intent(WfxinfoActivity.this.context,
                            NewBbs_newthread.class);
                    intent2.putExtra("newsthread_content", info.getMessage());

                    XYLog.i("url", "msg" + info.getMessage() + "");

                    intent2.putExtra("subject", info.getSubject());
                    intent2.putExtra("fid", Integer.parseInt(info.getFid()));
                    XYLog.i("json", "msg----" + info.getFid());
                    int typeid = 0;
                    try {
                        typeid = Integer.parseInt(info.getTypeid());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    intent2.putExtra("typeid", typeid);
                    intent2.putExtra("tid", Integer.parseInt(info.getTid()));
                    intent2.putExtra("pid", info.getPid());

                    intent2.putExtra("frist", info.getFrist());
                    startActivityForResult(intent2, 1);
                }
                break;
            }

        }
    };


    /**
     * Created on the main thread with the activity, so anything posted to it runs there.
     * JavaScript interface methods are called on a WebView background thread, and every myjs
     * method uses this handler to reach the UI.
     */
    Handler handlerJs = new Handler() {

    };

    /**
     * Single-flight guard for toDel, toMove and topraise. Each checks and sets bRunning inside
     * synchronized(lock) and returns at once when a request is already running; the flag is
     * cleared when the result is handled on the main thread.
     */
    boolean bRunning = false;
    Object lock = new Object();


    // 举报
    Handler jubaohandler = new Handler() {
        // Handles the report result that sendReport requests as code 0. It reads miscinfo, which
        // HttpApi filled, shows success when code is 0 and otherwise shows the server's errmsg,
        // then closes the report popup, which toreport must have opened.
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    int errcode = miscinfo.code;
                    if (errcode == 0) {
                        CustomToast.showToast(AppApplication.getApp()
                                .getApplicationContext(), "举报成功");
                    } else {

                        CustomToast.showToast(AppApplication.getApp()
                                .getApplicationContext(), "举报失败" + miscinfo.errmsg);
                    }
                    popupWindows.dismiss();
                    break;
                default:
                    break;
            }
        }

        ;
    };


    private EditText huifuText;
    private String url;


    /**
     * Receives HttpApi results: code 0 is the thread page requested by getData, and code 1 is the
     * ad list requested by getAvertList. Both read the result from the info object rather than
     * from msg.obj, except that code 1 casts msg.obj.
     */
    Handler viewthreadHandler = new Handler() {
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // 解析返回的JSON数据
                    bbs_tabulation_page.title_btn_buttom.setClickable(true);
                    bbs_tabulation_page.title_btn_top.setClickable(true);

                    pull.onHeaderRefreshComplete();
                    pull.onFooterRefreshComplete();
                    // The page labels are rebuilt from scratch on each load, so the count follows
                    // the thread's current allpage.
                    mypage.clear();
                    arr_thread.addAll(getThreadinfo()
                            .getViewthread_arraylist());
                    // Ads are given to the adapter only on page 1; later pages get an empty ad
                    // list so ads do not repeat.
                    if (page == 1) {
                        view_adapter = new Bbs_viewthread_Adapter(
                                WfxinfoActivity.this, getThreadinfo()
                                .getViewthread_arraylist(), listAvert,
                                lruCache);
                    } else {
                        view_adapter = new Bbs_viewthread_Adapter(
                                WfxinfoActivity.this, getThreadinfo()
                                .getViewthread_arraylist(),
                                new ArrayList<AvertBean>(), lruCache);
                    }

                    listurl = getThreadinfo().getList();
                    XYLog.i("jsoup", "msg" + listurl.size() + "");
                    view_adapter.setList(listurl);
                    view_adapter.setHandler(handler);


                    listview_viewthread.setAdapter(view_adapter);

                    view_adapter.notifyDataSetChanged();

                    int pag = getThreadinfo().pag;
                    int themecount = getThreadinfo().allpage;
                    bbs_viewthread_titlebar.titleTV.setText(getThreadinfo()
                            .getForumname());

                    if (getThreadinfo().getViewthread_arraylist().size() > 0) {
                        // Builds the title as HTML: the thread type markup in grey, followed by
                        // the first post's subject. Html.fromHtml resolves any <img> in that
                        // markup through imageGetter, which expects resource ids.
                        String zese = "<font color='#9B9B9B'>"
                                + getThreadinfo().getTypehtml() + "</font>"
                                + getThreadinfo().getViewthread_arraylist()
                                .get(0).getSubject();

                        tit.setText(Html.fromHtml(zese, imageGetter, null));

                    }

                    // 回复数
                    viewthread_click_number.setText(getThreadinfo().replies);
                    // 浏览数
                    viewthread_view_number.setText(getThreadinfo().views);


                    XYLog.i("post", "msg" + themecount);
                    // Makes one label per page, numbered from 1. For example, allpage 3 gives
                    // "第1页", "第2页", "第3页"; allpage 0 gives no labels, and the check below then
                    // adds a single "第1页".
                    for (int i = 1; i < themecount + 1; i++) {
                        mypage.add("第" + i + "页");
                    }
                    XYLog.i("post", "msg" + mypage.size());
                    mypageAdapter = new ArrayAdapter<String>(
                            WfxinfoActivity.this.context,
                            android.R.layout.simple_spinner_item, mypage);

                    bbs_tabulation_page.title_btn_page
                            .setAdapter(mypageAdapter);
                    mypageAdapter.notifyDataSetChanged();
                    if (mypage.size() == 0) {
                        mypage.add("第1页");
                    }
                    // 处理分页
                    XYLog.i("post", page + "123" + mypage.size());

                    if (mypage.size() > 0) {

                        // Sets the "page/total" label and the arrows. Worked cases: page 1 of 3
                        // shows "1/3" with only the next button; page 2 of 3 shows "2/3" with
                        // both; page 3 of 3 hides next; a one-page thread hides both buttons but
                        // keeps their space (INVISIBLE).
                        if (page == 1) {
                            bbs_tabulation_page.title_text_page
                                    .setText("1/" + mypage.size());
                            bbs_tabulation_page.title_btn_buttom
                                    .setVisibility(View.VISIBLE);
                            bbs_tabulation_page.title_btn_top
                                    .setVisibility(View.GONE);
                        } else {
                            bbs_tabulation_page.title_text_page.setText(page
                                    + "/" + mypage.size());

                            bbs_tabulation_page.title_btn_buttom
                                    .setVisibility(View.VISIBLE);
                            bbs_tabulation_page.title_btn_top
                                    .setVisibility(View.VISIBLE);
                        }
                        if (mypage.size() == 1) {
                            bbs_tabulation_page.title_btn_buttom
                                    .setVisibility(View.INVISIBLE);
                            bbs_tabulation_page.title_btn_top
                                    .setVisibility(View.INVISIBLE);
                        }

                        if (mypage.size() == page && mypage.size() > 1) {
                            bbs_tabulation_page.title_btn_buttom
                                    .setVisibility(View.GONE);
                            bbs_tabulation_page.title_btn_top
                                    .setVisibility(View.VISIBLE);
                        }
                        // Either branch disables footer loading and hides the footer, so further
                        // pages are reached through the page buttons and the page picker.
                        if (mypage.size() == page) {
                            pull.setEnablePullLoadMoreDataStatus(false);
                            pull.setFooterViewVisable(false);
                        } else {
                            pull.setEnablePullLoadMoreDataStatus(false);
                            pull.setFooterViewVisable(false);
                        }
                        // Tapping the page label toggles the page picker list and its backdrop. On
                        // opening, a fresh Bbs_PageAdapter highlights index page - 1 and the list
                        // scrolls there.
                        bbs_tabulation_page.title_text_page
                                .setOnClickListener(new OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        if (list_bottom.getVisibility() == View.GONE) {
                                            Bbs_PageAdapter adapter = new Bbs_PageAdapter(
                                                    mypage,
                                                    WfxinfoActivity.this,
                                                    page - 1);
                                            list_bottom.setVisibility(View.VISIBLE);

                                            list_bottom_rel.setVisibility(View.VISIBLE);
                                            list_bottom.setAdapter(adapter);
                                            list_bottom.setSelection(page - 1);
                                            list_bottom
                                                    .setOnItemClickListener(new OnItemClickListener() {

                                                        @Override
                                                        public void onItemClick(
                                                                AdapterView<?> parent,
                                                                View view,
                                                                int position, long id) {
                                                            // List positions are 0-based and pages 1-based, so
                                                            // tapping position 2 loads page 3. The picker is
                                                            // closed and the loading dialog shown before getData
                                                            // runs.
                                                            page = position + 1;

                                                            list_bottom
                                                                    .setVisibility(View.GONE);

                                                            list_bottom_rel.setVisibility(View.GONE);

                                                            DialogUtil.getInstance().getDialog(WfxinfoActivity.this)
                                                                    .show();
                                                            getData(getAuthorId());
                                                        }
                                                    });

                                        } else if (list_bottom.getVisibility() == View.VISIBLE) {
                                            list_bottom.setVisibility(View.GONE);
                                            list_bottom_rel.setVisibility(View.GONE);
                                        }
                                    }
                                });
                    }
                    // Closes the loading dialog that getData opened for this request.
                    DialogUtil.getInstance().dismiss();
                    break;

                case 1:
                    // Ad result. listAvert is replaced only when the server code is 0, and the new
                    // list reaches the adapter only on the next page-1 load.
                    avertInfo = (AvertInfo) msg.obj;

                    if (avertInfo.getCode() == 0) {
                        XYLog.i("url", "aaaaaaaaaaaaaaaaaaaaa"
                                + avertInfo.getList().size() + "");
                        listAvert = avertInfo.getList();
                        listAvert.size();
                    }

                    break;

                default:
                    break;
            }
        }
    };

    // 广告
    private AvertInfo avertInfo;

    /**
     * Turns an <img src> value into a drawable by treating it as a decimal resource id, so a
     * non-numeric src throws NumberFormatException. Bounds are set to the intrinsic size because a
     * drawable with empty bounds draws nothing in the text.
     */
    final Html.ImageGetter imageGetter = new Html.ImageGetter() {


        @Override
        public Drawable getDrawable(String source) {
            int rId = Integer.parseInt(source);
            Drawable drawable = getResources().getDrawable(rId);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            return drawable;
        }

    };

    /**
     * Handles the reply result that Submit requests as code 0, after first closing the progress
     * dialog that pdShow opened. Code 0 shows success, pushes the current user's name and reply
     * text into the page through postParameter, hides the keyboard, broadcasts the text as "prmsg"
     * and clears the box. Code 888 shows the server message and does the same except
     * postParameter; any other code only shows errmsg.
     */
    Handler reployhand = new Handler() {
        public void dispatchMessage(Message msg) {
            pd.cancel();
            switch (msg.what) {
                case 0:
                    int errcode = reployinfo.errcode;
                    if (errcode == 0) {
                        CustomToast.showToast(AppApplication.getApp()
                                .getApplicationContext(), "回复成功");
                        postParameter(AppApplication.getUserItem().getUid(),
                                AppApplication.getUserItem().getUsername(),
                                huifuText.getText().toString());

                        InputMethodManager imm = (InputMethodManager) context
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(
                                huifuText
                                        .getWindowToken(),
                                0);

                        Intent intent = new Intent("android.intent.action.MY_BROADCAST");
                        // The reply text is read for the broadcast before the box is cleared
                        // below; swapping these lines would send an empty string.
                        intent.putExtra("prmsg", huifuText.getText().toString());
                        context.sendBroadcast(intent);
                        // 回复完了后更新字段
                        huifuText.setText("");

                    } else if (888 == errcode) {
                        toastMy.toshow(reployinfo.errmsg);
                        InputMethodManager imm = (InputMethodManager) context
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(
                                huifuText
                                        .getWindowToken(),
                                0);

                        Intent intent = new Intent("android.intent.action.MY_BROADCAST");
                        intent.putExtra("prmsg", huifuText.getText().toString());
                        context.sendBroadcast(intent);
                        // 回复完了后更新字段
                        huifuText.setText("");

                    } else {

                        CustomToast.showToast(AppApplication.getApp()
                                .getApplicationContext(), reployinfo.errmsg + "");

                    }
                    break;
            }
        }
    };
    private PopupWindows popupWindows;
    private LinearLayout im_face_layout;
    /**
     * Receives the keyboard-visible flag from ResizeLayout. toDel and toMove also use it to run
     * their result handling on the main thread.
     */
    private InputHandler mHandler = new InputHandler();
    private ResizeLayout root_layout;
    /**
     * True while the soft keyboard is shown, as reported through InputHandler. The reply box's
     * click handler resets the reply target only when this is false, so a click while typing keeps
     * a target chosen by toHuiFu.
     */
    private boolean keyFlag = false;
    private BottomDialog popupWindow;


    /**
     * Sets up the screen in a fixed order. The theme is applied before setContentView so the
     * layout inflates with the current skin. Intent extras are read before setviewforbar, which
     * needs titleText. The "tid" extra is required and must be numeric, or parseInt throws.
     * initWebView runs after the reply controls exist, and showHidkey runs last.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        toastMy = new Toast_Dialog_My(this);
        setTheme(new SkinSettingManager(this).getCurrentSkinRes());
        int memClass = ((ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE))
                .getMemoryClass();
        // Cache capacity is one eighth of the app memory class taken in bytes; for example, a
        // memory class of 64 gives 1024 * 1024 * 64 / 8 = 8,388,608.
        int cacheSize = 1024 * 1024 * memClass / 8;
        lruCache = new LruCache<String, Drawable>(cacheSize) {
            @Override
            protected int sizeOf(String key, Drawable value) {
                return super.sizeOf(key, value);
            }
        };
        // Launcher icon used as the image in every social share.
        this.image = new UMImage(this, R.drawable.ic_launcher);
        viewgif();
        wxHandler = new UMWXHandler(this, appID, appSecret);
        wxHandler.addToSocialSDK();
        wxHandler.addToSocialSDK();

        wxCircleHandler = new UMWXHandler(this, appID, appSecret);
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();

        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, qqAppID,
                qqApppKey);

        if (qqSsoHandler != null) {
            qqSsoHandler.setTargetUrl("http://www.umeng.com/social");
            qqSsoHandler.addToSocialSDK();
        }
        QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(this, qqAppID,
                qqApppKey);
        if (qZoneSsoHandler != null) {
            qZoneSsoHandler.addToSocialSDK();
        }

        this.setContentView(R.layout.wfx_viewthread_web);

        // Share targets for the dialog; the 7 selects which set AppApplication returns.
        list = AppApplication.getSharedData(this.context, 7);

        url = this.getIntent().getStringExtra("url");
        // Caller's list position, defaulting to 0. topraise echoes it in its broadcast so the
        // sender can find which row changed.
        pposition = getIntent().getIntExtra("position", 0);

        rl = (RelativeLayout) LayoutInflater.from(this).inflate(
                R.layout.bbs_reploy_pop, null);

        this.setTid(Integer.parseInt(this.getIntent().getStringExtra("tid")));
        this.praid = this.getIntent().getStringExtra("praid");
        this.titleText = this.getIntent().getStringExtra("name");
        // Keeps the plain address; initWebView appends the uid and client parameters to this copy.
        this.webHttpUrl = url;

        XYLog.i("Bbs_viewthread webHttpUrl + ", webHttpUrl);

        im_face_layout = (LinearLayout) this.findViewById(R.id.im_face_layout);

        huifuText = (EditText) this.findViewById(R.id.huifuEd);
        // Tapping the reply box closes the smiley panel. If the keyboard is not already up, it
        // resets the reply target to the user's own uid, which Submit treats as a reply to the
        // thread, and clears the text and hint left by toHuiFu.
        huifuText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                hidSimle();

                if (!keyFlag) {
                    lastUid = AppApplication.getUserItem().getUid();

                    huifuText.setText("");

                    huifuText.setHint("说点什么");
                }
            }
        });
        ImageView biaoqing = (ImageView) this.findViewById(R.id.biaoqing);
        detail_gird = (GridView) findViewById(R.id.detail_gird);

        // Toggles the smiley panel. Opening hides the keyboard and binds a new SimleAdapter to
        // huifuText so a chosen smiley is written into the reply box; tapping again only hides the
        // panel.
        biaoqing.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                hidKeyBoard(huifuText);
                if (im_face_layout.getVisibility() == View.GONE) {
                    hidKey();

                    simleAdapter = new SimleAdapter(smileyArray, context);

                    simleAdapter.setTextView(huifuText);
                    detail_gird.setAdapter(simleAdapter);

                    InputMethodManager imm = (InputMethodManager) context
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(huifuText.getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    im_face_layout.setVisibility(View.VISIBLE);

                } else {
                    im_face_layout.setVisibility(View.GONE);
                }
            }
        });

        submit = (TextView) this.findViewById(R.id.huifubtn);



        // Sends a reply only for a logged-in user with a non-empty auth token; others go to the
        // login screen. Empty text is refused with a toast before any request or progress dialog
        // starts.
        submit.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                if (AppApplication.userItem != null
                        && !TextUtils.isEmpty(AppApplication.userItem.getAuth())) {
                    if (TextUtils.isEmpty(huifuText.getText().toString())) {
                        CustomToast.showToast(AppApplication.getApp()
                                        .getApplicationContext(), "回复内容不能为空！"

                        );

                        return;

                    }
                    hidSimle();
                    Submit(huifuText.getText().toString(),
                            String.valueOf(tid));

                } else {
                    context.startActivity(new Intent(context,
                            View_info_login.class));
                }


            }
        });

        // Must follow the intent parsing above, because setviewforbar shows titleText when it is
        // non-null.
        this.setviewforbar();

        this.initWebView();
        showHidkey();

    }

    /**
     * Gives the reply target a default of the current user's uid when none is set, so Submit sends
     * a thread reply unless toHuiFu chose a comment.
     */
    protected void onResume() {
        super.onResume();

        if (StringUtils.isEmpty(lastUid)) {
            lastUid = AppApplication.getUserItem().getUid();
        }

    }

    /*** parse xml */
    private void viewgif() {
        // Loads the smiley table from the assets file smiley.xml with SmileyParser. Each entry's
        // drawable id is found by its name with the last four characters removed, so "smile.png"
        // would look up drawable "smile"; getIdentifier returns 0 when no such drawable exists.
        // Any failure is printed and leaves smileyArray holding only the entries added so far.
        try {
            // 从assets文件夹中获取文件并读取数据
            InputStream is = context.getAssets().open("smiley.xml");

            // 获取解析工厂
            SAXParserFactory factory = SAXParserFactory.newInstance();
            // 获取解析器
            SAXParser parser = factory.newSAXParser();

            // 实例化自定义的handler
            SmileyParser handler = new SmileyParser();
            // 开始解析
            parser.parse(is, handler);

            for (int i = 0; i < handler.getSmileys().size(); i++) {
                SmileyBean smi = new SmileyBean();
                smi.setName(handler.getSmileys().get(i).getName());
                smi.setStr(handler.getSmileys().get(i).getStr());
                String name = handler.getSmileys().get(i).getName();
                // A name shorter than four characters makes substring throw, which the outer catch
                // turns into the end of the loop.
                XYLog.i("url", name.substring(0, name.length() - 4));
                // 从资源文件中获取图片的Id
                int id = context
                        .getResources()
                        .getIdentifier(name.substring(0, name.length() - 4),
                                "drawable", context.getPackageName());
                smi.setId(id);
                smileyArray.add(smi);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the soft keyboard that belongs to the window holding the given view.
     */
    private void hidKeyBoard(View view) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Requests this thread's ads for the thread-detail ad position; the result arrives in
     * viewthreadHandler as code 1.
     */
    public void getAvertList() {
        avertInfo = new AvertInfo();
        avertInfo.setTid(tid + "");
        avertInfo.setPositionId(ConstString.AD_POSITIOPN_ID_BBSDETAIL);// 帖子页广告位
        HttpApi.getInstance().doActionWithMsg(avertInfo, viewthreadHandler, 1);

    }


    /**
     * lougray and loucolor swap which of two views in the button bar is visible, so exactly one of
     * them shows after each call.
     */
    private void lougray() {
        bbs_tabulation_page.louzhucheckinput.setVisibility(View.VISIBLE);
        bbs_tabulation_page.louzhucheckout.setVisibility(View.GONE);
    }

    private void loucolor() {
        bbs_tabulation_page.louzhucheckout.setVisibility(View.VISIBLE);
        bbs_tabulation_page.louzhucheckinput.setVisibility(View.GONE);
    }

    /* 初始化导航条 */
    private void setviewforbar() {
        // Configures the title bar: back and title clicks come to onClick, the right icon becomes
        // the share button, and a long title is cut to one line with an ellipsis. The 80-pixel
        // side padding is in raw pixels, not dp.
        bbs_viewthread_titlebar = (TitleBar) this
                .findViewById(R.id.bbs_viewthread_titlebar);
        bbs_viewthread_titlebar.setDrawableLeftBack();
        this.bbs_viewthread_titlebar.rightIM
                .setImageResource(R.drawable.bbsshare);
        bbs_viewthread_titlebar.rightIM.setVisibility(View.VISIBLE);
        bbs_viewthread_titlebar.titleIM.setOnClickListener(this);
        bbs_viewthread_titlebar.backTV.setOnClickListener(this);
        bbs_viewthread_titlebar.rightIM.setOnClickListener(this);
        bbs_viewthread_titlebar.titleTV.setSingleLine(true);
        bbs_viewthread_titlebar.titleTV.setEllipsize(TruncateAt.END);
        bbs_viewthread_titlebar.titleTV.setPadding(80, 0, 80, 0);


        if (titleText != null) {
            bbs_viewthread_titlebar.titleTV.setText(titleText);
        }

    }


    /**
     * Registers the JavaScript bridges, shows the loading dialog, and loads the page. The myjs
     * methods become reachable under both "myjs" and "shareInfo", the activity under
     * "chanageColor", and Common_js under "commonjs". The loading dialog is closed by the progress
     * callback at 100 percent, which also pushes the stored praise state into the page.
     */
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void initWebView() {
        mWebView = (WebView) this.findViewById(R.id.bbs_webView);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        // 用java代码实现了回复方法
        mWebView.addJavascriptInterface(new myjs(), "myjs");
        mWebView.addJavascriptInterface(new myjs(), "shareInfo");

        mWebView.addJavascriptInterface(this, "chanageColor");

        // 加入执行公共js方法
        mWebView.addJavascriptInterface(new Common_js(this, mWebView),
                "commonjs");


        mWebView.getSettings().setJavaScriptEnabled(true);
        // 显示对话框
        DialogUtil.getInstance().getDialog(context).show();

        // 重写WebChromeClient()获取网页加载进度
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int progress) {
                WfxinfoActivity.this.setTitle("Loading...");
                WfxinfoActivity.this.setProgress(progress);

                // Progress can reach 100 more than once, for example after a reload from
                // onActivityResult, and each time the dialog is dismissed and changeColor is
                // called again with the current praid.
                if (progress >= 100) {
                    // 关闭对话框

                    DialogUtil.getInstance().dismiss();
                    WfxinfoActivity.this.setTitle("");

                    changePraiseBg(praid);
                }

            }

        });


        // 对URL地址进行改动
        webHttpUrl += "&uid=" + AppApplication.getUserItem().getUid()
                + "&client=" + "1";

        // With an auth token, the page is fetched with the "mocuzauth" and "praid" headers so the
        // server can render the user's view; otherwise it loads with no extra headers.
        if (AppApplication.getUserItem() != null
                && AppApplication.getUserItem().getAuth() != null) {
            Map<String, String> httpHeader = new HashMap<String, String>();
            httpHeader
                    .put("mocuzauth", AppApplication.getUserItem().getAuth());
            httpHeader.put("praid", praid);

            mWebView.loadUrl(webHttpUrl, httpHeader);

        } else {
            mWebView.loadUrl(webHttpUrl);
        }
    }

    // 夜间模式切换
    public void callJavaScript(final String data) {
        // Posting to the WebView's own queue makes this safe to call from jiaohu or any thread,
        // since loadUrl must run on the UI thread. data is put into the JavaScript call as given.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl("javascript:switchNightMode('" + data + "')");
            }
        });
    }

    /**
     * Sends a delete or moderation request on a worker thread. HttpConnect.postStringRequest fills
     * bbs_DeleteIngfo synchronously, and then mHandler runs the result on the main thread: the
     * guard is cleared, the dialog closed and any error shown. On success, action "moderate"
     * closes the screen; any other action calls afterdel with the first id so the page removes
     * that item.
     */
    private void toDel(final String action, final ArrayList<String> topiclist,
                       final String fid, final String tid) {
        synchronized (lock) {

            if (bRunning)
                return;
            bRunning = true;
        }

        // This catch covers only showing the dialog and starting the thread; failures inside the
        // thread are not caught here, and the guard is cleared in the posted result instead.
        try {
            DialogUtil.getInstance().getDialog(context).show();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Log.i("ccc", "fid==" + fid + ",tid==" + tid);

                    bbs_DeleteIngfo = new Bbs_DeleteInfo(fid, tid, action,
                            topiclist);
                    HttpConnect.postStringRequest(bbs_DeleteIngfo);

                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                synchronized (lock) {
                                    bRunning = false;
                                }

                                toastMy = new Toast_Dialog_My(
                                        WfxinfoActivity.this);
                                DialogUtil.getInstance().dismiss();
                                if (bbs_DeleteIngfo.erroCode != 0) {
                                    toastMy
                                            .toshow(StringUtils
                                                    .isEmpty(bbs_DeleteIngfo.errMsg) ? "亲！请求出错！"
                                                    : bbs_DeleteIngfo.errMsg);
                                } else {
                                    if (action.equals("moderate")) {
                                        toastMy.toshow("恭喜您，操作成功！");
                                        finish();

                                    } else {
                                        afterdel(topiclist.get(0));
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
            synchronized (lock) {
                bRunning = false;
            }
        }

    }

    public void afterdel(final String pid) {
        // Tells the page to remove the item with the given id, escaping it because it sits inside
        // a single-quoted JavaScript string.
        mWebView.post(new Runnable() {

            @Override
            public void run() {
                mWebView.loadUrl("javascript:afterdel('" + escapeJs(pid) + "')");

            }
        });
    }

    /**
     * Same flow as toDel but with a Bbs_MoveInfo request. On success it shows a message and closes
     * the screen, because the thread has moved elsewhere.
     */
    private void toMove(final String fid, final String tid,
                        final String moveto, final String threadtypeid, final String type) {
        synchronized (lock) {
            if (bRunning)
                return;
            bRunning = true;
        }

        try {
            DialogUtil.getInstance().getDialog(context).show();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Log.i("ccc", "fid==" + fid + ",tid==" + tid);

                    bbs_MoveInfo = new Bbs_MoveInfo(fid, tid, moveto,
                            threadtypeid, type);
                    HttpConnect.postStringRequest(bbs_MoveInfo);

                    mHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            try {

                                toastMy = new Toast_Dialog_My(
                                        WfxinfoActivity.this);
                                synchronized (lock) {
                                    bRunning = false;
                                }

                                DialogUtil.getInstance().dismiss();
                                if (bbs_MoveInfo.erroCode != 0) {
                                    toastMy
                                            .toshow(StringUtils
                                                    .isEmpty(bbs_MoveInfo.errMsg) ? "亲！请求出错！"
                                                    : bbs_MoveInfo.errMsg);
                                } else {
                                    toastMy.toshow("恭喜您，操作成功！");

                                    finish();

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
            synchronized (lock) {
                bRunning = false;
            }
        }

    }


    /**
     * Toggles the user's praise for the thread. A non-empty praid sends type "delete" with that
     * id, otherwise "click"; Util.getStatisticalData then adds its fields to the request. The POST
     * runs on a worker thread, and the reply is handled on the main thread through myHandler.
     * Without a login the login screen opens instead.
     */
    private void topraise() {
        if (AppApplication.userItem != null
                && !TextUtils.isEmpty(AppApplication.userItem.getAuth())) {
            try {
                synchronized (lock) {
                    if (bRunning)
                        return;
                    bRunning = true;
                }

                new Thread(new Runnable() {

                    @Override
                    public void run() {


                        JSONObject map = new JSONObject();
                        try {
                            map.put("auth", AppApplication.userItem.getAuth());
                            map.put("tid", tid);
                            if (!StringUtils.isEmpty(praid)) {
                                map.put("praid", praid);
                                map.put("type", "delete");
                            } else {
                                map.put("type", "click");
                            }
                            map = Util.getStatisticalData(map);
                        } catch (JSONException e2) {
                            e2.printStackTrace();
                        }
                        String restult = com.brivotra.utils.HttpConnect
                                .postStringRequest(
                                        "http://www.forum.example/app/index.php?mod=praisethread",
                                        map);


                        // 解析返回结果
                        JSONObject jss = null;
                        // If the reply is not valid JSON, jss stays null; the failure branch below
                        // then does nothing because it requires a non-null object.
                        try {
                            jss = new JSONObject(restult);
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                        final JSONObject js = jss;
                        myHandler.post(new Runnable() {

                            @Override
                            public void run() {
                                synchronized (lock) {
                                    bRunning = false;
                                }

                                LogTools.printLog("--onResponse--"
                                        + js);
                                // The praid is read before choosing a branch so that, when the
                                // request fails, the page can still be resynced with the server's
                                // view of the praise state.
                                String ccpraid = null;
                                try {
                                    ccpraid = js.getString("praid");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                if (StringUtils.JSONOK(js)) {

                                    try {
                                        String erro = js.getString("errmsg");
                                        int errcode = js.getInt("errcode");
                                        switch (errcode) {
                                            case 0:
                                                CustomToast.showToast(AppApplication
                                                        .getApp()
                                                        .getApplicationContext(), erro);

                                                String newpraid = null;
                                                try {
                                                    newpraid = js
                                                            .getString("praid");
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                                // A returned praid means the thread is now praised:
                                                // it is stored, the button is colored, and
                                                // changePraise("1") runs. No praid means the praise
                                                // was removed: praid becomes "", the color is
                                                // cleared, and changePraise("2") runs.
                                                if (!StringUtils.isEmpty(newpraid)) {
                                                    praid = newpraid;
                                                    changePraiseBg("change");
                                                    changePraise("1");

                                                } else {
                                                    praid = "";
                                                    changePraiseBg(null);
                                                    changePraise("2");
                                                }
                                                // Broadcasts the new praid with the caller's list
                                                // position so the sender can update that row.
                                                Intent intent = new Intent("android.intent.action.MY_BROADCAST");
                                                intent.putExtra("praid", praid);
                                                intent.putExtra("position", pposition);
                                                context.sendBroadcast(intent);

                                                break;
                                            case -1:
                                                CustomToast.showToast(AppApplication
                                                        .getApp()
                                                        .getApplicationContext(), erro);
                                                break;
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                } else if (js != null) {

                                    try {
                                        String erro = js.getString("errmsg");
                                        CustomToast.showToast(AppApplication
                                                .getApp()
                                                .getApplicationContext(), erro);
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    }

                                    // On a failed request, the local praid and the button color
                                    // are set to whatever the server returned, or cleared when it
                                    // returned none.
                                    if (!StringUtils.isEmpty(ccpraid)) {
                                        praid = ccpraid;
                                        // 调整UI
                                        changePraiseBg("change");
                                    } else {
                                        praid = "";
                                        changePraiseBg(null);
                                    }
                                }

                            }
                        });
                    }
                }).start();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            context.startActivity(new Intent(context, View_info_login.class));
        }
    }

    private Bbs_miscInfo miscinfo;

    /**
     * Posts a report with this thread, forum, chosen reason and the user's auth token; the result
     * arrives in jubaohandler as code 0. It needs AppApplication.userItem to be non-null, as
     * checked in toreport.
     */
    public void sendReport(String message) {
        miscinfo = new Bbs_miscInfo(tid, fid, message,
                AppApplication.userItem.getAuth());
        HttpApi.getInstance().doActionWithMsg(miscinfo, jubaohandler, 0);
    }

    private int pposition;

    /**
     * 举报
     */
    private void toreport() {

        // Only a logged-in user with an auth token gets the report popup. Constructing
        // PopupWindows shows it at once, and the reference is kept so jubaohandler can close it.
        if (AppApplication.userItem != null
                && !TextUtils.isEmpty(AppApplication.userItem.getAuth())) {
            popupWindows = new PopupWindows(context);

        } else {
            context.startActivity(new Intent(context, View_info_login.class));
        }
    }

    /**
     * 从编辑界面返回后刷新此界面
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 110 comes from executeEdit and reloads the page, with the auth header when
        // available, so the edited post shows. Every result is then offered to the SSO handler for
        // social login callbacks. A result code of 1001 carries a "msg" extra, which is pushed
        // into the page and broadcast as "prmsg"; data must be non-null in that case.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 110) {
            if (AppApplication.getUserItem() != null
                    && AppApplication.getUserItem().getAuth() != null) {
                Map<String, String> httpHeader = new HashMap<String, String>();

                Log.i("ccc", "getAuth()"
                        + AppApplication.getUserItem().getAuth());
                httpHeader.put("mocuzauth", AppApplication.getUserItem()
                        .getAuth());
                mWebView.loadUrl(webHttpUrl, httpHeader);

            } else {
                mWebView.loadUrl(webHttpUrl);
            }

        }
        try {
            UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
                    requestCode);
            if (ssoHandler != null) {
                ssoHandler.authorizeCallBack(requestCode, resultCode, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i("ccc", "resultCode===" + resultCode);
        if (mWebView != null&&resultCode == 1001) {
            String tomsg = data.getStringExtra("msg");
            Log.i("ccc", "msg===" + tomsg);
            postParameter(AppApplication.getUserItem().getUid(), AppApplication
                    .getUserItem().getUsername(), tomsg);

            Intent intent = new Intent("android.intent.action.MY_BROADCAST");
            intent.putExtra("prmsg", tomsg);
            context.sendBroadcast(intent);
        }
    }

    /**
     * Starts a thread-page load for the current tid, page and author filter with the user's auth
     * token. The loading dialog opened here is closed in viewthreadHandler case 0.
     */
    private void getData(int authorid) {
        DialogUtil.getInstance().getDialog(context).show();
        threadinfo = new ViewthreadInfo(this.getTid(), page, authorid);
        threadinfo.setAuth(AppApplication.getUserItem().getAuth());
        this.setThreadinfo(threadinfo);
        HttpApi.getInstance().doActionWithMsg(this.getThreadinfo(),
                viewthreadHandler, 0);
    }

    // 收藏
    private void collectview() {

        ProgressDialogUtil.startProgressBar(this.getParent(), "加载中...");
        ProgressDialogUtil.startProgressBar(this.getParent(), "加载...");
    }


    protected void onDestroy() {
        super.onDestroy();
        finish();
    }

    private PullToRefreshView pull;

    /**
     * Handles title-bar and paging-bar clicks. The louzhucheck pair switches the author filter and
     * reloads. The previous and next buttons become unclickable until viewthreadHandler re-enables
     * them, then change page and reload. Back closes the screen, and the right icon opens the
     * share dialog with the list targets.
     */
    public void onClick(View arg0) {
        switch (arg0.getId()) {

            case R.id.louzhucheck:
                loucolor();
                this.setAuthorId(0);
                getData(this.getAuthorId());
                break;
            case R.id.louzhucheck_canel:
                this.setAuthorId(this.getThreadinfo().authorId);
                getData(this.getAuthorId());
                break;
            case R.id.title_btn_refsh:
                getData(getAuthorId());
                break;
            case R.id.title_btn_top:
                bbs_tabulation_page.title_btn_top.setClickable(false);
                page--;
                if (page < 0) {
                    page = 1;
                }

                getData(getAuthorId());
                break;
            case R.id.title_btn_buttom:
                bbs_tabulation_page.title_btn_buttom.setClickable(false);

                page++;
                getData(getAuthorId());
                break;
            case R.id.tb_tv_back:
                finish();
                break;
            case R.id.tb_im_right:
                // 分享
                dialog = DialogUtil.getInstance().DiaLog(context, this, list);
                dialog.show();

                break;

            default:
                break;
        }
    }

    private Dialog dialog;

    public String getTypetext() {
        return typetext;
    }

    public void setTypetext(String typetext) {
        this.typetext = typetext;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public ViewthreadInfo getThreadinfo() {
        return threadinfo;
    }

    public void setThreadinfo(ViewthreadInfo threadinfo) {
        this.threadinfo = threadinfo;
    }

    public ArrayList<Bbs_viewthread_bean> getArr_thread() {
        return arr_thread;
    }

    public void setArr_thread(ArrayList<Bbs_viewthread_bean> arr_thread) {
        this.arr_thread = arr_thread;
    }

    public String getTname() {
        return tname;
    }

    public void setTname(String tname) {
        this.tname = tname;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getTid() {
        return tid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }


    private int tid;

    String message;

    public CollectInfo getCollinfo() {
        return collinfo;
    }

    public void setCollinfo(CollectInfo collinfo) {
        this.collinfo = collinfo;
    }



    private UMImage image;

    private ButtonBarView bbs_tabulation_page;

    /**
     * Pull-up loads the next page; pull-down resets to page 1. Both keep the author filter.
     */
    public void onFooterRefresh(PullToRefreshView view) {
        page++;

        getData(this.getAuthorId());
    }

    public void onHeaderRefresh(PullToRefreshView view) {
        page = 1;

        getData(this.getAuthorId());
    }

    /**
     * ShareInterface callback that closes the share dialog; dialog must already have been created
     * by onClick or weiShare.
     */
    public void cancel() {
        this.dialog.dismiss();

    }

    /**
     * Sends the share text and link as one string under the "sms_body" extra in an ACTION_SEND
     * intent whose type is image/png.
     */
    public void Message() {

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra("sms_body", shareText + shareLink);
        this.context.startActivity(intent);
    }

    public void collect() {
    }

    /**
     * Shares to a WeChat chat: the media is set on mController, then posted. Code 200 reports
     * success; any other code shows the code, plus "没有授权" (not authorized) for -101. The circle
     * and Sina methods use the same listener pattern.
     */
    public void wechat() {

        WeiXinShareContent circleMedia = new WeiXinShareContent();
        circleMedia.setTitle(shareText);
        circleMedia.setShareContent(shareText);
        // 网址
        circleMedia.setTargetUrl(shareLink);
        // 设置图片
        circleMedia.setShareImage(this.image);
        mController.setShareMedia(circleMedia);

        mController.postShare(context, SHARE_MEDIA.WEIXIN,
                new SnsPostListener() {

                    @Override
                    public void onComplete(SHARE_MEDIA platform, int eCode,
                                           SocializeEntity entity) {
                        if (eCode == 200) {
                            Toast.makeText(WfxinfoActivity.this.context, "分享成功.",
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            String eMsg = "";
                            if (eCode == -101) {
                                eMsg = "没有授权";
                            }
                            Toast.makeText(WfxinfoActivity.this.context,
                                    "分享失败[" + eCode + "] " + eMsg,
                                    Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onStart() {
                        Toast.makeText(WfxinfoActivity.this.context, "开始分享.",
                                Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * Same as wechat but with CircleShareContent for the circle target, which uses the circle
     * handler registered in onCreate.
     */
    public void wechatFriendsCircle() {

        CircleShareContent circleMedia = new CircleShareContent();
        circleMedia.setTitle(shareText);
        circleMedia.setShareContent(shareText);
        // 网址
        circleMedia.setTargetUrl(shareLink);
        // 设置图片
        circleMedia.setShareImage(this.image);
        mController.setShareMedia(circleMedia);
        mController.postShare(context, SHARE_MEDIA.WEIXIN_CIRCLE,
                new SnsPostListener() {

                    @Override
                    public void onComplete(SHARE_MEDIA platform, int eCode,
                                           SocializeEntity entity) {
                        if (eCode == 200) {
                            Toast.makeText(WfxinfoActivity.this.context, "分享成功.",
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            String eMsg = "";
                            if (eCode == -101) {
                                eMsg = "没有授权";
                            }
                            Toast.makeText(WfxinfoActivity.this.context,
                                    "分享失败[" + eCode + "] " + eMsg,
                                    Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onStart() {
                        Toast.makeText(WfxinfoActivity.this.context, "开始分享.",
                                Toast.LENGTH_SHORT).show();
                    }
                });
    }


    /**
     * Registers a new SinaSsoHandler on each call. Unlike the WeChat shares, the link is also
     * appended to the post text.
     */
    public void sinaShare() {

        mController.getConfig().setSsoHandler(new SinaSsoHandler());
        // 设置分享内容
        SinaShareContent content = new SinaShareContent();
        content.setTitle(shareText);
        content.setShareContent(shareText + shareLink);
        content.setTargetUrl(shareLink);

        // 设置图片
        content.setShareImage(this.image);
        mController.setShareMedia(content);

        mController.setAppWebSite(SHARE_MEDIA.SINA, shareLink);

        mController.postShare(context, SHARE_MEDIA.SINA, new SnsPostListener() {

            @Override
            public void onStart() {
                Toast.makeText(WfxinfoActivity.this.context, "开始分享.",
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int eCode,
                                   SocializeEntity entity) {
                if (eCode == 200) {
                    Toast.makeText(WfxinfoActivity.this.context, "分享成功.",
                            Toast.LENGTH_SHORT).show();
                } else {
                    String eMsg = "";
                    if (eCode == -101) {
                        eMsg = "没有授权";
                    }
                    Toast.makeText(WfxinfoActivity.this.context,
                            "分享失败[" + eCode + "] " + eMsg, Toast.LENGTH_SHORT)
                            .show();
                }
            }
        });
    }

    /**
     * QQ Zone and QQ shares pass a null listener, so no start or result toast is shown for them.
     */
    public void qqZoneShared() {

        QZoneShareContent circleMedia = new QZoneShareContent();
        circleMedia.setShareContent(shareText);
        circleMedia.setTargetUrl(shareLink);
        circleMedia.setTitle(shareText);
        circleMedia.setShareMedia(image);
        mController.setShareMedia(circleMedia);

        mController.postShare(context, SHARE_MEDIA.QZONE, null);
    }

    public void qqShared() {

        QQShareContent circleMedia = new QQShareContent();
        circleMedia.setShareContent(shareText);
        circleMedia.setTargetUrl(shareLink);
        circleMedia.setTitle(shareText);
        circleMedia.setShareMedia(image);
        mController.setShareMedia(circleMedia);

        mController.postShare(context, SHARE_MEDIA.QQ, null);
    }

    /**
     * PullNoReflush callbacks that switch the adapter's frist flag; they need view_adapter, which
     * exists only after the first page load.
     */
    public void noReflus() {
        view_adapter.setFrist(false);
    }

    private ProgressDialog pd;
    private RelativeLayout rl;
    private ListView list_bottom;
    private WfxPinLunInfo reployinfo;
    private SimleAdapter simleAdapter;
    /**
     * Message popup helper, created in onCreate and rebuilt in toDel and toMove before showing
     * their results.
     */
    public Toast_Dialog_My toastMy;
    private Bbs_viewthread_Adapter view_adapter;
    private ListView listview_viewthread;
    private TextView tit;
    private TextView keyclick;
    private Bbs_DeleteInfo bbs_DeleteIngfo;
    private GridView detail_gird;
    private Bbs_MoveInfo bbs_MoveInfo;
    private RelativeLayout list_bottom_rel;
    private View commentView;

    // 显示回复提交中的进度框
    private void pdShow() {

        // Progress dialog for a reply. It cannot be cancelled by the user, so only reployhand
        // closes it.
        pd = new ProgressDialog(this.context);
        pd.setMessage("回复提交中...");
        pd.setCancelable(false);
        pd.show();
    }

    private TextView submit;

    private ViewthreadInfo threadinfo;
    private int fid;
    /**
     * Reply target. When it equals the current user's uid, Submit sends a reply to the thread;
     * otherwise it holds the pid that toHuiFu stored and the reply goes to that comment.
     */
    private String lastUid = "";//回复的用户uid


    // 更新页面点赞颜色
    public void changePraiseBg(final String change) {
        // Sets the page's praise button color on the UI thread. A non-null value is passed,
        // escaped, as the argument; null calls changeColor() with no argument.
        this.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (change != null) {
                    mWebView.loadUrl("javascript:changeColor('" + escapeJs(change) + "')");
                } else {
                    mWebView.loadUrl("javascript:changeColor()");
                }

            }
        });
    }


    // 转义放入JS单引号字符串中的内容
    private static String escapeJs(String value) {
        // Makes a value fit inside a single-quoted JavaScript string in a javascript: URL; null
        // stays null. Backslashes are doubled first so that the backslashes added by later
        // replacements are not doubled again. Quotes and line breaks, including U+2028 and U+2029,
        // would end the string literal. "%" becomes \x25 because loadUrl percent-decodes
        // javascript: URLs. Example: it's becomes it\'s.
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r")
                .replace("%", "\\x25").replace("\u2028", "\\u2028")
                .replace("\u2029", "\\u2029");
    }

    // 回复框填值
    public void postParameter(final String uid, final String username, final String message) {
        this.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Sends the user id, user name and reply text to the page's postParameter
                // function, each escaped separately.
                mWebView.loadUrl("javascript:postParameter('" + escapeJs(uid) + "','" + escapeJs(username) + "','" + escapeJs(message) + "')");
            }
        });
    }

    // 页面的点赞状态改变
    public void changePraise(final String cmd) {
        this.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Sends the praise command ("1" added, "2" removed) together with the current
                // user's name to the page's changePraise function.
                mWebView.loadUrl("javascript:changePraise('" + escapeJs(cmd) + "','" + escapeJs(AppApplication.getUserItem().getUsername()) + "')");
            }
        });
    }


    public void yesReflush() {
        view_adapter.setFrist(true);
    }


    /**
     * 对评论进行回复
     */
    private void toHuiFu(String tid, String pid, String uid, String name) {
        // Prepares a reply to one comment, called from the page through runJs. A logged-in user
        // replying to their own comment is refused with a toast. Otherwise the hint names the
        // target, the box is cleared, the keyboard opened, the smiley panel closed, and the
        // comment's pid stored in lastUid for Submit.
        if (AppApplication.userItem != null
                && !TextUtils.isEmpty(AppApplication.userItem.getAuth())) {

            if (uid.equals(AppApplication.userItem.getUid())) {
                Toast.makeText(context, "不能自己回复自己", Toast.LENGTH_SHORT).show();
            } else {


                huifuText.setHint("回复" + name);
                huifuText.setText("");
                popkeyBoard(huifuText);
                hidSimle();//关闭表情的布局
                lastUid = pid;
            }
        } else {
            context.startActivity(new Intent(context, View_info_login.class));
        }
    }

    /**
     * 提交回复
     *
     * @param tid
     */
    private void Submit(String text, String tid) {
        // Shows the progress dialog and sends the reply. A target equal to the user's own uid
        // sends a null reply id, meaning a plain thread reply. The result arrives in reployhand as
        // code 0.
        pdShow();

        if (lastUid.equals(AppApplication.getUserItem().getUid())) {
            reployinfo = new WfxPinLunInfo(tid, null, text);
        } else {
            reployinfo = new WfxPinLunInfo(tid, lastUid, text);
        }
        HttpApi.getInstance().doActionWithMsg(reployinfo, reployhand,
                0);
    }

    /**
     * Hides the keyboard for the reply box, but only when the input method reports itself active.
     */
    private void hidKey() {
        InputMethodManager inputMethodManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(huifuText.getWindowToken(),
                    0);
        }
    }

    /**
     * Closes the smiley panel if it is open; does nothing before the panel view has been found.
     */
    private void hidSimle() {

        if (im_face_layout != null)
            if (im_face_layout.getVisibility() == View.VISIBLE) {

                im_face_layout.setVisibility(View.GONE);
            }

    }

    private void popkeyBoard(View view) {

        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput with SHOW_FORCED shows the keyboard even though focus has not moved yet;
        // requestFocus then points typing at the given view.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                InputMethodManager.HIDE_IMPLICIT_ONLY);

        view.requestFocus();
    }

    /**
     * Finds the keyclick overlay, starts it hidden, and makes a tap on it close both the keyboard
     * and the smiley panel. ResizeLayout reports keyboard show and hide as a boolean, which goes
     * through mHandler as message 1 to InputHandler, which shows the overlay only while the
     * keyboard is up.
     */
    private void showHidkey() {
        keyclick = (TextView) this.findViewById(R.id.keyclick);
        keyclick.setVisibility(View.GONE);
        keyclick.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                hidKey();
                hidSimle();

            }
        });
        root_layout = (ResizeLayout) findViewById(R.id.root_layout);
        root_layout.setOnResizeListener(new ResizeLayout.OnResizeListener() {

            @SuppressLint("InlinedApi")
            @Override
            public void onchange(boolean falg) {
                mHandler.obtainMessage(1, falg).sendToTarget();
            }
        }, keyFlag);
    }

    /**
     * Keeps keyFlag in step with the keyboard and shows the keyclick overlay only while it is up;
     * msg.obj must be a Boolean.
     */
    @SuppressLint("InlinedApi")
    class InputHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            keyFlag = (Boolean) msg.obj;
            if (keyFlag) {
                keyclick.setVisibility(View.VISIBLE);

            } else {
                keyclick.setVisibility(View.GONE);

            }
        }
    }

    /**
     * Back first closes an open smiley panel; with no panel open it closes the screen. Back is
     * always consumed, and other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (im_face_layout != null
                    && im_face_layout.getVisibility() == View.VISIBLE) {
                im_face_layout.setVisibility(View.GONE);
            } else {
                finish();
            }

            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    /**
     * Full-screen, focusable popup that dismisses on outside touch. It is shown at the bottom,
     * anchored on the reply box, as soon as it is constructed. Each of its four buttons sends its
     * fixed reason text through sendReport, and cancel only closes the popup.
     */
    private class PopupWindows extends PopupWindow {

        public PopupWindows(Context mContext) {

            jubaos_view = View.inflate(mContext, R.layout.item_inform_pop, null);
            jubaos_view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(jubaos_view);
            showAtLocation(huifuText, Gravity.BOTTOM, 0, 0);
            update();

            Button item_popupwindows_camera1 = (Button) jubaos_view
                    .findViewById(R.id.item_popupwindows_camera1);
            Button item_popupwindows_camera2 = (Button) jubaos_view
                    .findViewById(R.id.item_popupwindows_camera2);
            Button item_popupwindows_camera3 = (Button) jubaos_view
                    .findViewById(R.id.item_popupwindows_camera3);
            Button item_popupwindows_camera4 = (Button) jubaos_view
                    .findViewById(R.id.item_popupwindows_camera4);
            Button item_popupwindows_cancel = (Button) jubaos_view
                    .findViewById(R.id.item_popupwindows_cancel);

            item_popupwindows_camera1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendReport("营销诈骗");
                }
            });
            item_popupwindows_camera2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendReport("淫秽色情");
                }
            });
            item_popupwindows_camera3.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendReport("地域攻击");
                }
            });
            item_popupwindows_camera4.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendReport("其他理由");
                }
            });

            item_popupwindows_cancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

    }

    /**
     * Methods the page calls through addJavascriptInterface. They arrive on a WebView background
     * thread, so each one posts its work to handlerJs and returns at once.
     */
    class myjs {

        /**
         * Page request to reply to a comment; the arguments go straight to toHuiFu.
         */
        @SuppressWarnings("unused")
        @JavascriptInterface
        public void runJs(final String tid, final String pid, final String uid, final String name) {
            handlerJs.post(new Runnable() {
                @Override
                public void run() {

                    XYLog.i("RunJavaScript 284", "");
                    toHuiFu(tid, pid, uid, name);
                }
            });
        }


        /**
         * Page request to share a URL. After a 200 ms delay it sets shareLink and opens the share
         * dialog, so any share started from that dialog uses this link.
         */
        @SuppressWarnings("unused")
        @JavascriptInterface
        public void weiShare(final String tourl) {
            handlerJs.postDelayed(new Runnable() {
                @Override
                public void run() {

                    XYLog.i("RunJavaScript 284", "");
                    shareLink = tourl;
                    dialog = DialogUtil.getInstance().DiaLog(WfxinfoActivity.this.context, WfxinfoActivity.this,
                            list);
                    dialog.show();
                }
            }, 200);
        }

        /**
         * Page request to toggle praise; topraise handles the login check and the single-flight
         * guard.
         */
        @SuppressWarnings("unused")
        @JavascriptInterface
        public void praise() { //点赞

            handlerJs.post(new Runnable() {
                @Override
                public void run() {

                    XYLog.i("RunJavaScript 284", "");
                    topraise();
                }
            });


        }

        /**
         * Page request to open the report popup; the two numbers are not read.
         */
        @SuppressWarnings("unused")
        @JavascriptInterface
        public void report(int firstValue, int secondValue) {
            handlerJs.post(new Runnable() {
                @Override
                public void run() {

                    XYLog.i("RunJavaScript 284", "");
                    toreport();
                }
            });
        }

        /**
         * Opens the editor for the given forum, thread and post ids with request code 110, so
         * onActivityResult reloads the page afterwards.
         */
        @SuppressWarnings("unused")
        @JavascriptInterface
        public void executeEdit(final String fid, final String tid, final String pid) { // 编辑帖子

            handlerJs.post(new Runnable() {
                @Override
                public void run() {

                    Intent Intent_create = new Intent(
                            WfxinfoActivity.this,
                            NewBbs_newthread.class);

                    Intent_create.putExtra("efid", fid);
                    Intent_create.putExtra("etid", tid);
                    Intent_create.putExtra("epid", pid);
                    startActivityForResult(Intent_create, 110);
                }
            });
        }

        /**
         * Wraps the single id in a list because toDel takes a list and reports afterdel on its
         * first element.
         */
        @SuppressWarnings("unused")
        @JavascriptInterface
        public void executeDelete(final String action, final String fid, final String tid, final String id) { // 删除帖子

            handlerJs.post(new Runnable() {
                @Override
                public void run() {
                    ArrayList<String> arrayList = new ArrayList<>();
                    arrayList.add(id);
                    toDel(action, arrayList, fid, tid);
                }
            });
        }

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void executeMove(final String fid, final String tid, final String moveto, final String threadtypeid, final String type) {

            //移动
            handlerJs.post(new Runnable() {
                @Override
                public void run() {

                    toMove(fid, tid, moveto, threadtypeid, type);
                }
            });
        }

        /**
         * Opens the image viewer. imglist must be a JSON object with an "imglist" array of URLs.
         * The start index is the position of img in that array; for example, a match at the third
         * URL gives 2, no match gives 0, and with duplicates the last match wins. Any parse error
         * is printed and nothing opens.
         */
        @SuppressWarnings("unused")
        @JavascriptInterface
        public void openImage(final String img, final String imglist) { // 打开大图

            handlerJs.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        LogTools.printLog("img is:" + img + ";imglis is:" + imglist);
                        JSONArray js = new JSONObject(imglist).getJSONArray("imglist");
                        List<ImagePageBean> imageList = new ArrayList<>();
                        int selectIndex = 0;
                        for (int i = 0; i < js.length(); i++) {
                            ImagePageBean ibean = new ImagePageBean();
                            ibean.setImgUrl(js.getString(i));
                            imageList.add(ibean);
                            if (img.equals(ibean.getImgUrl()))
                                selectIndex = i;
                        }
                        //启动大图
                        Intent intent = new Intent(context, ImageViewPagerActivity.class);
                        intent.putExtra("select", selectIndex);
                        intent.putExtra("ibs", (Serializable) imageList);
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }

        /**
         * Takes a JSON message from the page. "shareSNS" sets the share link (URL-decoded as
         * UTF-8), title and text. "hidview" equal to "1" hides the share icon and the comment
         * button. When "listdata" is present, praid is taken from the "praid" key. Finally the
         * current skin type is sent to the page's switchNightMode; any JSON error skips the
         * remaining steps, night mode included.
         */
        @SuppressWarnings("unused")
        @JavascriptInterface
        public void jiaohu(final String values) { // 与页面交互，接收分享信息等json数据

            handlerJs.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        LogTools.printLog("jiaohu is:" + values);
                        JSONObject jo = new JSONObject(values);
                        if (jo != null) {
                            if (!jo.isNull("shareSNS")) {// 对分享信息初始化
                                JSONObject shareSNS = jo.getJSONObject("shareSNS");
                                shareLink = URLDecoder.decode(shareSNS.getString("sharelink"), "UTF-8");
                                titleText = shareSNS.getString("sharesubject");
                                shareText = shareSNS.getString("sharetext");
                            }
                            if (!jo.isNull("hidview")) {// 是否显示更多按钮
                                String hidview = jo.getString("hidview");
                                if ("1".equals(hidview)) {
                                    bbs_viewthread_titlebar.rightIM.setVisibility(View.GONE);
                                    findViewById(R.id.pinlun_btn).setVisibility(View.GONE);
                                }
                            }
                            if (!jo.isNull("listdata")) {
                                praid = jo.getString("praid");
                            }
                        }
                        // The skin type integer becomes the string passed to switchNightMode.
                        int skin = new SkinSettingManager((Activity) context).getSkinType();
                        String mode = Integer.toString(skin);
                        callJavaScript(mode);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
