/*
 * Shows one forum thread as a web page inside a WebView and connects that page's JavaScript to
 * native actions: reporting, replying, editing, deleting, moving, opening images, collecting and
 * sharing. The page calls the bridge object, and each call is re-posted to the main thread before
 * it touches views or starts activities. Native code talks back to the page through javascript:
 * URLs built with escapeJs. Server calls go out through HttpApi or on a worker thread, and their
 * results come back to main-thread handlers by message code. The thread id, an optional thread
 * password and the share text and link are shared state that the page and these handlers keep
 * updating.
 */
package com.pridania.bbs.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences.Editor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.LruCache;
import android.text.Html;
import android.text.Html.ImageGetter;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pridaLio.ConstString;
import com.pridaLio.HttpApi;
import com.pridaLio.XYLog;
import com.pridania.app.AppApplication;
import com.pridania.bbs.adapter.Bbs_PageAdapter;
import com.pridania.bbs.adapter.Bbs_viewthread_Adapter;
import com.pridania.bbs.bean.AvertBean;
import com.pridania.bbs.bean.Bbs_viewthread_bean;
import com.pridania.bbs.info.AvertInfo;
import com.pridania.bbs.info.Bbs_DeleteInfo;
import com.pridania.bbs.info.Bbs_MoveInfo;
import com.pridania.bbs.info.Bbs_miscInfo;
import com.pridania.bbs.info.EditInfo;
import com.pridania.bbs.info.ViewthreadInfo;
import com.pridania.bbs.view.ButtonBarView;
import com.pridania.focus.info.CollectCanceInfo;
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
import com.obnomex.usecenter.view.TitleBar;
import com.brivotra.activity.ImageViewPagerActivity;
import com.brivotra.dialog.UpdateBbs_Dialog;
import com.brivotra.dialog.info.CallBackDialog;
import com.brivotra.entity.ImagePageBean;
import com.brivotra.entity.SharedBean;
import com.brivotra.myhttp.HttpConnect;
import com.brivotra.utils.ContentData;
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

import java.io.File;
import java.io.Serializable;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A single Activity plays several roles: it is the click listener for the title bar and paging
 * bar, the pull-to-refresh listener, and the ShareInterface target that the share dialog calls
 * back. It also answers the adapter's PullNoReflush toggles.
 */
public class Bbs_viewthread extends Activity implements OnClickListener,
        OnHeaderRefreshListener, OnFooterRefreshListener, ShareInterface,PullNoReflush {
    private PullToRefreshView pull;
    private ListView listview_viewthread;
    private RelativeLayout list_bottom_rel;
    TextView viewthread_click_number;
    TextView viewthread_view_number;
    private Bbs_viewthread_Adapter view_adapter;
    private ViewthreadInfo threadinfo;
    /**
     * Collects the posts of every page that arrives in viewthreadHandler's case 0; pages are
     * appended and never replaced, so the list keeps growing as more pages load.
     */
    private ArrayList<Bbs_viewthread_bean> arr_thread = new ArrayList<Bbs_viewthread_bean>();// 防止上拉刷新数据丢失
    private String tname;
    private int tid;
    private ListView list_bottom;
    private ArrayAdapter<String> mypageAdapter;
    private ButtonBarView bbs_tabulation_page;
    private TextView tit;
    String message;
    private int authorId;
    private TitleBar bbs_viewthread_titlebar;
    private RelativeLayout rl;
    private CollectInfo collinfo;
    private View head;
    private UMImage image;// 分享的图片
    private UMWXHandler wxHandler;
    private UMWXHandler wxCircleHandler;
    private String appID = ConstString.WX_appID;
    String qqAppID = ConstString.QQ_appID;
    String qqApppKey = ConstString.QQ_appKey;
    /**
     * Image URLs for the current page, replaced on each case 0 message and handed to the list
     * adapter.
     */
    private ArrayList<String> listurl = new ArrayList<String>();
    /**
     * Caches drawables for the post list adapter; it is created in onCreate with a bound derived
     * from the device's memory class.
     */
    private LruCache<String, Drawable> lruCache = null;// 图片缓存类
    private String appSecret = ConstString.WX_appSecret;
    /**
     * @Fields mController : 友盟分享controller
     */
    private final UMSocialService mController = UMServiceFactory
            .getUMSocialService("com.umeng.share");
    /**
     * Filled by the ad request (message code 1), and passed to the adapter only when page 1 is
     * being shown.
     */
    private List<AvertBean> listAvert = new ArrayList<AvertBean>();
    private AvertInfo avertInfo;
    Context context = this;
    /**
     * One-based page number sent with each thread request. The footer and next buttons raise it,
     * the header refresh resets it to 1, and the page picker sets it to position + 1.
     */
    private int page = 1;
    private AppApplication appApplication = (AppApplication) getApplication();
    private String typetext = "";
    private String text = "";
    int flag = 0;
    private CollectInfo info;
    private CollectCanceInfo canceInfo;
    private List<SharedBean> list = new ArrayList<SharedBean>();

    private WebView mWebView = null;

    /**
     * Text placed in every share. The page replaces it through the jiaohu bridge call, in the same
     * step as shareLink and titleText.
     */
    private String shareText = "这是分享的内容";

    /**
     * Target URL for shares. It is overwritten with the URL-decoded sharelink value that the page
     * sends to jiaohu.
     */
    private String shareLink = "https://www.baidu.com/";

    /**
     * Share title. It stays null until the page sends a shareSNS object to jiaohu.
     */
    private String titleText = null;

    /**
     * Password for a protected thread. It comes first from the intent extra, and if that is empty,
     * from SharedPreferences under the key "jingjiang_bbs_password_" followed by the tid.
     */
    private String bbs_password = "";

    public int getAuthorId() {
        return authorId;
    }

    public void setAuthorId(int authorId) {
        this.authorId = authorId;
    }

    /**
     * Sets up the screen in a fixed order: theme, image cache, share handlers, layout, intent
     * values, title bar, WebView, reply button. The tid must be set before initWebView, because
     * initWebView loads the first URL and that URL is built from getTid().
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme has to be applied before setContentView inflates any views, or the skin would
        // not affect them.
        setTheme(new SkinSettingManager(this).getCurrentSkinRes());
        // 图片的缓存单位是字节，故我们需要获得相对应的大小
        int memClass = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE))
                .getMemoryClass();
        // The memory class is the per-app heap limit in megabytes, so one eighth of it in bytes is
        // taken. For example, a memory class of 64 gives 1024*1024*64/8 = 8388608.
        int cacheSize = 1024 * 1024 * memClass / 8;
        // sizeOf defers to LruCache's default, which counts each entry as one unit against
        // cacheSize.
        lruCache = new LruCache<String, Drawable>(cacheSize) {
            @Override
            protected int sizeOf(String key, Drawable value) {
                return super.sizeOf(key, value);
            }
        };
        // The launcher icon is the one image attached to every share method below.
        image = new UMImage(context, R.drawable.ic_launcher);// 资源文件
        // Registers two WeChat handlers with the share SDK: one for friends, and one that
        // setToCircle turns into a moments handler.
        wxHandler = new UMWXHandler(this, appID, appSecret);
        wxHandler.addToSocialSDK();
        wxHandler.addToSocialSDK();
        wxCircleHandler = new UMWXHandler(this, appID, appSecret);
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();
        // 添加QQ支持, 并且设置QQ分享内容的target url
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, qqAppID,
                qqApppKey);
        if (qqSsoHandler != null) {
            qqSsoHandler.setTargetUrl("http://www.umeng.com/social");
            qqSsoHandler.addToSocialSDK();
        }
        // 添加QQ空间支持, 参数一为当前Activity, 参数二为AppId，
        // 参数三为AppKey
        QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(this, qqAppID,
                qqApppKey);
        if (qZoneSsoHandler != null) {
            qZoneSsoHandler.addToSocialSDK();
        }
        // The layout has to be set before setviewforbar, initWebView and pinglun, since all three
        // look up views by id.
        setContentView(R.layout.bbs_viewthread_web);
        // Loads the items for the share dialog. The item whose id is 7 is relabelled as collect or
        // uncollect each time the dialog opens.
        list = AppApplication.getSharedData(context, null);
        // A password passed in by the caller takes precedence; loadFirstUrl falls back to the
        // stored one only when this is empty.
        bbs_password = getIntent().getStringExtra("bbs_password");
        // Inflates the reply popup layout once; here it is only kept in the rl field.
        rl = (RelativeLayout) LayoutInflater.from(this).inflate(
                R.layout.bbs_reploy_pop, null);
        // 获取tid
        setTid(getIntent().getIntExtra("tid", 0));
        // The title bar shows the intent's "name" extra, or a fixed default, until a thread
        // response replaces it with the forum name.
        setviewforbar();
        initWebView();
        pinglun();
    }

    /**
     * 得到广告列表
     **/
    public void getAvertList() {
        // Requests the ad list for this thread and the detail-page ad position. The reply arrives
        // in viewthreadHandler as message code 1, which stores it in listAvert.
        avertInfo = new AvertInfo();
        avertInfo.setTid(tid + "");
        avertInfo.setPositionId(ConstString.AD_POSITIOPN_ID_BBSDETAIL);
        HttpApi.getInstance().doActionWithMsg(avertInfo, viewthreadHandler,
                1);
    }

    /**
     * lougray and loucolor swap which of the two author-filter views is shown; exactly one of them
     * is visible after either call.
     */
    private void lougray() {
        bbs_tabulation_page.louzhucheckinput.setVisibility(View.VISIBLE);
        bbs_tabulation_page.louzhucheckout.setVisibility(View.GONE);
    }

    private void loucolor() {
        bbs_tabulation_page.louzhucheckout.setVisibility(View.VISIBLE);
        bbs_tabulation_page.louzhucheckinput.setVisibility(View.GONE);
    }

    /**
     * Wires the back, title and share icons to this activity's onClick. The title is kept to one
     * line, ellipsized at the end, with 60 px of side padding so it stays clear of the icons.
     */
    private void setviewforbar() {
        bbs_viewthread_titlebar = (TitleBar) findViewById(R.id.bbs_viewthread_titlebar);
        bbs_viewthread_titlebar.setDrawableLeftBack();
        bbs_viewthread_titlebar.rightIM.setImageResource(R.drawable.bbsshare);
        bbs_viewthread_titlebar.rightIM.setVisibility(View.VISIBLE);
        bbs_viewthread_titlebar.titleIM.setOnClickListener(this);
        bbs_viewthread_titlebar.backTV.setOnClickListener(this);
        bbs_viewthread_titlebar.rightIM.setOnClickListener(this);
        bbs_viewthread_titlebar.titleTV.setSingleLine(true);
        bbs_viewthread_titlebar.titleTV.setEllipsize(TruncateAt.END);
        bbs_viewthread_titlebar.titleTV.setPadding(60, 0, 60, 0);
        // The extra is read twice: once for the emptiness check and once for the text.
        if (!StringUtils.isEmpty(getIntent().getStringExtra("name"))) {
            bbs_viewthread_titlebar.titleTV.setText(getIntent().getStringExtra(
                    "name"));
        } else {
            bbs_viewthread_titlebar.titleTV.setText("帖子详情");
        }
    }

    /**
     * Enables JavaScript and registers the bridges the page calls by name, then enables DOM
     * storage, database storage and the app cache, and finally starts the first load. Settings are
     * applied before loadFirstUrl so that the first page already sees them.
     */
    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        mWebView = (WebView) findViewById(R.id.bbs_webView);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        // The same bridge class is exposed under two JavaScript names, myjs and shareInfo, as two
        // separate instances that share this activity's state.
        mWebView.addJavascriptInterface(new myjs(), "myjs");
        mWebView.addJavascriptInterface(new myjs(), "shareInfo");
        // The activity itself is exposed as chanageColor. On API 17 and above, only methods
        // annotated with JavascriptInterface are reachable from the page.
        mWebView.addJavascriptInterface(this, "chanageColor");
        mWebView.addJavascriptInterface(new Common_js(this, mWebView),
                "commonjs");
        // 设置WebView属性，能够执行Javascript脚本
        mWebView.getSettings().setJavaScriptEnabled(true);

        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebView.getSettings().setDomStorageEnabled(true);

        mWebView.getSettings().setDatabaseEnabled(true);
        // The database and app-cache paths both point at files/webcache, which is the same
        // directory that clearWebViewCache deletes in onStop.
        String cacheDirPath = getFilesDir().getAbsolutePath() + APP_CACAHE_DIRNAME;
        mWebView.getSettings().setDatabasePath(cacheDirPath);
        mWebView.getSettings().setAppCachePath(cacheDirPath);
        mWebView.getSettings().setAppCacheEnabled(true);
        // The load starts before setWebLines installs the chrome client; the dismissal at progress
        // 100 still applies, because progress callbacks arrive later on the main thread.
        loadFirstUrl();
        setWebLines();
    }
    private static final String APP_CACAHE_DIRNAME = "/webcache";

    /**
     * Shows the shared loading dialog and hides it once the WebView reports 100 percent progress.
     * Every reload, including loadFirstUrl and getData, shows the same singleton dialog again.
     */
    public void setWebLines() {
        DialogUtil.getInstance().getDialog(Bbs_viewthread.this).show();
        mWebView.setWebChromeClient(new WebChromeClient() {
            private void onPageFinished() {
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress reaches 100 once per load, so this dismisses whichever DialogUtil
                // dialog is showing at that moment.
                if (newProgress == 100) {
                    DialogUtil.getInstance().dismiss();
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    /**
     * Sends the skin mode to the page's switchNightMode function. It is posted to the WebView
     * because loadUrl has to run on the UI thread. The data is escaped so that a quote cannot end
     * the JavaScript string early.
     */
    public void callJavaScript(final String data) {
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl("javascript:switchNightMode('" + escapeJs(data) + "')");
            }
        });
    }

    /**
     * Tells the page that the post with this id was deleted, so it can remove it without a full
     * reload. toDel calls it for deletes other than moderate.
     */
    public void afterdel(final String pid) {
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl("javascript:afterdel('" + escapeJs(pid) + "')");
            }
        });
    }

    /*设置html中信息*/
    class myjs {
        /**
         * Bridge methods run on the WebView's JavaScript thread, not the main thread, so each one
         * posts its work to handlerJs, which belongs to the main thread, before touching views or
         * starting activities.
         */
        @JavascriptInterface
        public void report(int mtid, int mfid) {
            // The thread and forum ids are kept in fields so that sendReport can use them later,
            // after the user picks a reason in the popup.
            mytid = mtid;
            myfid = mfid;
            handlerJs.post(new Runnable() {
                @Override
                public void run() {
            // The report popup appears only for a user with a non-empty auth token; anyone else is
            // sent to the login screen instead.
            if (AppApplication.userItem != null && !TextUtils.isEmpty(AppApplication.userItem.getAuth())) {
                new PopupWindows(context, bbs_viewthread_titlebar);
            } else {
                context.startActivity(new Intent(context, View_info_login.class));
            }
                }
            });
        }

        /**
         * Reply request from the page: toHuiFu checks login and opens the reply screen for the
         * given thread and post ids.
         */
        @JavascriptInterface
        public void runJs(final String tid, final String pid) {
            handlerJs.post(new Runnable() {
                @Override
                public void run() {
                    XYLog.i("RunJavaScript 284", "");
                    toHuiFu(tid, pid);
                }
            });
        }

        /**
         * Opens the post editor with the forum, thread and post ids. Request code 110 makes
         * onActivityResult reload the page once the editor returns.
         */
        @JavascriptInterface
        public void executeEdit(final String fid, final String tid, final String pid) {
            handlerJs.post(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(Bbs_viewthread.this, NewBbs_newthread.class);
                    intent.putExtra("efid", fid);
                    intent.putExtra("etid", tid);
                    intent.putExtra("epid", pid);
                    startActivityForResult(intent, 110);
                }
            });
        }

        /**
         * Deletion from the page acts on one post. The id is wrapped in a one-element list,
         * because toDel and the delete request take a list of topic ids.
         */
        @JavascriptInterface
        public void executeDelete(final String action, final String fid, final String tid, final String id) {
            handlerJs.post(new Runnable() {
                @Override
                public void run() {
                    ArrayList<String> arrayList = new ArrayList<>();
                    arrayList.add(id);
                    toDel(action, arrayList, fid, tid);
                }
            });
        }

        /**
         * Forwards a move request from the page. toMove finishes this screen once the server
         * reports success.
         */
        @JavascriptInterface
        public void executeMove(final String fid, final String tid, final String moveto, final String threadtypeid, final String type) {
            handlerJs.post(new Runnable() {
                @Override
                public void run() {
                    toMove(fid, tid, moveto, threadtypeid, type);
                }
            });
        }

        /**
         * Opens the image viewer on the tapped image. imglist is a JSON object whose imglist array
         * holds the image URLs; malformed JSON is caught and only printed.
         */
        @JavascriptInterface
        public void openImage(final String img, final String imglist) {
            handlerJs.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        LogTools.printLog("img is:" + img + ";imglis is:" + imglist);
                        JSONObject imgs = new JSONObject(imglist);
                        JSONArray js = imgs.getJSONArray("imglist");
                        List<ImagePageBean> imageList = new ArrayList<ImagePageBean>();

                        // The index of the URL equal to img becomes the starting page, and it
                        // stays 0 if there is no match. For example, with img equal to the third
                        // entry, select is 2. With duplicates, the last match wins.
                        int selectIndex = 0;
                        for (int i = 0; i < js.length(); i++) {
                            ImagePageBean ibean = new ImagePageBean();
                            ibean.setImgUrl(js.getString(i));
                            imageList.add(ibean);
                            if (img.equals(ibean.getImgUrl())) {
                                selectIndex = i;
                            }
                        }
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
         * Receives page state as JSON: share details, whether the thread is already collected, and
         * whether to hide the share and reply controls. It then sends the current skin type back
         * to the page, so the page's night mode follows the app setting.
         */
        @JavascriptInterface
        public void jiaohu(final String values) {
            handlerJs.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        LogTools.printLog("jiaohu is:" + values);
                        JSONObject jo = new JSONObject(values);
                        if (jo != null) {
                            if (!jo.isNull("shareSNS")) {
                                JSONObject shareSNS = jo.getJSONObject("shareSNS");
                                // The link arrives URL-encoded and is decoded as UTF-8; for
                                // example, %3F becomes ?.
                                shareLink = URLDecoder.decode(shareSNS.getString("sharelink"), "UTF-8");
                                titleText = shareSNS.getString("sharesubject");
                                shareText = shareSNS.getString("sharetext");
                            }
                            // Only the string "1" counts as collected; any other value clears the
                            // flag, and if the key is absent the flag keeps its previous value.
                            if (!jo.isNull("shoucang")) {
                                if ("1".equals(jo.getString("shoucang"))) {
                                    collectFlag = true;
                                } else {
                                    collectFlag = false;
                                }
                            }
                            // A hidview value of "1" hides both the share icon and the reply
                            // button, so neither can be used on this thread.
                            if (!jo.isNull("hidview") && "1".equals(jo.getString("hidview"))) {
                                bbs_viewthread_titlebar.rightIM.setVisibility(View.GONE);
                                findViewById(R.id.pinlun_btn).setVisibility(View.GONE);
                            }
                        }
                        // Runs even when the JSON holds none of the keys above, so every jiaohu
                        // call also syncs the night mode.
                        SkinSettingManager settingManager = new SkinSettingManager(context);
                        int skin = settingManager.getSkinType();
                        String mode = Integer.toString(skin);
                        callJavaScript(mode);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        /**
         * Called when the page needs a thread password. The stored password for this tid is
         * cleared first, so the rejected value is not sent again on the next load.
         */
        @JavascriptInterface
        public void needPassword() {
            handlerJs.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        clearBbs_Password();
                        UpdateBbs_Dialog ubDialog = new UpdateBbs_Dialog(context, R.style.dialog);
                        ubDialog.setCancelable(false);
                        // Confirming stores the entered password and reloads with it, and it is
                        // kept only when non-empty. Cancelling closes this screen, since the
                        // thread cannot be shown without the password.
                        ubDialog.setCallBackDialog(new CallBackDialog() {

                            @Override
                            public void yes_btn(String msg) {
                                bbs_password = msg;
                                addBbs_Password();
                                loadFirstUrl();
                            }

                            @Override
                            public void no_btn(String msg) {
                                ((Activity) context).finish();
                            }

                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
    /**
     * Writes an empty string, rather than removing the key, so a later read with the default ""
     * gives the same result either way.
     */
    private void clearBbs_Password() {
        Editor edt = AppApplication.getInstance().shared.edit();
        edt.putString("jingjiang_bbs_password_" + tid, "");
        edt.commit();
    }
    /**
     * Saves bbs_password for this tid so that later visits can open the protected thread without
     * asking again. Empty input leaves the stored value alone.
     */
    private void addBbs_Password() {
        if (!StringUtils.isEmpty(bbs_password)) {
            Editor edt = AppApplication.getInstance().shared.edit();
            edt.putString("jingjiang_bbs_password_" + tid, bbs_password);
            edt.commit();
        }
    }

    /**
     * Created while the activity is constructed on the main thread, so it is bound to the main
     * looper; the bridge uses it to get off the JavaScript thread.
     */
    Handler handlerJs = new Handler() {
    };

    // 编辑帖子回调，跳转到发帖页面
    private Handler handler = new Handler() {
        // Message code 2 carries an EditInfo and opens the older post editor pre-filled with its
        // subject, content, forum, type, thread and post ids, using request code 1. The adapter
        // receives this handler through setHandler.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    EditInfo editInfo = (EditInfo) msg.obj;
                    Intent intent = new Intent(context, Bbs_newthread.class);
                    intent.putExtra("newsthread_content", editInfo.getMessage());
                    XYLog.i("url", "msg" + editInfo.getMessage());
                    intent.putExtra("subject", editInfo.getSubject());
                    // fid and tid are parsed without a guard, so a non-numeric value throws out of
                    // handleMessage; typeid alone falls back to 0.
                    intent.putExtra("fid", Integer.parseInt(editInfo.getFid()));
                    XYLog.i("json", "msg----" + editInfo.getFid());
                    int typeid = 0;
                    try {
                        typeid = Integer.parseInt(editInfo.getTypeid());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    intent.putExtra("typeid", typeid);
                    intent.putExtra("tid", Integer.parseInt(editInfo.getTid()));
                    intent.putExtra("pid", editInfo.getPid());
                    intent.putExtra("frist", editInfo.getFrist());
                    startActivityForResult(intent, 1);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Holds the most recent delete request. The worker thread sends it, and the main-thread result
     * runnable reads erroCode and errMsg from it afterwards.
     */
    private Bbs_DeleteInfo bbs_DeleteIngfo;
    public Toast_Dialog_My toastMy;
    /**
     * bRunning, guarded by lock, makes delete and move exclusive: a second request is ignored
     * until pdClose clears the flag on the main thread.
     */
    private boolean bRunning = false;
    private Object lock = new Object();
    /**
     * Bound to the main looper at construction, so results from the worker threads can show toasts
     * and call finish.
     */
    public Handler mHandler = new Handler();

    private void pdShow() {
        DialogUtil.getInstance().getDialog(context).show();
    }

    /**
     * The flag is cleared before the dialog is dismissed, so a new delete or move is possible as
     * soon as the result has been handled.
     */
    private void pdClose() {
        synchronized (lock) {
            bRunning = false;
        }
        DialogUtil.getInstance().dismiss();
    }

    private Bbs_MoveInfo bbs_MoveInfo;

    /**
     * Checks and sets the busy flag, shows the loading dialog, sends the delete request on a new
     * thread, then goes back to the main thread to report the result. The whole cycle runs at most
     * once at a time.
     */
    private void toDel(String action, ArrayList<String> topiclist, String fid, String tid) {
        // The check and the set happen inside one synchronized block, so two quick taps cannot
        // both get past it.
        synchronized (lock) {
            if (bRunning) {
                return;
            }
            bRunning = true;
        }

        try {
            pdShow();

            final String act = action;
            final ArrayList<String> topicl = topiclist;
            final String fi = fid;
            final String tidd = tid;
            // The network call must not run on the main thread, so it runs on this worker thread;
            // the final copies of the arguments are what the anonymous runnable captures.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    Log.i("ccc", "fid==" + fi + ",tid==" + tidd);
                    bbs_DeleteIngfo = new Bbs_DeleteInfo(fi, tidd, act, topicl);
                    HttpConnect.postStringRequest(bbs_DeleteIngfo);
                    mHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                toastMy = new Toast_Dialog_My(Bbs_viewthread.this);
                                // pdClose runs before the result is shown, so the busy flag is
                                // cleared on both the success path and the error path.
                                pdClose();

                                // A non-zero erroCode shows the server's errMsg, or a generic
                                // message when errMsg is empty.
                                if (bbs_DeleteIngfo.erroCode != 0) {// 请求出错！
                                    toastMy.toshow(StringUtils.isEmpty(bbs_DeleteIngfo.errMsg) ? "亲！请求出错！" : bbs_DeleteIngfo.errMsg);
                                } else {
                                    // A moderate action succeeds by leaving the screen. Any other
                                    // action keeps the page and asks it to drop the first id in
                                    // the list, the only id executeDelete passes.
                                    if (act.equals("moderate")) {
                                        toastMy.toshow("恭喜您，操作成功！");
                                        finish();
                                    } else {
                                        afterdel(topicl.get(0));
                                    }
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    });
                }
            }).start();
        } catch (Exception ex) {
            // Reached only if setup fails before the thread starts; the flag is cleared here
            // because pdClose would never run.
            ex.printStackTrace();
            synchronized (lock) {
                bRunning = false;
            }
        }

    }

    /**
     * Uses the same busy-flag and worker-thread pattern as toDel, but sends a move request and
     * always finishes the screen on success.
     */
    private void toMove(String fid, String tid, String moveto, String threadtypeid, String type) {
        synchronized (lock) {
            if (bRunning) {
                return;
            }
            bRunning = true;
        }

        try {
            pdShow();

            final String f = fid;
            final String t = tid;
            final String m = moveto;
            final String threadtype = threadtypeid;
            final String ty = type;
            new Thread(new Runnable() {

                @Override
                public void run() {
                    Log.i("ccc", "fid==" + f + ",tid==" + t);
                    bbs_MoveInfo = new Bbs_MoveInfo(f, t, m, threadtype, ty);
                    HttpConnect.postStringRequest(bbs_MoveInfo);
                    mHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                toastMy = new Toast_Dialog_My(Bbs_viewthread.this);
                                pdClose();

                                // A non-zero erroCode keeps the screen open and shows the error
                                // text.
                                if (bbs_MoveInfo.erroCode != 0) {// 请求出错！
                                    toastMy.toshow(StringUtils.isEmpty(bbs_MoveInfo.errMsg) ? "亲！请求出错！" : bbs_MoveInfo.errMsg);
                                } else {
                                    toastMy.toshow("恭喜您，操作成功！");
                                    finish();
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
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
     * Replying needs a logged-in user with an auth token; without one, the login screen opens and
     * nothing else happens.
     */
    private void toHuiFu(String tid, String pid) {
        if (AppApplication.userItem == null || TextUtils.isEmpty(AppApplication.userItem.getAuth())) {
            context.startActivity(new Intent(context, View_info_login.class));
            return;
        }
        // The reply screen gets the ids as strings, with request code 1. Its returned content, if
        // any, is passed to the page in onActivityResult.
        Intent del = new Intent(context, DelActivity.class);
        del.putExtra("tid", tid);
        del.putExtra("pid", pid);
        startActivityForResult(del, 1);
    }

    /**
     * Handles three kinds of results in order: an editor return with code 110 reloads the page,
     * every result is offered to the share SDK's SSO handler for that request code, and returned
     * reply content is injected into the page.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("ccc", "requestCode");
        if (requestCode == 110) {
            loadFirstUrl();
        }

        // The share SDK uses activity results for its login flows, so each result is passed to the
        // SSO handler registered for this request code, when there is one.
        try {
            UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
                    requestCode);
            if (ssoHandler != null) {
                ssoHandler.authorizeCallBack(requestCode, resultCode, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Content is injected only when the result code is RESULT_CANCELED and an intent came
        // back; every other result stops here.
        if (mWebView == null || resultCode != RESULT_CANCELED || data == null) return;
        try {
            String content = data.getStringExtra("content");
            if (StringUtils.isEmpty(content)) return;
            // Calls the page's postParameter with the user id, user name and content, escaping the
            // name and content so that quotes or newlines stay inside their JavaScript string
            // literals.
            mWebView.loadUrl("javascript:postParameter('"
                    + AppApplication.getUserItem().getUid() + "','"
                    + escapeJs(AppApplication.getUserItem().getUsername()) + "','"
                    + escapeJs(content) + "')");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 转义后拼入javascript单引号字符串
    private static String escapeJs(String s) {
        // Null is returned unchanged.
        if (s == null) {
            return null;
        }
        // Backslashes are doubled first, so the backslashes added for quotes and newlines are not
        // doubled again. For example, it's becomes it\'s and a\b becomes a\\b.
        return s.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    /**
     * Shows the loading dialog and requests one page of posts for this tid, filtered by authorid,
     * using the user's auth token. The reply comes back to viewthreadHandler as message code 0.
     * getUserItem() must be non-null here.
     */
    private void getData(int authorid) {
        DialogUtil.getInstance().getDialog(context).show();
        // The request object is stored in threadinfo, and case 0 reads its parsed lists, page
        // counts and titles back from the same object.
        threadinfo = new ViewthreadInfo(getTid(), page, authorid);
        threadinfo.setAuth(AppApplication.getUserItem().getAuth());
        setThreadinfo(threadinfo);
        HttpApi.getInstance().doActionWithMsg(getThreadinfo(), viewthreadHandler,
                0);
    }

    private void collectview() {
        ProgressDialogUtil.startProgressBar(getParent(), "加载中...");
        ProgressDialogUtil.startProgressBar(getParent(), "加载...");
    }

    /**
     * Set when the share dialog is opened, and dismissed by cancel(), which the dialog calls.
     */
    private Dialog dialog = null;

    /**
     * Routes clicks from the title bar and paging bar. The paging branches change page or authorId
     * and then reload through getData.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Filtering by the original poster sets authorId to 0 before reloading; the cancel
            // branch restores authorId from the last thread response.
            case R.id.louzhucheck:
                loucolor();
                setAuthorId(0);
                getData(getAuthorId());
                break;
            // Reads authorId from the last ViewthreadInfo, so a thread response must already have
            // arrived.
            case R.id.louzhucheck_canel:
                setAuthorId(getThreadinfo().authorId);
                getData(getAuthorId());
                break;

            case R.id.title_btn_refsh:
                getData(getAuthorId());
                break;
            // Previous and next disable their own button until case 0 turns it back on, so
            // repeated taps cannot skip pages while a request is in flight.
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
            // Before the share dialog opens, the entry with id 7 is relabelled from the current
            // collectFlag, so it reads uncollect when the thread is already collected and collect
            // otherwise.
            case R.id.tb_im_right:
                for (int i = 0; i < list.size(); i++) {
                    if (7 == list.get(i).getId()) {
                        if (collectFlag) {
                            list.get(i).setName("取消收藏");
                        } else {
                            list.get(i).setName("收藏");
                        }
                    }
                }
                dialog = DialogUtil.getInstance().DiaLog(context, Bbs_viewthread.this, list);
                dialog.show();
                break;
            default:
                break;
        }
    }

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

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public CollectInfo getCollinfo() {
        return collinfo;
    }

    public void setCollinfo(CollectInfo collinfo) {
        this.collinfo = collinfo;
    }

    /**
     * Pulling up asks for the next page, and pulling down starts again from page 1. Both reuse the
     * current author filter.
     */
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        page++;
        getData(getAuthorId());
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        page = 1;
        getData(getAuthorId());
    }

    /**
     * Page labels for the picker, rebuilt from allpage on every thread response.
     */
    private List<String> mypage = new ArrayList<String>();

    /**
     * Handles two replies: code 0 is a page of posts, code 1 is the ad list. It overrides
     * dispatchMessage, so every message is handled here directly.
     */
    Handler viewthreadHandler = new Handler() {
        @Override
        public void dispatchMessage(android.os.Message msg) {

            switch (msg.what) {
                // Case 0 turns the paging buttons back on, ends both refresh states, rebuilds the
                // adapter for the new page, updates the title, the subject and the counters, and
                // rebuilds the page picker and the visibility of the paging buttons.
                case 0:
                    bbs_tabulation_page.title_btn_buttom.setClickable(true);
                    bbs_tabulation_page.title_btn_top.setClickable(true);
                    pull.onHeaderRefreshComplete();
                    pull.onFooterRefreshComplete();
                    mypage.clear();
                    // The new page is appended to arr_thread, but the adapter below gets only this
                    // page's posts.
                    arr_thread.addAll(getThreadinfo().getViewthread_arraylist());
                    // Ads are placed only on page 1; later pages get an empty ad list, so ads do
                    // not repeat.
                    if (page == 1) {
                        view_adapter = new Bbs_viewthread_Adapter(
                                Bbs_viewthread.this,
                                getThreadinfo().getViewthread_arraylist(), listAvert, lruCache);

                    } else {
                        view_adapter = new Bbs_viewthread_Adapter(
                                Bbs_viewthread.this,
                                getThreadinfo().getViewthread_arraylist(),
                                new ArrayList<AvertBean>(), lruCache);
                    }
                    // The image URL list from the response replaces the field before the adapter
                    // receives it, together with the edit handler used for message code 2.
                    listurl = getThreadinfo().getList();
                    XYLog.i("jsoup", "msg" + listurl.size());
                    view_adapter.setList(listurl);
                    view_adapter.setHandler(handler);
                    listview_viewthread.setAdapter(view_adapter);
                    view_adapter.notifyDataSetChanged();

                    // allpage is the total page count, which drives the labels. For example,
                    // allpage 3 yields 第1页, 第2页 and 第3页.
                    int pag = getThreadinfo().pag;
                    int themecount = getThreadinfo().allpage;

                    bbs_viewthread_titlebar.titleTV.setText(getThreadinfo()
                            .getForumname());
                    // The subject line shows only when the page has at least one post: the type
                    // HTML in grey, followed by the first post's subject. Images inside the type
                    // HTML go through imageGetter.
                    if (getThreadinfo().getViewthread_arraylist().size() > 0) {
                        String zese = "<font color='#9B9B9B'>" + getThreadinfo().getTypehtml() + "</font>" + getThreadinfo().getViewthread_arraylist().get(0).getSubject();
                        tit.setText(Html.fromHtml(zese, imageGetter, null));
                    }
                    viewthread_click_number.setText(getThreadinfo().replies);
                    viewthread_view_number.setText(getThreadinfo().views);
                    XYLog.i("post", "msg" + themecount);
                    for (int i = 1; i < (themecount + 1); i++) {
                        mypage.add("第" + i + "页");
                    }
                    XYLog.i("post", "msg" + mypage.size());
                    mypageAdapter = new ArrayAdapter<String>(context,
                            android.R.layout.simple_spinner_item, mypage);
                    bbs_tabulation_page.title_btn_page.setAdapter(mypageAdapter);
                    mypageAdapter.notifyDataSetChanged();
                    // With a page count of 0, one label is added so that the indicator can show
                    // 1/1.
                    if (mypage.size() == 0) {
                        mypage.add("第1页");
                    }
                    XYLog.i("post", page + "123" + mypage.size());
                    if (mypage.size() > 0) {
                        // On page 1, the indicator reads 1/N with only the next button shown. On
                        // later pages it reads page/N with both buttons. For example, page 2 of 5
                        // reads 2/5.
                        if (page == 1) {// 第一页进来
                            bbs_tabulation_page.title_text_page.setText("1/" + mypage.size());
                            bbs_tabulation_page.title_btn_buttom.setVisibility(View.VISIBLE);
                            bbs_tabulation_page.title_btn_top.setVisibility(View.GONE);
                        } else {
                            bbs_tabulation_page.title_text_page.setText(page + "/" + mypage.size());
                            bbs_tabulation_page.title_btn_buttom.setVisibility(View.VISIBLE);
                            bbs_tabulation_page.title_btn_top.setVisibility(View.VISIBLE);
                        }
                        // A single page hides both buttons but keeps their space; on the last of
                        // several pages, only next is removed.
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
                        if ((mypage.size() == page)) {
                            pull.setEnablePullLoadMoreDataStatus(false);
                            pull.setFooterViewVisable(false);
                        } else {
                            pull.setEnablePullLoadMoreDataStatus(false);
                            pull.setFooterViewVisable(false);
                        }
                        // Tapping the page indicator toggles the page list. The list opens
                        // scrolled to and highlighting the current page, whose index is page - 1.
                        bbs_tabulation_page.title_text_page
                                .setOnClickListener(new OnClickListener() {// 页码点击响应

                                    @Override
                                    public void onClick(View arg0) {
                                        if (list_bottom.getVisibility() == View.GONE) {
                                            Bbs_PageAdapter adapter = new Bbs_PageAdapter(
                                                    mypage, Bbs_viewthread.this,
                                                    page - 1);
                                            list_bottom
                                                    .setVisibility(View.VISIBLE);
                                            list_bottom_rel
                                                    .setVisibility(View.VISIBLE);
                                            list_bottom.setAdapter(adapter);
                                            list_bottom.setSelection(page - 1);
                                            list_bottom
                                                    .setOnItemClickListener(new OnItemClickListener() {
                                                        @Override
                                                        public void onItemClick(
                                                                AdapterView<?> parent,
                                                                View view, int position,
                                                                long id) {
                                                            // The picked row sets the page directly. For
                                                            // example, position 2 loads page 3, after the list
                                                            // is hidden and the loading dialog is shown.
                                                            page = position + 1;
                                                            list_bottom
                                                                    .setVisibility(View.GONE);
                                                            list_bottom_rel
                                                                    .setVisibility(View.GONE);
                                                            DialogUtil.getInstance()
                                                                    .getDialog(
                                                                            Bbs_viewthread.this)
                                                                    .show();
                                                            getData(getAuthorId());
                                                        }
                                                    });
                                        } else if (list_bottom.getVisibility() == View.VISIBLE) {
                                            list_bottom.setVisibility(View.GONE);
                                            list_bottom_rel
                                                    .setVisibility(View.GONE);
                                        }
                                    }
                                });
                    }
                    DialogUtil.getInstance().dismiss();
                    break;
                // Case 1 keeps the ad list only when the response code is 0. It affects the
                // adapter on the next page-1 load, not the list already shown.
                case 1:
                    // 得到广告的集合
                    avertInfo = (AvertInfo) msg.obj;
                    if (avertInfo.getCode() == 0) {
                        XYLog.i("url",
                                "aaaaaaaaaaaaaaaaaaaaa"
                                        + avertInfo.getList().size());
                        listAvert = avertInfo.getList();
                        int lengthAvs = listAvert.size();
                    }
                    break;
            }

        }

    };

    // html标签图片
    final ImageGetter imageGetter = new ImageGetter() {

        // The Html img source is taken as a drawable resource id in decimal, so a non-numeric
        // source throws NumberFormatException.
        @Override
        public Drawable getDrawable(String source) {
            int rId = Integer.parseInt(source);
            // 根据id从资源文件中获取图片对象

            Drawable d = getResources().getDrawable(rId);
            // Html needs bounds on each drawable; the intrinsic size draws it at its natural
            // dimensions.
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());

            return d;
        }

    };

    private Bbs_miscInfo miscinfo;
    /**
     * Set by the report bridge call and read by sendReport, so a report uses the thread and forum
     * from the most recent report tap.
     */
    private int mytid;
    private int myfid;

    /**
     * Sends the chosen reason with the stored thread and forum ids and the user's auth token. The
     * user item must be non-null, which the report bridge checks before opening the popup. The
     * result arrives in jubaohandler as code 0.
     */
    public void sendReport(String message) {
    	miscinfo = new Bbs_miscInfo(mytid, myfid, message, AppApplication.userItem.getAuth());
        HttpApi.getInstance().doActionWithMsg(miscinfo, jubaohandler, 0);
    }

    Handler jubaohandler = new Handler() {
        @Override
        public void dispatchMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0://举报回调
                    // Code 0 from the report request means success; anything else shows the
                    // failure text followed by the server's errmsg.
                    int errcode = miscinfo.code;
                    if (errcode == 0) {
                        CustomToast.showToast(AppApplication.getApp().getApplicationContext(), "举报成功");

                    } else {
                        CustomToast.showToast(AppApplication.getApp().getApplicationContext(), "举报失败" + miscinfo.errmsg);
                    }

                    break;

                default:
                    break;
            }
        }

    };
    /**
     * Tracks whether this thread is collected. jiaohu and the collect callbacks set it, and it
     * decides whether collect() adds or removes the thread and how the share dialog labels that
     * entry.
     */
    private boolean collectFlag = false;
    /**
     * Code 1 is the uncollect reply and clears the flag only on code 0. Code 2 is the collect
     * reply. Both toast the server's errmsg whatever the outcome.
     */
    Handler collhander = new Handler() {
        @Override
        public void dispatchMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1://取消收藏回调
                    if (canceInfo.code == 0) {
                        collectFlag = false;
                    }
                    Toast.makeText(context, canceInfo.errmsg, Toast.LENGTH_SHORT).show();
                    break;
                case 2://添加收藏回调
                    // After a collect reply, the flag is true when the status is "1" or the code
                    // is 0, and false only when both fail. For example, status "0" with code 0
                    // still ends true.
                    if ("1".equals(info.getStatus())) {
                        collectFlag = true;
                    } else {
                        collectFlag = false;
                    }
                    if (info.code == 0) {
                        collectFlag = true;
                    }
                    Toast.makeText(context, info.errmsg, Toast.LENGTH_SHORT).show();
                    break;
            }
        }

    };
    /**
     * Root view of the report popup, kept in a field so the inner class can find its buttons.
     */
    View jubaos_view;

    /**
     * 举报信息
     */
    private class PopupWindows extends PopupWindow {
        /**
         * Builds and shows the popup in one step: creating it is enough to put it on screen, at
         * the bottom of parent, filling the window. Each reason button dismisses the popup before
         * sending its fixed reason text.
         */
        public PopupWindows(Context mContext, View parent) {

            jubaos_view = View.inflate(mContext, R.layout.item_inform_pop, null);
            // 设置动画
            jubaos_view.startAnimation(AnimationUtils.loadAnimation(mContext,
                    R.anim.fade_ins));
            setWidth(LayoutParams.MATCH_PARENT);
            setHeight(LayoutParams.MATCH_PARENT);
            // Focusable together with outside-touchable lets a tap outside or the back key dismiss
            // the popup.
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(jubaos_view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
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
            // 营销诈骗
            item_popupwindows_camera1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    sendReport("营销诈骗");
                }
            });
            //淫秽色情
            item_popupwindows_camera2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    sendReport("淫秽色情");
                }
            });
            item_popupwindows_camera3.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    sendReport("地域攻击");
                }
            });
            item_popupwindows_camera4.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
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
     * Last URL built by loadFirstUrl, including the password parameter when one is set.
     */
    private String webHttpUrl = "";

    /**
     * Builds the thread URL from the detail base, the tid and client=1, adds pw when a password is
     * known, and loads it with an mocuzauth header if the user has an auth token. The edit result,
     * the password dialog and initWebView all call it to reload.
     */
    private void loadFirstUrl() {
        if (mWebView != null) {
            // A password already held in memory is kept. Only an empty one is replaced by the
            // value stored for this tid.
            if (StringUtils.isEmpty(bbs_password)) {
                bbs_password = AppApplication.getInstance().shared.getString("jingjiang_bbs_password_" + tid, "");
            }
            webHttpUrl = ConstString.Bbs_Detail_IP + getTid()
                    + "&client=1";

            // For example, tid 123 with password abc gives the base followed by
            // 123&client=1&pw=abc.
            if (!StringUtils.isEmpty(bbs_password)) {
                webHttpUrl = webHttpUrl + "&pw=" + bbs_password;
            }
            // The logged URL leaves out the pw parameter.
            LogTools.printLog("xmf", "Bbs_viewthread webHttpUrl:" + ConstString.Bbs_Detail_IP + getTid() + "&client=1");

            DialogUtil.getInstance().getDialog(Bbs_viewthread.this).show();
            // The auth token travels as a request header on this first load, so the server can
            // identify the user without a cookie.
            if (AppApplication.getUserItem() != null && AppApplication.getUserItem().getAuth() != null) {
                Map<String, String> httpHeader = new HashMap<String, String>();
                httpHeader.put("mocuzauth",
                        AppApplication.getUserItem().getAuth());
                mWebView.loadUrl(webHttpUrl, httpHeader);
            } else {
                mWebView.loadUrl(webHttpUrl);
            }
        }
    }

    /**
     * The WebView is paused and resumed along with the activity, which stops its JavaScript timers
     * and media while the screen is hidden.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mWebView != null) {
            mWebView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mWebView != null) {
            mWebView.onResume();
        }
    }

    /**
     * The reply button has no native logic of its own; it asks the page to open its quick-reply
     * box through odz_quick_reply.
     */
    public void pinglun() {
        View v = findViewById(R.id.pinlun_btn);
        v.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mWebView.loadUrl("javascript:odz_quick_reply()");

            }
        });
    }

    /**
     * Dismisses the share dialog that onClick opened; the share dialog must have been shown first,
     * so that the field is set.
     */
    @Override
    public void cancel() {
        dialog.dismiss();
    }

    /**
     * 短信
     */
    @Override
    public void Message() {

        // Sends shareText and shareLink joined with no separator, in the sms_body extra of an
        // ACTION_SEND intent, for the system to route to an app that handles it.
        Intent email = new Intent(Intent.ACTION_SEND);

        email.setType("image/png");

        email.putExtra("sms_body", shareText + shareLink);
        context.startActivity(email);
    }

    /**
     * 微信好友
     */
    @Override
    public void wechat() {
        // 设置微信好友分享内容

        WeiXinShareContent circleMedia = new WeiXinShareContent();
        // 设置title和分享文字
        circleMedia.setTitle(titleText);
        circleMedia.setShareContent(shareText);
        // 设置分享内容跳转URL
        circleMedia.setTargetUrl(shareLink);
        // 设置分享图片

        circleMedia.setShareImage(image);

        // The content is set on the shared controller right before posting, so each share method
        // replaces whatever media the previous one set.
        mController.setShareMedia(circleMedia);

        mController.postShare(context, SHARE_MEDIA.WEIXIN,
                new SnsPostListener() {

                    @Override
                    public void onStart() {
                        Toast.makeText(context, "开始分享.", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete(SHARE_MEDIA platform, int eCode,
                                           SocializeEntity entity) {
                        String showText;
                        // Code 200 means the share went through. For example, code -101 shows
                        // 分享失败[-101] 没有授权, while any other code shows the number with no reason.
                        if (eCode == 200) {
                            showText = "分享成功.";
                            Toast.makeText(context, showText, Toast.LENGTH_SHORT)
                                    .show();
                        } else {
                            String eMsg = "";
                            if (eCode == -101) {
                                eMsg = "没有授权";
                            }
                            showText = "分享失败[" + eCode + "] " + eMsg;
                            Toast.makeText(context, showText, Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }
                });
    }

    /**
     * 微信朋友圈
     */
    @Override
    public void wechatFriendsCircle() {

        // Same as wechat but with moments content and the WEIXIN_CIRCLE target, using the same
        // toasts for start and result.
        CircleShareContent circleMedia = new CircleShareContent();
        // 设置title
        circleMedia.setTitle(titleText);
        circleMedia.setShareContent(shareText);
        // 设置分享内容跳转URL
        circleMedia.setTargetUrl(shareLink);
        // 设置分享图片

        circleMedia.setShareImage(image);
        mController.setShareMedia(circleMedia);
        mController.postShare(context, SHARE_MEDIA.WEIXIN_CIRCLE,
                new SnsPostListener() {

                    @Override
                    public void onStart() {
                        Toast.makeText(context, "开始分享.", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete(SHARE_MEDIA platform, int eCode,
                                           SocializeEntity entity) {
                        String showText;
                        if (eCode == 200) {
                            showText = "分享成功.";
                            Toast.makeText(context, showText, Toast.LENGTH_SHORT)
                                    .show();
                        } else {
                            String eMsg = "";
                            if (eCode == -101) {
                                eMsg = "没有授权";
                            }
                            showText = "分享失败[" + eCode + "] " + eMsg;
                            Toast.makeText(context, showText, Toast.LENGTH_SHORT)
                                    .show();
                        }

                    }
                });
    }

    /**
     * 新浪微博
     */
    @Override
    public void sinaShare() {

        // 设置新浪微博SSO handler
        mController.getConfig().setSsoHandler(new SinaSsoHandler());
        // Weibo gets the link inside the text as well as the target URL, and the link is also set
        // as the app website for this platform.
        SinaShareContent content = new SinaShareContent();
        content.setTitle(titleText);
        content.setShareContent(shareText + shareLink);
        // 设置分享内容跳转URL
        content.setTargetUrl(shareLink);
        // 设置分享图片
        content.setShareImage(image);
        mController.setShareMedia(content);
        mController.setAppWebSite(SHARE_MEDIA.SINA, shareLink);

        mController
                .postShare(context, SHARE_MEDIA.SINA, new SnsPostListener() {
                    @Override
                    public void onStart() {
                        Toast.makeText(context, "开始分享.", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete(SHARE_MEDIA platform, int eCode,
                                           SocializeEntity entity) {
                        String showText;
                        if (eCode == 200) {
                            showText = "分享成功.";
                            Toast.makeText(context, showText, Toast.LENGTH_SHORT)
                                    .show();

                        } else {
                            String eMsg = "";
                            if (eCode == -101) {
                                eMsg = "没有授权";
                            }
                            showText = "分享失败[" + eCode + "] " + eMsg;
                            Toast.makeText(context, showText, Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }
                });

    }

    /**
     * QQ空间
     */
    @Override
    public void qqZoneShared() {
        // QZone and QQ post with a null listener, so no start or result toast appears for them.
        QZoneShareContent circleMedia = new QZoneShareContent();
        // 设置分享文字
        circleMedia.setShareContent(shareText);
        // 设置点击消息的跳转URL
        circleMedia.setTargetUrl(shareLink);
        // 设置分享内容的标题
        circleMedia.setTitle(titleText);
        // 设置分享图片
        circleMedia.setShareMedia(image);
        mController.setShareMedia(circleMedia);
        mController.postShare(context, SHARE_MEDIA.QZONE, null);
    }

    /**
     * QQ好友
     */
    @Override
    public void qqShared() {

        // Content for QQ friends, built from the same title, text, link and image as the other
        // targets.
        QQShareContent circleMedia = new QQShareContent();
        // 设置分享文字
        circleMedia.setShareContent(shareText);
        // 设置点击消息的跳转URL
        circleMedia.setTargetUrl(shareLink);
        // 设置分享内容的标题
        circleMedia.setTitle(titleText);
        // 设置分享图片
        circleMedia.setShareMedia(image);
        mController.setShareMedia(circleMedia);
        mController.postShare(context, SHARE_MEDIA.QQ, null);
    }

    /**
     * Logged-in users toggle the collection: if collectFlag is set, an uncollect request is sent
     * with code 1, otherwise a collect request with code 2. collhander updates the flag from the
     * reply. Users who are not logged in go to login.
     */
    @Override
    public void collect() {
        //判断登录状态
        if(ContentData.isLogin()){
            if (collectFlag) {
                //取消收藏
                canceInfo = new CollectCanceInfo();
                canceInfo.setTid(tid);
                HttpApi.getInstance().doActionWithMsg(canceInfo, collhander, 1);
            } else {
                //添加收藏
                info = new CollectInfo();
                // The tid is sent both as tid and as nid.
                info.setAuth(AppApplication.userItem.getAuth());
                info.setTid(tid);
                info.setNid(tid);
                HttpApi.getInstance().doActionWithMsg(info, collhander, 2);
            }
        }else {
            //未登录跳转登录界面
            startActivity(new Intent(context, View_info_login.class));
        }

    }

    /**
     * The adapter calls these through PullNoReflush to switch its frist flag; view_adapter must
     * already exist, that is, a thread response must have arrived.
     */
    @Override
    public void noReflus() {
        view_adapter.setFrist(false);
    }

    @Override
    public void yesReflush() {
        view_adapter.setFrist(true);
    }

    /**
     * Web caches are wiped each time the screen stops, so the next load fetches the thread fresh.
     */
    @Override
    protected void onStop() {
        super.onStop();
        clearWebViewCache();
    }

    /**
     * Deletes the WebView database files by name, then the legacy cache directory and the
     * app-cache directory used in initWebView. Failures are caught and printed.
     */
    public void clearWebViewCache() {
        //清除webview记录
        try {
            deleteDatabase("webview.db");
            deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            e.printStackTrace();
        }

        //WebView 缓存文件
        File appCacheDir = new File(getFilesDir().getAbsolutePath() + APP_CACAHE_DIRNAME);
        // A directory that does not exist is skipped, so calling this repeatedly is harmless.
        File webviewCacheDir = new File(getCacheDir().getAbsolutePath() + "/webviewCache");
        if (webviewCacheDir.exists()) {
            deleteFile(webviewCacheDir);
        }

        //删除webview 缓存目录
        if (appCacheDir.exists()) {
            deleteFile(appCacheDir);
        }
    }

    /**
     * Deletes a file, or a directory tree depth-first. The name overloads Context.deleteFile, but
     * this version takes a File.
     */
    public void deleteFile(File file) {
        try {
            if (file.exists()) {
                // A plain file is deleted right away, and the deletion after the branch then finds
                // it already gone.
                if (file.isFile()) {
                    file.delete();
                } else if (file.isDirectory()) {
                    // Children are deleted first because File.delete fails on a directory that is
                    // not empty.
                    File files[] = file.listFiles();
                    for (int i = 0; i < files.length; i++) {
                        this.deleteFile(files[i]);
                    }
                }
                // Runs for both files and directories; after recursion, the directory is empty and
                // can be removed.
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
