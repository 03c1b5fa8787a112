/*
 * Shows the details of one app, identified by the "pid" extra, on a screen that lets the user
 * download, update, install or open it, read its description, browse its screenshots and comments,
 * and post a comment. onCreate starts two requests, one for the app's details and one for a list
 * of suggested apps. Each reply comes back through mHandler, which fills the matching part of the
 * layout through bindViews or bindViewsGuess. A BroadcastReceiver is registered while the screen
 * is visible, and it updates the download controls as download events arrive for the detail app or
 * the first suggested app. Button state is decided from AppModel's installed, update and
 * downloaded maps together with DownloadingManager's in-progress check.
 */
package com.obnomex.game.acty;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.Tools.DownloadTool.DownloadingManager;
import com.Tools.UtilTool.Util;
import com.Tools.UtilTool.Utility;
import com.Tools.errorViews.LoadFailedView;
import com.pridaLio.HttpApi;
import com.pridaLio.XYLog;
import com.pridaLio.imageloader.ImageLoader;
import com.pridania.app.AppApplication;
import com.obnomex.BaseActy;
import com.obnomex.game.Listener.CommentCloseListener;
import com.obnomex.game.Listener.CommentSubmitListener;
import com.obnomex.game.appModel.AppModel;
import com.obnomex.game.info.GCSendCommentInfo;
import com.obnomex.game.info.GetAppInfoInfo;
import com.obnomex.game.info.GetGuessAppListInfo;
import com.obnomex.game.item.GameCommentItem;
import com.obnomex.game.item.GuessGameItem;
import com.obnomex.game.view.CommentViewWithShare;
import com.obnomex.game.view.DownloadAppInfos;
import com.obnomex.usecenter.utils.CustomToast;
import com.obnomex.usecenter.utils.SkinSettingManager;
import com.obnomex.usecenter.view.TitleBar;
import com.brivotra.entity.SharedBean;
import com.cyvimex.xjjbbs.R;
import com.mp.adapter.ItemAdapter;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener for most views, and receives comment submit and close callbacks
 * from the comment bar.
 */
public class AppDetailsActy extends BaseActy implements CommentSubmitListener, CommentCloseListener {
    private final String TAG = "AppDetailsActy";
    private ArrayList<GuessGameItem> localApps = new ArrayList<>(); // 本地已安装的游戏列表
    private ImageLoader imageLoader;
    /**
     * Product id read from the launching intent. It is sent with the detail request, and is the
     * only thing that ties this screen to one app.
     */
    private String pid;
    private TitleBar titleBar;
    private TextView downloadTV;
    LinearLayout mllWebView;
    private CheckBox contentAllCB;
    private TextView commentALLTV;
    private GuessGameItem guessGameItem;
    /**
     * Holds both the request parameters and, after the reply, the parsed app details that every
     * bind step and click handler reads.
     */
    private GetAppInfoInfo getAppInfoInfo = new GetAppInfoInfo();
    /**
     * Message codes for mHandler. Each network reply is posted with one of them, so the two
     * replies can be told apart whatever order they arrive in.
     */
    private final int GET_APPINFO_OK = 18;
    private GetGuessAppListInfo getGuessAppListInfo = new GetGuessAppListInfo();
    private final int GET_GUESS_OK = 19;
    private LinearLayout gameImgsLL;
    private ListView plv;
    private ItemAdapter itemAdapter;
    private WebView contentWebView;
    private CommentViewWithShare commentView;
    private DownloadAppInfos downloadAppInfos;

    private TextView titleTV;
    private TextView sizeTV;
    private TextView gaosuTV;
    private LinearLayout gamesLL;
    private ImageView iconIV;
    private LoadFailedView loadFailedView;
    private Button downloadLegalBtn;
    private Button downloadLocalBtn;
    private TextView downloadLegalTV;
    private TextView downloadLocalTV;
    private TextView legalProgressTV;
    /**
     * Display density truncated to an int. It is set in setWebViewHeight and multiplies maxHeight
     * when the description is collapsed.
     */
    private int scale;
    /**
     * Full description height in pixels, set by setWebViewHeight and restored when the expand
     * checkbox is checked.
     */
    private int heightDip;
    /**
     * Participant count shown in the title bar. It starts at 0, is parsed from the detail reply,
     * and then grows with each successful comment and with counts returned from the comment
     * screen.
     */
    private int commentNum;
    /**
     * Field initialisers run in textual order, so getAppInfoInfo above is already built when this
     * runs. commentSubmit replaces this object on every submit anyway.
     */
    private GCSendCommentInfo sendCommentInfo = new GCSendCommentInfo(getAppInfoInfo.getAppDetailsItem());
    /**
     * Name followed by download URL, with no separator. It is passed to the comment screen as
     * "content".
     */
    private String Content;
    /**
     * Local file name of the detail app's package, its name plus ".apk". It is the key into
     * AppModel's downloadedApps map in both bindViews and onClick.
     */
    private String appStoreFileName;
    /**
     * Starts as a dp value. setWebViewHeight converts it with dip2px and writes it back, and may
     * later overwrite it with the applied height.
     */
    private int maxHeight = 60;
    /**
     * Share targets loaded from application shared data under key 7. The list must be loaded
     * before findViews, which hands it to the comment bar.
     */
    private List<SharedBean> list = new ArrayList<>();
    /**
     * Used only as the fallback when a download broadcast carries no "type" extra.
     */
    private int threadType = -1;
    /**
     * UMeng social service. onActivityResult uses it to pass single sign-on results back to the
     * matching handler.
     */
    private final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");

    /**
     * Reacts to download broadcasts. Each event is tied to either the detail app or the first
     * suggestion by comparing URLs without regard to case, and only that app's controls change.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents without an action are dropped before the action string is compared.
            if (intent == null || intent.getAction() == null) {
                return;
            }
            if (intent != null && intent.getAction().equals("BROADCAST_RECEIVE")) {
                System.out.println("游戏详情页接收到下载广播");
                // A broadcast without a type gets threadType (-1), so it falls through the switch
                // without changing anything.
                int type = intent.getIntExtra("type", threadType);
                String url = intent.getStringExtra("url").toLowerCase();
                // guessGameItem stays null until the suggestion list has loaded; until then only
                // the detail app's broadcasts are matched.
                if (getAppInfoInfo == null) {
                    return;
                }
                boolean bIsguessGameItem = false;
                // On completion the shared AppModel data is refreshed before URL matching. This
                // happens even when the finished download belongs to neither app on this screen.
                if (type == DownloadingManager.TYPE_COMPLETE) {
                    AppModel.getInstance().refreshAllData();
                }
                // The detail app is checked first. For example, a URL that differs from the detail
                // URL only in letter case still matches it, so bIsguessGameItem stays false and
                // the legal download button is updated.
                if (url.equals(getAppInfoInfo.getUrl().toLowerCase())) {
                    bIsguessGameItem = false;
                } else if (guessGameItem != null && url.equals(guessGameItem.getUrl().toLowerCase())) {
                    bIsguessGameItem = true;
                } else {
                    return;
                }
                switch (type) {
                    // For the suggestion, only the label changes to the downloading text. For the
                    // detail app, the button shows the download image and the progress label shows
                    // the "process_progress" extra with a percent sign, so "45" becomes "45%".
                    case DownloadingManager.TYPE_PROCESS:
                        if (bIsguessGameItem) {
                            downloadTV.setText("下载中");

                        } else {
                            downloadLegalBtn.setBackgroundResource(R.drawable.download);
                            String progress = intent.getStringExtra("process_progress");
                            if (progress != null) {
                                legalProgressTV.setText(progress + "%");
                                // At exactly "100" the label is cleared instead, because the
                                // complete event switches the button to install.
                                if (progress.equals("100")) {
                                    legalProgressTV.setText("");
                                }
                            }
                        }
                        break;
                    // A finished download changes the suggestion label to the install text, and
                    // for the detail app swaps the button to the install image and clears the
                    // progress.
                    case DownloadingManager.TYPE_COMPLETE:
                        if (bIsguessGameItem) {
                            downloadTV.setText("安装");
                        } else {
                            downloadLegalBtn.setBackgroundResource(R.drawable.install);
                            legalProgressTV.setText("");
                        }
                        break;
                    // For type value 4, only the detail app reacts: the comment adapter is
                    // refreshed and the progress label is cleared.
                    case 4:
                        if (!bIsguessGameItem) {
                            itemAdapter.notifyDataSetChanged();
                            legalProgressTV.setText("");
                        }
                        break;

                    // When a task is queued, the suggestion label is reset to the plain download
                    // text, and the detail button shows the download image.
                    case DownloadingManager.TYPE_ADD:
                        if (bIsguessGameItem) {
                            downloadTV.setText("下载");
                        } else {
                            downloadLegalBtn.setBackgroundResource(R.drawable.download);
                            itemAdapter.notifyDataSetChanged();
                        }
                        break;
                    // On error, the detail app's progress text is cleared. The suggestion label is
                    // left as it was.
                    case DownloadingManager.TYPE_ERROR:
                        if (!bIsguessGameItem) {
                            itemAdapter.notifyDataSetChanged();
                            legalProgressTV.setText("");
                        }
                        break;
                }

            }
        }
    };

    /**
     * Registers the receiver for the "BROADCAST_RECEIVE" action. It is called from onStart, so
     * events are handled only while the screen is visible.
     */
    private void startReceiver() {
        if (receiver != null) {
            System.out.println("游戏详情---------启动广播接收了");
            IntentFilter filter = new IntentFilter();
            filter.addAction("BROADCAST_RECEIVE");
            registerReceiver(receiver, filter);
        }
    }

    /**
     * Called from onStop to pair with startReceiver. Android throws if a receiver is unregistered
     * without being registered first, so these two calls must stay balanced in the lifecycle.
     */
    private void stopReceiver() {
        if (receiver != null) {
            System.out.println("游戏详情---------停止广播接收了");
            unregisterReceiver(receiver);
        }
    }

    /**
     * Created on the main thread, so the network replies posted here are handled on the UI thread,
     * where views can be touched.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_APPINFO_OK:
                    // A request result of "0" means success. The comment bar and scroll area are
                    // shown and the failure view is hidden before bindViews fills them.
                    if ("0".equals(getAppInfoInfo.requestResult())) {
                        XYLog.i(TAG, "获取APP应用详情OK啦~~~~~~~~~~~~");
                        commentView.setVisibility(View.VISIBLE);
                        findViewById(R.id.aad_sc_scroll).setVisibility(View.VISIBLE);

                        loadFailedView.setVisibility(View.GONE);
                        bindViews();

                    } else {
                        // On any other result, all content is hidden and only the load-failed view
                        // stays visible.
                        commentView.setVisibility(View.GONE);
                        findViewById(R.id.aad_sc_scroll).setVisibility(View.GONE);
                        loadFailedView.setVisibility(View.VISIBLE);
                    }
                    break;
                case GET_GUESS_OK:
                    // A failed suggestion request only shows the server message as a toast. The
                    // details already shown stay on screen.
                    if ("0".equals(getGuessAppListInfo.requestResult())) {
                        XYLog.i(TAG, "获取猜你喜欢信息OK啦~~~~~~~~~~~~");
                        bindViewsGuess();

                    } else {
                        CustomToast.showToast(AppApplication.getMyContext(),
                                getGuessAppListInfo.getMessage());
                    }
                    break;
            }
        }

    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_application_details);
        pid = getIntent().getStringExtra("pid");
        imageLoader = new ImageLoader();
        // setContentView must come before findViews, and findViews must come before the requests,
        // so that every view exists when a reply reaches mHandler. The two requests run at the
        // same time, and their replies can arrive in either order.
        list = AppApplication.getSharedData(context, 7);
        findViews();
        requestAppInfoData();
        requestGuessAppInfoData();
    }

    private void requestAppInfoData() {
        // The pid has to be set on the request object before it is sent. The same object later
        // holds the reply.
        getAppInfoInfo.setPid(pid);
        HttpApi.getInstance().doActionWithMsg(getAppInfoInfo, mHandler, GET_APPINFO_OK);
    }

    private void requestGuessAppInfoData() {
        // The suggestion request always uses the fixed type value "2".
        getGuessAppListInfo.setType("2");
        HttpApi.getInstance().doActionWithMsg(getGuessAppListInfo, mHandler, GET_GUESS_OK);
    }

    /**
     * Looks up and configures every view once, wires this activity as the click listener, and
     * creates the description WebView. Nothing here depends on server data.
     */
    private void findViews() {
        titleBar = (TitleBar) findViewById(R.id.aad_tb_titlBar);
        titleBar.setTitleText("应用详情");
        titleBar.backTV.setOnClickListener(this);
        titleBar.rightTV.setBackgroundResource(R.drawable.paticipant_num_9);
        titleBar.rightTV.setVisibility(View.VISIBLE);
        titleBar.rightTV.setOnClickListener(this);
        titleBar.rightTV.setTextColor(Color.WHITE);
        titleBar.rightTV.setTextSize(12);
        // The screen scale is truncated to an int before it multiplies 34, so a scale of 1.5 gives
        // a height of 34 and a scale of 2.0 gives 68.
        titleBar.rightTV.getLayoutParams().height = 34 * (int) Util.getScreenScale();
        downloadAppInfos = (DownloadAppInfos) findViewById(R.id.aad_dai_downloadInfo);
        downloadLegalBtn = (Button) findViewById(R.id.aad_btn_download_legal);
        downloadLocalBtn = (Button) findViewById(R.id.aad_btn_download_local);
        downloadLegalTV = (TextView) findViewById(R.id.aad_tv_download_legal);
        legalProgressTV = (TextView) findViewById(R.id.aad_tv_download_progress);
        downloadLocalTV = (TextView) findViewById(R.id.aad_tv_download_local); //下载至本地按钮
        Drawable drawable = getResources().getDrawable(R.drawable.btn_download_legal);
        BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
        Bitmap bitmap = bitmapDrawable.getBitmap();
        // Both download buttons are sized from the same bitmap to the screen width minus 60, so
        // they keep that image's aspect ratio and match each other.
        int width = Util.getScreenWidth() - 60;
        Util.setViewSizeWithBmpByW(downloadLegalBtn, bitmap, width);
        Util.setViewSizeWithBmpByW(downloadLocalBtn, bitmap, width);
        gameImgsLL = (LinearLayout) findViewById(R.id.aad_ll_gameImgs);
        contentAllCB = (CheckBox) findViewById(R.id.aad_cb_contentAll);
        contentAllCB.setVisibility(View.GONE);
        // The WebView is built with the application context and added into the layout container by
        // code. onDestroy removes it from that container again before destroying it.
        contentWebView = new WebView(AppApplication.getMyContext());
        mllWebView = (LinearLayout) findViewById(R.id.aad_web_content);
        mllWebView.addView(contentWebView);
        commentALLTV = (TextView) findViewById(R.id.aad_tv_commentAll);
        plv = (ListView) findViewById(R.id.aad_lv_comment);
        // The adapter starts empty. bindViews adds the comment items to it later.
        itemAdapter = new ItemAdapter(this);
        plv.setAdapter(itemAdapter);
        //应用信息
        iconIV = (ImageView) findViewById(R.id.aad_iv_appIcon);
        titleTV = (TextView) findViewById(R.id.aad_tv_title);
        sizeTV = (TextView) findViewById(R.id.aad_tv_appInfo);
        gaosuTV = (TextView) findViewById(R.id.aad_tv_download_label);
        downloadTV = (TextView) findViewById(R.id.aad_tv_download);
        downloadTV.setOnClickListener(this);
        gamesLL = (LinearLayout) findViewById(R.id.aad_ll_games);
        iconIV.setOnClickListener(this);


        downloadLegalBtn.setOnClickListener(this);
        downloadLocalBtn.setOnClickListener(this);
        contentAllCB.setOnClickListener(this);
        commentALLTV.setOnClickListener(this);
        findViewById(R.id.aad_ll_contentAll).setOnClickListener(this);
        // The comment bar gets the share list and this activity as both its submit and close
        // listener. Its share text and URL are filled in later by bindViews.
        commentView = (CommentViewWithShare) findViewById(R.id.aad_comment);
        commentView.setList(list);
        commentView.setCommentListener(this);
        commentView.setCloseListener(this);
        loadFailedView = (LoadFailedView) findViewById(R.id.aad_fdv_failed);
    }

    // Called once the description page has loaded; currently only logs.
    private void getWebContentHeight(WebView webView) {
        System.out.println("webview 调用 js 获取内容高度");
    }

    /**
     * Clamps the description WebView to a collapsed height and reports through webHeightHandler
     * whether the expand checkbox is needed. The height is parsed as a float, so a non-numeric
     * string throws.
     */
    public void setWebViewHeight(String height) //设置webView高度
    {
        int oldHeight = contentWebView.getLayoutParams().height;
        XYLog.i(TAG, "oldHeight:::::::::::" + oldHeight);
        // maxHeight is converted and written back on each call, so the value used next time starts
        // from this result, not from the original 60.
        maxHeight = (int) Util.dip2px(this, maxHeight);
        heightDip = (int) Util.dip2px(this, Float.parseFloat(height));
        scale = (int) getResources().getDisplayMetrics().density;
        XYLog.i(TAG, "height:::::::::::" + height);
        XYLog.i(TAG, "heightDip:::::::::::" + heightDip);
        XYLog.i(TAG, "scale:::::::::::" + scale);
        XYLog.i(TAG, "maxHeight:::::::::::" + maxHeight);
        // For example, if the converted height is 300 while maxHeight is 120 and scale is 2, then
        // 300 <= 240 fails, so the view is set to 240 and message 1 shows the checkbox. A height
        // of 200 would fit, and message 0 would hide the checkbox.
        if (heightDip <= maxHeight * scale) {
            contentWebView.getLayoutParams().height = heightDip;
            maxHeight = contentWebView.getLayoutParams().height;
            webHeightHandler.sendEmptyMessage(0);
        } else {
            webHeightHandler.sendEmptyMessage(1);
            contentWebView.getLayoutParams().height = maxHeight * scale;
        }

    }

    /**
     * Message 0 hides the expand checkbox. Any other message shows it.
     */
    Handler webHeightHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    contentAllCB.setVisibility(View.GONE);
                    break;
                default:
                    contentAllCB.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Fills the screen from a successful detail reply: the participant count, the app info block,
     * share data, download button state, price styling, description, screenshots and comments.
     */
    @SuppressLint({"NewApi"})
    private void bindViews() {
        // A count of "0" shows the no-participants text and leaves commentNum at 0. Any other
        // count is shown and parsed into commentNum, so a non-numeric count would throw here.
        if (!getAppInfoInfo.getCommentnum().equals("0")) {
            titleBar.rightTV.setText(getAppInfoInfo.getCommentnum() + " 人参与");
            titleBar.rightTV.setTextColor(Color.WHITE);
            commentNum = Integer.parseInt(getAppInfoInfo.getCommentnum());
        } else {
            titleBar.rightTV.setText("无人参与");
            titleBar.rightTV.setTextColor(Color.WHITE);
        }
        imageLoader.DisplayImage(getAppInfoInfo.getIcon(), downloadAppInfos.getIcon(), R.drawable.img_default_gc_normal);
        downloadAppInfos.setAppInfo(getAppInfoInfo.getName(), getAppInfoInfo.getSize(), getAppInfoInfo.getSupport());
        downloadAppInfos.setChecked(getAppInfoInfo.getIapflag(), getAppInfoInfo.getAdflag(), getAppInfoInfo.getIsGameCenterEnabled(), getAppInfoInfo.getIsChineseSupport());
        commentView.setShareMessageContent(getAppInfoInfo.getName() + "\n" + getAppInfoInfo.getUrl());
        commentView.setUrl(getAppInfoInfo.getShare_url());
        XYLog.i("url", "msg" + getAppInfoInfo.getShare_url());
        commentView.setContent(getAppInfoInfo.getName());
        //按钮状态
        Content = getAppInfoInfo.getName() + getAppInfoInfo.getUrl();
        appStoreFileName = getAppInfoInfo.getName() + ".apk";
        // Chooses the button image in order. An installed app with an update shows updating or
        // update, depending on whether it is downloading. An installed app without an update shows
        // open. Otherwise a downloaded file shows install, an active download shows download, and
        // anything else shows the default download button.
        if (com.obnomex.game.appModel.AppModel.getInstance().localAppsDict
                .get(getAppInfoInfo.getPackageName()) != null) { // 已经安装
            if (com.obnomex.game.appModel.AppModel.getInstance().info.updataMap
                    .get(getAppInfoInfo.getPackageName()) != null) { // 有更新
                // 如果正在下载则改变按钮状态
                if (DownloadingManager.getInstance()
                        .isDownloading(getAppInfoInfo.getUrl())) {
                    downloadLegalBtn.setBackgroundResource(R.drawable.updating);
                } else {
                    downloadLegalBtn.setBackgroundResource(R.drawable.update);
                }
            } else {// 无更新
                downloadLegalBtn.setBackgroundResource(R.drawable.open);
            }
        } else {
            if (com.obnomex.game.appModel.AppModel.getInstance().downloadedApps
                    .get(appStoreFileName) != null) { // 本地已下载
                downloadLegalBtn.setBackgroundResource(R.drawable.install);
            } else { // 单纯的下载或者什么都没有
                // 如果正在下载则改变按钮状态
                if (DownloadingManager.getInstance()
                        .isDownloading(getAppInfoInfo.getUrl())) {
                    downloadLegalBtn.setBackgroundResource(R.drawable.download);
                } else { // 未下载
                    downloadLegalBtn
                            .setBackgroundResource(R.drawable.btn_download_legal);
                }
            }
        }
        // Any price text other than the free label replaces both button backgrounds with the price
        // images. This overrides the state image chosen just above.
        if (!getAppInfoInfo.getPrice_format().equals("免费")) {
            //价格高亮
            downloadLegalBtn
                    .setBackgroundResource(R.drawable.btn_download_legal_price);
            downloadLocalBtn
                    .setBackgroundResource(R.drawable.btn_download_local_price);
            downloadLegalTV.setTextColor(getResources().getColor(
                    R.color.gc_download_pricebtn_color));
            downloadLocalTV.setTextColor(getResources().getColor(
                    R.color.gc_download_pricebtn_color));
        }
        downloadLegalTV.setText(getAppInfoInfo.getPrice_format());
        downloadLocalTV.setText(getAppInfoInfo.getPrice_format());
        // A non-empty description is wrapped in a minimal HTML page whose font color follows the
        // skin. An empty one collapses the view to a height of 10 pixels.
        if (contentWebView != null) {
            if (!getAppInfoInfo.getDescription().isEmpty() && !getAppInfoInfo.getDescription().equals("")) {
                // JavaScript is turned off, so the description renders as static HTML.
                contentWebView.getSettings().setJavaScriptEnabled(false);
                String conString = getAppInfoInfo.getDescription();
                XYLog.v(TAG, "contentString::::::" + conString);
                // Skin type 0 uses black text and the normal activity background. Any other skin
                // uses grey text #888A8A on the night background.
                int skin = new SkinSettingManager(this).getSkinType();
                StringBuffer customHtml = new StringBuffer();
                customHtml.append("<html><body><font color='");
                if (skin == 0) {
                    customHtml.append("black");
                } else {
                    customHtml.append("#888A8A");
                }
                customHtml.append("'>");
                customHtml.append(conString);
                customHtml.append("</font></body></html>");
                // The HTML is loaded with no base URL, so any relative links in the description
                // have nothing to resolve against.
                contentWebView.loadDataWithBaseURL(null, customHtml.toString(), "text/html", "utf-8", null);
                // The client keeps the default link handling and calls getWebContentHeight once
                // the page finishes loading.
                contentWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        return super.shouldOverrideUrlLoading(view, url);
                    }

                    @Override
                    public void onPageFinished(final WebView view, final String url) {
                        super.onPageFinished(view, url);
                        getWebContentHeight(view);
                    }
                });
                if (skin == 0) {
                    contentWebView.setBackgroundColor(getResources().getColor(R.color.activity_bg_color));
                } else {
                    contentWebView.setBackgroundColor(getResources().getColor(R.color.bg_night_main));
                }
            } else {
                contentWebView.getLayoutParams().height = 10;
            }
        }

        // Each screenshot URL becomes an inflated image item appended to the horizontal strip.
        // With no images, the strip and its divider line are hidden.
        ArrayList<String> imgs = getAppInfoInfo.getImageList();
        if (imgs != null && imgs.size() > 0) {

            findViewById(R.id.aad_hsv_gameImgs).setVisibility(View.VISIBLE);
            findViewById(R.id.aad_view_imgLine).setVisibility(View.VISIBLE);
            for (int i = 0; i < imgs.size(); i++) {
                View view = LayoutInflater.from(this).inflate(R.layout.item_image, null);
                ImageView imageView = (ImageView) view.findViewById(R.id.ii_iv_image);
                imageLoader.DisplayImage(imgs.get(i), imageView, R.drawable.img_default_gc_normal);
                gameImgsLL.addView(view);
            }
        } else {
            findViewById(R.id.aad_hsv_gameImgs).setVisibility(View.GONE);
            findViewById(R.id.aad_view_imgLine).setVisibility(View.GONE);
        }
        // This local list hides the share-list field of the same name. Comments are appended to
        // the adapter, and the list is resized to fit its children.
        ArrayList<GameCommentItem> list = getAppInfoInfo.getCommentsList();
        if (list != null && list.size() > 0) {
            findViewById(R.id.aad_ll_comment).setVisibility(View.VISIBLE);
            plv.setVisibility(View.VISIBLE);
            itemAdapter.addItems(list);
            itemAdapter.notifyDataSetChanged();
            Utility.setListViewHeightBasedOnChildren(plv);
        } else {
            findViewById(R.id.aad_ll_comment).setVisibility(View.GONE);
            plv.setVisibility(View.GONE);
        }


    }

    /**
     * Binds the suggestion reply. The first item fills the single header entry and becomes
     * guessGameItem, which the receiver and download label depend on. Items from index 1 onward
     * become tappable rows.
     */
    private void bindViewsGuess() {
        final ArrayList<GuessGameItem> list = getGuessAppListInfo.getList();
        if (list != null && list.size() > 0) {
            // Until this assignment guessGameItem is null, so the receiver and reloadGuess act
            // only for the detail app before this point.
            guessGameItem = getGuessAppListInfo.getList().get(0);
            imageLoader.DisplayImage(guessGameItem.getIcon(), iconIV, R.drawable.img_default_gc_normal);
            // This replaces the click listener set in findViews. Tapping the icon now opens the
            // suggestion's details instead of going through onClick.
            iconIV.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    if (!TextUtils.isEmpty(guessGameItem.getPid())) {
                        Intent intent = new Intent(AppDetailsActy.this, AppDetailsActy.class);
                        intent.putExtra("pid", guessGameItem.getPid());
                        startActivity(intent);
                        // The current screen finishes, so moving between suggestions replaces this
                        // screen rather than stacking new ones.
                        finish();
                    }
                }
            });
            titleTV.setText(guessGameItem.getName());
            sizeTV.setText(guessGameItem.getSize());
            gaosuTV.setText(guessGameItem.getPrice_format());
            // 下载区域
            reloadGuess();

            // Rows are added on top of whatever gamesLL already holds. Each click handler captures
            // its own item through the final temp variable.
            if (list.size() > 1) {
                for (int i = 1; i < list.size(); i++) {
                    View view = LayoutInflater.from(this).inflate(R.layout.item_game_info, null);
                    final GuessGameItem temp = list.get(i);
                    imageLoader.DisplayImage(temp.getIcon(), (ImageView) view.findViewById(R.id.igi_iv_gameIcon),
                            R.drawable.img_default_gc_normal);
                    TextView tv = (TextView) view.findViewById(R.id.igi_tv_name);
                    tv.setText(temp.getName());
                    tv = (TextView) view.findViewById(R.id.igi_tv_price);
                    tv.setText(temp.getPrice_format());
                    gamesLL.addView(view);
                    view.setOnClickListener(new View.OnClickListener() {

                        public void onClick(View arg0) {
                            // Items without a pid do nothing when tapped.
                            if (view != null && !TextUtils.isEmpty(temp.getPid())) {
                                Intent intent = new Intent(AppDetailsActy.this, AppDetailsActy.class);
                                intent.putExtra("pid", temp.getPid());
                                startActivity(intent);
                                finish();
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Sets the suggestion's download label using the same order of checks as the detail button:
     * installed with update (updating or update), installed (open), downloaded file (install), in
     * progress (downloading), otherwise download.
     */
    private void reloadGuess() {
        // This local file name hides the field of the same name, which belongs to the detail app.
        String appStoreFileName = guessGameItem.getName() + ".apk";
        if (com.obnomex.game.appModel.AppModel.getInstance().localAppsDict
                .get(guessGameItem.getPackage_name()) != null) { // 已经安装
            // 且有更新
            if (com.obnomex.game.appModel.AppModel.getInstance().info.updataMap
                    .get(guessGameItem.getPackage_name()) != null) {
                if (DownloadingManager.getInstance()
                        .isDownloading(guessGameItem.getUrl())) {
                    downloadTV.setText("更新中");
                } else {
                    downloadTV.setText("更新");
                }
            } else {
                downloadTV.setText("打开");
            }
        } else {
            if (com.obnomex.game.appModel.AppModel.getInstance().downloadedApps
                    .get(appStoreFileName) != null) { // 已下载
                downloadTV.setText("安装");
            } else {
                // 下载中
                if (DownloadingManager.getInstance()
                        .isDownloading(guessGameItem.getUrl())) {
                    downloadTV.setText("下载中");
                } else { // 未下载
                    downloadTV.setText("下载");

                }
            }
        }


    }

    /**
     * Routes clicks by view id. The base class handles its own clicks first through super.onClick.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Acts on the detail app following the same order of checks as bindViews. If a
            // download is already in progress, only the button image is reset, so a second tap
            // never queues the task twice.
            case R.id.aad_btn_download_legal:
                if (com.obnomex.game.appModel.AppModel.getInstance().localAppsDict
                        .get(getAppInfoInfo.getPackageName()) != null) { // 已经安装
                    if (com.obnomex.game.appModel.AppModel.getInstance().info.updataMap
                            .get(getAppInfoInfo.getPackageName()) != null) { // 有更新
                        if (DownloadingManager.getInstance()
                                .isDownloading(getAppInfoInfo.getUrl())) {
                            downloadLegalBtn
                                    .setBackgroundResource(R.drawable.updating);
                        } else {
                            // The update item is queued; guessGameItem stays the suggestion.
                            AppModel.getInstance().addDownloadingTask(
                                    com.obnomex.game.appModel.AppModel.getInstance().info.updataMap
                                            .get(getAppInfoInfo.getPackageName()));
                            downloadLegalBtn
                                    .setBackgroundResource(R.drawable.update);
                        }
                    } else {
                        // An installed app with no pending update is launched by its package name.
                        Util.openApp(this, getAppInfoInfo.getPackageName());
                    }
                } else {
                    if (com.obnomex.game.appModel.AppModel.getInstance().downloadedApps
                            .get(appStoreFileName) != null) { // 已下载
                        // A downloaded but uninstalled package is installed from the file named
                        // after the app.
                        Util.installAPK(this, appStoreFileName);
                    } else {
                        if (DownloadingManager.getInstance()
                                .isDownloading(getAppInfoInfo.getUrl())) {
                            downloadLegalBtn
                                    .setBackgroundResource(R.drawable.download);
                        } else {
                            // A new item is built from the detail data; guessGameItem stays the
                            // suggestion, and the receiver matches the detail app's URL itself.
                            GuessGameItem legalItem = new GuessGameItem();
                            legalItem.setUrl(getAppInfoInfo.getUrl());
                            legalItem.setIcon(getAppInfoInfo.getIcon());
                            legalItem.setName(getAppInfoInfo.getName());
                            legalItem.setPackage_name(getAppInfoInfo.getPackageName());
                            com.obnomex.game.appModel.AppModel.getInstance().addDownloadingTask(legalItem);
                            downloadLegalBtn.setBackgroundResource(R.drawable.download);
                        }
                    }
                }
                break;
            // The container and the checkbox share one handler. Checked shows the full heightDip,
            // and unchecked returns to maxHeight times scale, both of which were set by
            // setWebViewHeight.
            case R.id.aad_ll_contentAll:
            case R.id.aad_cb_contentAll:
                XYLog.i(TAG, "heightDip * scale::::::::" + heightDip * scale);
                XYLog.i(TAG, "maxHeight * scale::::::::" + maxHeight * scale);
                if (contentAllCB.isChecked()) {
                    contentWebView.getLayoutParams().height = heightDip;
                } else {
                    contentWebView.getLayoutParams().height = maxHeight * scale;
                }

                break;
            // The comment link and the title bar count both open the comment screen. The request
            // code is 1, and the reply is read in onActivityResult.
            case R.id.aad_tv_commentAll:
            case R.id.tb_tv_right:
                Intent intent = new Intent(this, AppCommentAllActy.class); //去评论个数页面
                intent.putExtra("item", getAppInfoInfo.getAppDetailsItem());
                intent.putExtra("content", Content);

                startActivityForResult(intent, 1);
                break;
            // Acts on the first suggestion with the same checks as the label, but only queues a
            // download when none is in progress. Nothing happens while the suggestion list is
            // empty.
            case R.id.aad_tv_download: //相关应用按钮  下载
                if (getGuessAppListInfo.getList().size() != 0) {
                    GuessGameItem item = getGuessAppListInfo.getList().get(0);
                    String appStoreFileName = item.getName() + ".apk";
                    if (com.obnomex.game.appModel.AppModel.getInstance().localAppsDict
                            .get(item.getPackage_name()) != null) { // 已经安装
                        if (com.obnomex.game.appModel.AppModel.getInstance().info.updataMap
                                .get(item.getPackage_name()) != null) {
                            if (!DownloadingManager.getInstance().isDownloading(item
                                    .getUrl())) {
                                AppModel.getInstance().addDownloadingTask(
                                        item);
                            }
                        } else {
                            Util.openApp(this, item.getPackage_name());
                        }
                    } else {
                        if (com.obnomex.game.appModel.AppModel.getInstance().downloadedApps
                                .get(appStoreFileName) != null) {
                            Util.installAPK(this, appStoreFileName);
                        } else {
                            if (!DownloadingManager.getInstance().isDownloading(item
                                    .getUrl())) {
                                AppModel.getInstance().addDownloadingTask(
                                        item);
                            }
                        }
                    }
                }
                break;
            // Opens the suggestion's details without finishing this screen. This differs from the
            // icon listener set in bindViewsGuess.
            case R.id.idao_iv_appIcon: //相关应用  跳转详情
                if (guessGameItem != null && !TextUtils.isEmpty(guessGameItem.getPid())) {
                    intent = new Intent(this, AppDetailsActy.class);
                    intent.putExtra("pid", guessGameItem.getPid());
                    startActivity(intent);
                }
                break;
            // Only logs the click.
            case R.id.idao_tv_download:
                XYLog.i(TAG, "游戏下载点击啦~~~~~~~~~~~~~~");
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void close() {
    }

    /**
     * A fresh send object is built from the current details for every submit, so a previous
     * attempt's text or result is never reused. Null or empty text is rejected with a toast and no
     * request is sent.
     */
    @Override
    public void commentSubmit(String comment) {
        sendCommentInfo = new GCSendCommentInfo(getAppInfoInfo.getAppDetailsItem());
        if (comment == null || comment.equals("")) {
            Toast.makeText(this, "评论不能为空", Toast.LENGTH_SHORT).show();
        } else {
            sendCommentInfo.commentTX = comment;
            HttpApi.getInstance().doActionWithMsg(sendCommentInfo,
                    commentFinishHandler, 0);
        }
    }

    /**
     * Reply handler for a comment post, with message code 0. A result code of 0 increments
     * commentNum and updates the title before telling the comment bar it succeeded. Any other code
     * reports failure.
     */
    Handler commentFinishHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (sendCommentInfo.code == 0) {
                titleBar.rightTV.setText(((commentNum + 1))
                        + "人参与");
                commentNum++;
                commentView.commentSucceed();
            } else {
                commentView.commentFailed();
            }

        }

    };

    @Override
    public void collect() {
    }

    /**
     * Registers for download broadcasts and refreshes the comment list each time the screen
     * becomes visible again.
     */
    @Override
    protected void onStart() {
        super.onStart();
        startReceiver();
        itemAdapter.notifyDataSetChanged();
    }

    /**
     * Unregisters the receiver, so download events that arrive while the screen is hidden are not
     * applied to its views.
     */
    @Override
    protected void onStop() {
        super.onStop();
        stopReceiver();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The count adds the comments posted on the comment screen ("num").
        if (resultCode == 1) {
            commentNum += data == null ? 0 : data.getIntExtra("num", 0);
            titleBar.rightTV.setText(commentNum == 0 ? "无人参与" : commentNum + " 人参与");
        }
        super.onActivityResult(requestCode, resultCode, data);
        // The sign-on callback is forwarded to UMeng's handler for this request code. Any
        // exception it throws is printed and swallowed, so the result never crashes the screen.
        try {
            UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
            if (ssoHandler != null) {
                ssoHandler.authorizeCallBack(requestCode, resultCode, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The WebView is detached from its container before it is destroyed, and the references are
     * then cleared. Any view code that runs after this point would find null fields.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mllWebView.removeView(contentWebView);
        contentWebView.removeAllViews();
        contentWebView.destroy();
        contentWebView = null;
        itemAdapter = null;

    }

}
